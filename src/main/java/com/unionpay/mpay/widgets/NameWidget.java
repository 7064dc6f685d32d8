package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;

import org.json.JSONObject;

/**
 * Card holder's name: by default 2 to 30 Chinese or Latin letters.
 */
public class NameWidget extends InputWidget {

    public NameWidget(Context context, int width, JSONObject item) {
        super(context, width, item,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                "^[\\u4e00-\\u9fa5·A-Za-z ]{2,30}$");
    }
}
