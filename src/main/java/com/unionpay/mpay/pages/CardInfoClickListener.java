/*
 * Click handler for CardInfoPage that hides the soft keyboard for the page's window, then asks the
 * page to start page 9.
 */
package com.unionpay.mpay.pages;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CardInfoClickListener implements View.OnClickListener {
	final CardInfoPage page;

	CardInfoClickListener(CardInfoPage p) {
		this.page = p;
	}

	@Override
	public final void onClick(View v) {
		((InputMethodManager) this.page.context.getSystemService("input_method")).hideSoftInputFromWindow(this.page.getWindowToken(), 0);
		page.startPage(9);
	}
}
