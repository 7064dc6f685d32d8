package com.unionpay.mpay.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;

/**
 * A page's title bar: the title in white, centred on the plug-in's header colour.
 */
public class TitleView extends TextView {

    public TitleView(Context context, String title) {
        super(context);
        setText(title);
        setTextSize(20F);
        setTextColor(0xFFFFFFFF);
        getPaint().setFakeBoldText(true);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF158A98);
        setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding);
    }
}
