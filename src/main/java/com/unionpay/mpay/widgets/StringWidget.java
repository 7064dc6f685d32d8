/*
 * Builds a horizontal label-and-value row from the item once, at construction; later changes to
 * the item do not update the shown text, though getValue() reads the item afresh.
 */
package com.unionpay.mpay.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mpay.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A read-only row: the item's label, then its value. Order details and descriptions are shown
 * with it; it sends the item's value as is.
 */
public class StringWidget extends UPWidget {

    public StringWidget(Context context, int width, JSONObject item) {
        super(context, item);
        setOrientation(HORIZONTAL);
        String label = getLabel();
        // An empty label adds no label view, so the value starts the row.
        if (label.length() > 0) {
            TextView labelView = new TextView(context);
            labelView.setText(label + "：");
            labelView.setTextSize(16F);
            labelView.setTextColor(0xFF666666);
            addView(labelView);
        }
        TextView valueView = new TextView(context);
        valueView.setText(getValue());
        valueView.setTextSize(16F);
        valueView.setTextColor(0xFF333333);
        // Weight 1 with zero width gives the value all the width the label leaves.
        addView(valueView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        // Zero or negative width, as the two-argument constructor passes, keeps the default
        // layout.
        if (width > 0) {
            setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    public StringWidget(Context context, JSONObject item) {
        this(context, -1, item);
    }

    @Override
    public String getValue() {
        return JsonUtils.getString(item, "value");
    }
}
