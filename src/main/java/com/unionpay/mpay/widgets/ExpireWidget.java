package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;

import org.json.JSONObject;

/**
 * Card expiry as MMYY (month then year); wiped after a payment.
 */
public class ExpireWidget extends InputWidget {

    public ExpireWidget(Context context, int width, JSONObject item) {
        super(context, width, item, InputType.TYPE_CLASS_NUMBER, "^(0[1-9]|1[0-2])\\d{2}$");
    }
}
