package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;

import org.json.JSONObject;

/**
 * Free text; only the item's own rules apply.
 */
public class TextInputWidget extends InputWidget {

    public TextInputWidget(Context context, int width, JSONObject item) {
        super(context, width, item, InputType.TYPE_CLASS_TEXT, null);
    }
}
