/*
 * Click handler for the no-network dialog's button; it only dismisses the dialog and never uses
 * the stored service.
 */
package com.weldazo.cssdk.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CSService service;

    DismissDialogListener(CSService sv) {
        service = sv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
