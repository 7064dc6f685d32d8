package com.unionpay.mpay.widgets;

import android.content.Context;
import android.view.View;

/**
 * A line of one colour; its thickness is the height its layout gives it.
 */
public class DividerLine extends View {

    public DividerLine(Context context, int color) {
        super(context);
        setBackgroundColor(color);
    }
}
