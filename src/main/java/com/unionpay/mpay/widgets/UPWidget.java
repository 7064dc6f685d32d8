package com.unionpay.mpay.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mpay.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One form field, built in code from a JSON field item: "type", "label", "name", "value",
 * "placeholder", and for inputs "regexp", "minlength" and "maxlength". Pages find a widget by
 * getKey(), send getValue(), and refuse it while isFilled() or isValid() is false, naming it by
 * getLabel(). This base accepts any value; InputWidget checks what is typed.
 */
public abstract class UPWidget extends LinearLayout {

    /** Never null: a missing item reads as an empty one. */
    protected final JSONObject item;

    protected UPWidget(Context context, JSONObject item) {
        super(context);
        this.item = item != null ? item : new JSONObject();
        setOrientation(VERTICAL);
    }

    /** The item's "name", or its "type" when it has no name. */
    public String getKey() {
        String name = JsonUtils.getString(item, "name");
        return name.length() > 0 ? name : JsonUtils.getString(item, "type");
    }

    public String getLabel() {
        return JsonUtils.getString(item, "label");
    }

    /** Shows the label above the field. */
    protected void addLabel() {
        TextView label = new TextView(getContext());
        label.setText(getLabel());
        label.setTextSize(16F);
        label.setTextColor(0xFF666666);
        addView(label);
    }

    public abstract String getValue();

    public boolean isFilled() {
        return true;
    }

    public boolean isValid() {
        return true;
    }
}
