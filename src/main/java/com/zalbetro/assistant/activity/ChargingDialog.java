/*
 * An AlertDialog built on the given context that holds a charging activity reference and adds no
 * behaviour.
 */
package com.zalbetro.assistant.activity;

import android.app.AlertDialog;
import android.content.Context;

class ChargingDialog extends AlertDialog {

	final ChargingActivity activity;

	ChargingDialog(ChargingActivity chargingActivity, Context context) {
		super(context);
		this.activity = chargingActivity;
	}

}
