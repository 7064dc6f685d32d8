package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;

import org.json.JSONObject;

/**
 * Identity document number: by default 15 digits, or 17 digits and a digit or X.
 */
public class CertIdWidget extends InputWidget {

    public CertIdWidget(Context context, int width, JSONObject item) {
        super(context, width, item, InputType.TYPE_CLASS_TEXT, "^(\\d{15}|\\d{17}[0-9Xx])$");
    }
}
