/*
 * Cancel handler for the settings dialog; it does nothing, so choosing it simply lets the dialog
 * close.
 */
package com.zalbetro.assistant.activity;

import android.content.DialogInterface;

class SettingCancelClickListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingCancelClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
