package com.unionpay.mpay.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The arrow under a collapsible block: pointing down while the block is collapsed (as it starts),
 * up while it is open.
 */
public class ArrowView extends TextView {

    public ArrowView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14F);
        setTextColor(0xFF158A98);
        setCollapsed(true);
    }

    public void setCollapsed(boolean collapsed) {
        setText(collapsed ? "▼" : "▲");
    }
}
