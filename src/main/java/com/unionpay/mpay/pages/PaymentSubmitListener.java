/*
 * Submit handler for CardInfoPage. It sends either a newly typed card (mode "0") or the selected
 * saved card (mode "1") to the engine, with the loading dialog shown and responseReceived reset
 * before the request goes out.
 */
package com.unionpay.mpay.pages;

import android.view.View;

import com.unionpay.mpay.res.text.TextStyles;

final class PaymentSubmitListener implements View.OnClickListener {
    final CardInfoPage owner;

    PaymentSubmitListener(CardInfoPage cardinfopage) {
        super();
        owner = cardinfopage;
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing while a dialog shows or outside page state 0, so a second tap during
        // loading is ignored.
        if (!owner.isDialogShowing()) {
            if (owner.pageState == 0) {
                CardInfoPage.markRulesRequest(owner);
                if (owner.shouldShowPanFields() && owner.cardInput != null) {
                    if (owner.cardInput.isValid()) {
                        owner.payData.cardMode = "0";
                        owner.dialog.showLoading(TextStyles.loadingMessage);
                        owner.payData.cardNumber = owner.cardInput.getCardNumber();
                        owner.responseReceived = false;
                        owner.engine.submitCard(owner.payData.cardMode, owner.cardInput.getCardNumber());
                    } else {
                        // An invalid card number sends nothing and reports the field by its label.
                        owner.showError(String.format(TextStyles.invalidFieldFormat, owner.cardInput.getLabel()));
                    }
                } else {
                    owner.payData.cardMode = "1";
                    owner.dialog.showLoading(TextStyles.loadingMessage);
                    owner.responseReceived = false;
                    owner.engine.submitSelectedCard(owner.payData.cardMode, CardInfoPage.getSelectedCardId(owner));
                }
            }
        }
    }
}
