package com.unionpay.mpay.widgets;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

/**
 * Card PIN: a masked field of six digits by default. The PIN lives only in the field: it is never
 * logged, reported to the listener or kept in saved state, and release() wipes it. pinKey is the
 * engine's key for this session; the field does not encrypt with it and hands the digits to the
 * engine as typed.
 */
public class UPPinWidget extends InputWidget {

    private boolean keyboardShown = false;

    public UPPinWidget(Context context, String pinKey, int width, JSONObject item) {
        super(context, width, item,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, "^\\d{6}$");
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                keyboardShown = hasFocus;
            }
        });
    }

    /** True while the PIN field has the keyboard. */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edit.getWindowToken(), 0);
        edit.clearFocus();
        keyboardShown = false;
    }

    /** Wipes the PIN and lets go of the listener; called when the page leaves the window. */
    public void release() {
        hideKeyboard();
        clearContent();
        setListener(null);
    }
}
