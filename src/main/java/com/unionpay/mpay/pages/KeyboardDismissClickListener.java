/*
 * Click handler for SmsPaymentPage's agreement link: passes the page's input widgets to clearPin,
 * hides the soft keyboard for its window, then starts page 7.
 */
package com.unionpay.mpay.pages;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardDismissClickListener implements View.OnClickListener {
	final SmsPaymentPage page;

	KeyboardDismissClickListener(SmsPaymentPage p) {
		this.page = p;
	}

	@Override
	public final void onClick(View v) {
		this.page.clearPin(page.inputViews);
		((InputMethodManager) this.page.context.getSystemService("input_method")).
				hideSoftInputFromWindow(this.page.getWindowToken(), 0);
		page.startPage(7);
	}
}
