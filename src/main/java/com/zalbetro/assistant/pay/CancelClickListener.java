/*
 * Negative-button handler for the plugin install prompt that CreatePayOrderTask builds. Its
 * onClick performs no action, so pressing the button only dismisses the prompt.
 */
package com.zalbetro.assistant.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final CreatePayOrderTask owner;
	
	CancelClickListener(CreatePayOrderTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing to do; the dialog closes by itself
		if (dialog instanceof AlertDialog) {
		}
	}

}
