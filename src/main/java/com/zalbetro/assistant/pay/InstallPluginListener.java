/*
 * Positive-button handler for the plugin install prompt. When the clicked dialog is an
 * AlertDialog, it asks UPPayAssistEx to install the payment plugin.
 */
package com.zalbetro.assistant.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class InstallPluginListener implements DialogInterface.OnClickListener {
	
	final CreatePayOrderTask owner;
	
	InstallPluginListener(CreatePayOrderTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog instanceof AlertDialog) {
			// Reads CreatePayOrderTask's package-private activity field, so this class must stay
			// in the same package.
			UPPayAssistEx.installUPPayPlugin(owner.activity);
		}
	}

}
