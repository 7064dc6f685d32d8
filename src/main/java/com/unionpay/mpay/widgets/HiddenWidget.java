/*
 * A gone UPWidget that submits its item's value unchanged.
 */
package com.unionpay.mpay.widgets;

import android.content.Context;

import com.unionpay.mpay.utils.JsonUtils;

import org.json.JSONObject;

/**
 * An invisible field that sends the item's value.
 */
public class HiddenWidget extends UPWidget {

    public HiddenWidget(Context context, JSONObject item) {
        super(context, item);
        setVisibility(GONE);
    }

    @Override
    public String getValue() {
        // Gives an empty string when the item lacks value or holds JSON null, as
        // JsonUtils.getString does.
        return JsonUtils.getString(item, "value");
    }
}
