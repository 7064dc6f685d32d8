/*
 * Click handler for the agreement link on SmsVerifyView: it clears the PIN widgets, hides the soft
 * keyboard for the view's window, then opens page 7.
 */
package com.unionpay.mpay.pages;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
    final SmsVerifyView owner;

    HideKeyboardClickListener(SmsVerifyView smsverifyview) {
        super();
        owner = smsverifyview;
    }

    @Override
    public final void onClick(View view) {
        owner.clearPin(owner.inputViews);
        ((InputMethodManager) owner.context.getSystemService("input_method"))
            .hideSoftInputFromWindow(owner.getWindowToken(), 0);
        owner.startPage(7);
    }
}
