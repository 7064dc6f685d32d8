package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;

import org.json.JSONObject;

/**
 * CVN2, the three digits on the back of a credit card; masked, and wiped after a payment.
 */
public class Cvn2Widget extends InputWidget {

    public Cvn2Widget(Context context, int width, JSONObject item) {
        super(context, width, item,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, "^\\d{3}$");
    }
}
