/*
 * Finish-button handler on OpenRulesView; a click ends the flow through finishSuccess, which
 * records a "success" status.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final OpenRulesView owner;

    ConfirmClickListener(OpenRulesView openrulesview) {
        super();
        owner = openrulesview;
    }

    @Override
    public final void onClick(View view) {
        owner.finishSuccess();
    }
}
