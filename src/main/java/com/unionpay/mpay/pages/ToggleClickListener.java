/*
 * Click handler that expands or collapses the hidden order-detail block and flips the page's arrow
 * view to match. buildOrderSection attaches it to the page's content box.
 */
package com.unionpay.mpay.pages;

import android.view.View;
import android.widget.LinearLayout;

final class ToggleClickListener
        implements View.OnClickListener {
    final LinearLayout body;
    /**
     * arrowView is read on each click; buildOrderSection creates it before attaching this
     * listener.
     */
    final PayViewBase page;

    ToggleClickListener(PayViewBase base, LinearLayout layout) {
        page = base;
        body = layout;
    }

    @Override
    public final void onClick(View view) {
        // The block's visibility and the arrow's collapsed state always change together.
        if (body.getVisibility() == View.GONE) {
            body.setVisibility(View.VISIBLE);
            page.arrowView.setCollapsed(false);
            return;
        }
        body.setVisibility(View.GONE);
        page.arrowView.setCollapsed(true);
    }
}
