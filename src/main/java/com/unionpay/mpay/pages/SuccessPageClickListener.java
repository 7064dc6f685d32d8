/*
 * Handles taps on SuccessPage's finish button by running markSuccess to exit with success.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class SuccessPageClickListener implements View.OnClickListener {
	final SuccessPage page;

	SuccessPageClickListener(SuccessPage p) {
		this.page = p;
	}

	@Override
	public final void onClick(View v) {
		page.markSuccess();
	}
}
