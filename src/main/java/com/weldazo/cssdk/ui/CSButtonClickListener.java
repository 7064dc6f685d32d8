/*
 * Click handler for a CSButton: unless the button reports it was dragged (hasMoved), it opens the
 * customer-service screen through the shared API, passing the button's entry tag.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.view.View;

import com.weldazo.cssdk.main.CSAPIFactory;

class CSButtonClickListener implements View.OnClickListener {

    private final Context context;

    final CSButton button;

    CSButtonClickListener(CSButton button, Context context) {

        this.button = button;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!button.hasMoved)
            CSAPIFactory.getCSAPI().startCS(context, button.entryTag);
    }

}
