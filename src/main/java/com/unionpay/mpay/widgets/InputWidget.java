package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.unionpay.mpay.utils.JsonUtils;

import org.json.JSONObject;

/**
 * An editable field: the item's label above a one-line text box. A value is filled when not empty
 * and valid when it matches the item's "regexp" (or the subclass's default pattern) and the item's
 * "minlength"/"maxlength". A masked field (number password) starts empty whatever the item says,
 * keeps its text out of saved state, and reports changes without its content.
 */
public class InputWidget extends UPWidget {

    protected final EditText edit;
    private final String pattern;
    private final boolean masked;
    private WidgetEventListener listener = null;

    protected InputWidget(Context context, int width, JSONObject item, int inputType,
            String defaultPattern) {
        super(context, item);
        String regexp = JsonUtils.getString(this.item, "regexp");
        pattern = regexp.length() > 0 ? regexp : defaultPattern;
        masked = (inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        addLabel();

        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setInputType(inputType);
        edit.setHint(JsonUtils.getString(this.item, "placeholder"));
        int maxLength = this.item.optInt("maxlength", 0);
        if (maxLength > 0) {
            edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
        if (masked) {
            edit.setSaveEnabled(false);
        } else {
            edit.setText(JsonUtils.getString(this.item, "value"));
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onFieldChanged(masked ? s.toString().replaceAll(".", "*") : s.toString());
                }
            }
        });
        addView(edit, new LinearLayout.LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void setListener(WidgetEventListener l) {
        listener = l;
    }

    public void clearContent() {
        edit.setText("");
    }

    @Override
    public String getValue() {
        return edit.getText().toString().trim();
    }

    @Override
    public boolean isFilled() {
        return getValue().length() > 0;
    }

    @Override
    public boolean isValid() {
        String value = getValue();
        if (value.length() < item.optInt("minlength", 0)) {
            return false;
        }
        int maxLength = item.optInt("maxlength", 0);
        if (maxLength > 0 && value.length() > maxLength) {
            return false;
        }
        try {
            return pattern == null || value.matches(pattern);
        } catch (RuntimeException e) {
            // A bad pattern from the server refuses the value rather than failing the page.
            return false;
        }
    }
}
