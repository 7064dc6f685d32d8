package com.unionpay.mpay.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;

/**
 * A page's footer: a short centred note on the service, with a divider line above it when
 * withLine is true.
 */
public class FooterView extends LinearLayout {

    public FooterView(Context context, boolean withLine) {
        super(context);
        setOrientation(VERTICAL);
        if (withLine) {
            addView(new DividerLine(context, 0xFF95D2FE),
                    new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.lineHeight));
        }
        TextView note = new TextView(context);
        note.setText(TextStyles.footerText);
        note.setTextSize(13F);
        note.setTextColor(0xFF999999);
        note.setGravity(Gravity.CENTER);
        note.setPadding(0, Dimens.smallMargin, 0, Dimens.smallMargin);
        addView(note, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
