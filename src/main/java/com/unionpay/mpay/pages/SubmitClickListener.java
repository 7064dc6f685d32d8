/*
 * Submit handler for SmsVerifyView. After the PIN is cleared, an unchecked agreement box stops it
 * with an error; otherwise, once checkWidgets passes, it shows loading and sends one request.
 */
package com.unionpay.mpay.pages;

import android.view.View;

import com.unionpay.mpay.res.text.TextStyles;

final class SubmitClickListener implements View.OnClickListener {
    final SmsVerifyView owner;

    SubmitClickListener(SmsVerifyView smsverifyview) {
        super();
        owner = smsverifyview;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.isDialogShowing()) {
            owner.clearPin(owner.inputViews);
            if (owner.agreeBox != null && !owner.agreeBox.isChecked()) {
                owner.showError(TextStyles.agreeRequiredMessage);
            } else if (owner.checkWidgets(owner.inputViews)) {
                owner.dialog.showLoading(TextStyles.loadingMessage);
                // A verifyFlag of "0" takes precedence over an openVerifyFlag of "0"; when neither
                // is "0", the payment is sent at once without a prior query.
                if (owner.payData.verifyFlag != null && owner.payData.verifyFlag.equalsIgnoreCase("0")) {
                    SmsVerifyView.startVerifyQuery(owner);
                } else if (owner.payData.openVerifyFlag != null && owner.payData.openVerifyFlag.equalsIgnoreCase("0")) {
                    SmsVerifyView.startOpenQuery(owner);
                } else {
                    owner.submitPayment();
                }
            }
        }
    }
}
