/*
 * Click handler for a CSEnterButton that opens the customer-service screen through the shared API,
 * ignoring a click that ends a drag of the button.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.view.View;

import com.weldazo.cssdk.main.CSAPIFactory;

class CSEnterButtonClickListener implements View.OnClickListener {

    private final Context context;

    final CSEnterButton button;

    CSEnterButtonClickListener(CSEnterButton button, Context context) {

        this.button = button;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        if (!button.hasMoved)
            if (button.entryTag == null) {
                // A null entry tag is passed on as an empty string.
                CSAPIFactory.getCSAPI().startCS(context, "");
            } else {
                CSAPIFactory.getCSAPI().startCS(context, button.entryTag);
            }
    }
}
