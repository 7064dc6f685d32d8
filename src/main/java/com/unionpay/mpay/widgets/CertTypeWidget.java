package com.unionpay.mpay.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Identity document type, picked from a list; it sends the type's code ("01" identity card, "02"
 * officer's card, "03" passport, "04" and "05" the mainland travel permits). A code in the item's
 * value is chosen at the start; otherwise the identity card is.
 */
public class CertTypeWidget extends UPWidget {

    private static final String[] CODES = {"01", "02", "03", "04", "05"};

    private final Spinner spinner;

    public CertTypeWidget(Context context, int width, JSONObject item) {
        super(context, item);
        addLabel();

        spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, TextStyles.certTypeNames));
        String value = JsonUtils.getString(this.item, "value");
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(value)) {
                spinner.setSelection(i);
            }
        }
        addView(spinner, new LinearLayout.LayoutParams(
                width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public String getValue() {
        int i = spinner.getSelectedItemPosition();
        return i >= 0 && i < CODES.length ? CODES[i] : CODES[0];
    }
}
