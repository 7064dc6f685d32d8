/*
 * Cancel handler for CardInfoPage: it closes the dialog, marks the payment result "cancel" and
 * then leaves the page through exitWithResult.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CardInfoPage owner;

    CancelClickListener(CardInfoPage cardinfopage) {
        super();
        owner = cardinfopage;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissDialog();
        owner.payData.result.status = "cancel";
        owner.exitWithResult();
    }
}
