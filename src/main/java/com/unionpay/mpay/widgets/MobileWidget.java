package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;

import org.json.JSONObject;

/**
 * Mobile phone number: by default eleven digits starting with 1.
 */
public class MobileWidget extends InputWidget {

    public MobileWidget(Context context, int width, JSONObject item) {
        super(context, width, item, InputType.TYPE_CLASS_PHONE, "^1\\d{10}$");
    }
}
