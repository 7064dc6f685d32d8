package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mpay.config.Dimens;
import com.unionpay.mpay.res.text.TextStyles;

import org.json.JSONObject;

/**
 * SMS code: the code field (six digits by default) with a "get code" button beside it. The button
 * asks the listener to request a code; once the code is sent, startCountdown() keeps the button
 * disabled for 60 seconds, showing the seconds left.
 */
public class SmsWidget extends InputWidget {

    private static final int COUNTDOWN_SECONDS = 60;

    private final TextView button;
    private int secondsLeft = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showCountdown();
        }
    };

    public SmsWidget(Context context, int width, JSONObject item, final SmsRequestListener l) {
        super(context, width, item, InputType.TYPE_CLASS_NUMBER, "^\\d{6}$");
        removeView(edit);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(edit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));

        button = new TextView(context);
        button.setText(TextStyles.getSmsCode);
        button.setTextSize(15F);
        button.setTextColor(0xFF004989);
        button.setGravity(Gravity.CENTER);
        button.setPadding(Dimens.padding, Dimens.smallMargin, Dimens.padding, Dimens.smallMargin);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onSmsRequest(SmsWidget.this);
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void startCountdown() {
        removeCallbacks(tick);
        secondsLeft = COUNTDOWN_SECONDS;
        showCountdown();
    }

    private void showCountdown() {
        if (secondsLeft > 0) {
            button.setEnabled(false);
            button.setTextColor(0xFF999999);
            button.setText(String.format(TextStyles.smsCountdownFormat, secondsLeft));
            postDelayed(tick, 1000);
        } else {
            button.setEnabled(true);
            button.setTextColor(0xFF004989);
            button.setText(TextStyles.getSmsCode);
        }
    }

    /** A countdown that was under way when its page was left goes on when the page is back. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCountdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
