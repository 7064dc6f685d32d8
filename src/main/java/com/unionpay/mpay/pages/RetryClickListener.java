/*
 * Click handler for the alert SmsPaymentPage shows on status "03"; it only dismisses the dialog.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final SmsPaymentPage page;

	RetryClickListener(SmsPaymentPage p) {
		this.page = p;
	}

	@Override
	public final void onClick(View v) {
		this.page.dismissDialog();
	}
}
