/*
 * AlertDialog subclass that only records its CreatePayOrderTask, which configures, shows and
 * dismisses it.
 */
package com.zalbetro.assistant.pay;

import android.app.AlertDialog;
import android.content.Context;

class CreateOrderProgressDialog extends AlertDialog {

	final CreatePayOrderTask owner;
	
	CreateOrderProgressDialog(CreatePayOrderTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
