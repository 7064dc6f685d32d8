/*
 * Limits an amount field to two digits after the decimal point. It reads the current text from the
 * host activity, which must be a ChargingActivity or otherwise a GoodsBuyActivity.
 */
package com.zalbetro.assistant.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalbetro.assistant.activity.ChargingActivity;
import com.zalbetro.assistant.activity.GoodsBuyActivity;

public class DecimalLimitWatcher implements TextWatcher {

    private Activity activity;

    public DecimalLimitWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        trimDecimals(s);
    }

    private void trimDecimals(Editable s) {
        String text;

        if (activity instanceof ChargingActivity) {
            text = ((ChargingActivity) activity).getAmountText();
        } else {
            text = ((GoodsBuyActivity) activity).getCashInput();
        }

        // Offsets come from the activity's text but are applied to s, so both must hold the same
        // content. Example: "12.345" gives dotPos 2 and digLen 3, so index 5 is deleted, leaving
        // "12.34". A dot at index 0 is not checked.
        int dotPos = text.indexOf(".");

        if (dotPos > 0) {
            int digLen = text.length() - dotPos - 1;

            if (digLen > 2) {
                s.delete(dotPos + 3, dotPos + 4);
            }
        }
    }
}
