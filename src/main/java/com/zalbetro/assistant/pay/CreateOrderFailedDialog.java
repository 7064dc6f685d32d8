/*
 * AlertDialog subclass that only records its CreatePayOrderTask; the task sets the message and
 * shows it.
 */
package com.zalbetro.assistant.pay;

import android.app.AlertDialog;
import android.content.Context;

class CreateOrderFailedDialog extends AlertDialog {

	final CreatePayOrderTask owner;
	
	CreateOrderFailedDialog(CreatePayOrderTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
