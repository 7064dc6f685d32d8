/*
 * Click handler for an alert button. It closes the page's dialog and, when built with true, also
 * ends the activity through exitWithResult.
 */
package com.unionpay.mpay.pages;

import android.view.View;

final class ExitClickListener
        implements View.OnClickListener {
    final boolean exitAfterClick;
    final PayViewBase page;

    ExitClickListener(PayViewBase base, boolean b) {
        page = base;
        exitAfterClick = b;
    }

    @Override
    public final void onClick(View view) {
        page.dismissDialog();
        if (exitAfterClick) {
            page.exitWithResult();
        }
    }
}
