/*
 * Back button handler for CardInfoPage's dialog; a click only dismisses the dialog and leaves the
 * payment result untouched.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CardInfoPage owner;

    BackClickListener(CardInfoPage cardinfopage) {
        super();
        owner = cardinfopage;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissDialog();
    }
}
