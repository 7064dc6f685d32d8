/*
 * Submit handler for SmsPaymentPage: when no dialog is showing and checkWidgets accepts the
 * inputs, it requires the agreement box to be checked if there is one, then sends the joined
 * widget values through the engine.
 */
package com.unionpay.mpay.pages;

import android.view.View;

import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.utils.UPPayEngine;

final class SmsSubmitClickListener implements View.OnClickListener {
	final SmsPaymentPage page;

	SmsSubmitClickListener(SmsPaymentPage p) {
		page = p;
	}

	@Override
	public final void onClick(View v) {
		if (!page.isDialogShowing()) {
			page.clearPin(page.inputViews);
			if (page.checkWidgets(page.inputViews)) {
				if ((page.agreeBox != null) && (!page.agreeBox.isChecked())) {
					page.showError(TextStyles.agreeRequiredMessage);
				} else {
					page.dialog.showLoading(TextStyles.loadingMessage);
					UPPayEngine engine = page.engine;
					String cardElements = SmsPaymentPage.joinWidgetValues(page.inputViews);
					engine.submitCardInfo(cardElements);
					SmsPaymentPage.clearSensitiveInfo(page.inputViews);
					// 102 makes the page's onResult read the reply for its "qn" query number.
					page.state = 102;
				}
			}
		}
	}
}
