/*
 * Confirm handler for the settings update dialog; choosing it calls the activity's
 * showUpdateProgress.
 */
package com.zalbetro.assistant.activity;

import android.content.DialogInterface;

class SettingOkClickListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingOkClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.showUpdateProgress();
	}
}
