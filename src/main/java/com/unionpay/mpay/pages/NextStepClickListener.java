/*
 * Click handler for SuccessPage that runs markSuccess and then dismisses the page's dialog.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class NextStepClickListener implements View.OnClickListener {
	final SuccessPage page;

	NextStepClickListener(SuccessPage p) {
		this.page = p;
	}

	@Override
	public final void onClick(View v) {
		page.markSuccess();
		page.dismissDialog();
	}
}
