/*
 * Sends the open-rules request from OpenRulesView's second button after showing the loading
 * dialog.
 */
package com.unionpay.mpay.pages;

import android.view.View;

import com.unionpay.mpay.res.text.TextStyles;

final class OpenUpgradeClickListener implements View.OnClickListener {
    final OpenRulesView owner;

    OpenUpgradeClickListener(OpenRulesView openrulesview) {
        super();
        owner = openrulesview;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.showLoading(TextStyles.loadingMessage);
        // Mode "0" sends the typed card number when PAN fields are shown; mode "1" sends the
        // selected saved card's value instead.
        String s = owner.shouldShowPanFields() ? "0" : "1";
        String s1 = owner.shouldShowPanFields() ? owner.payData.cardNumber : OpenRulesView.getSelectedCardValue(owner);
        owner.engine.requestOpenRules(s, s1);
    }
}
