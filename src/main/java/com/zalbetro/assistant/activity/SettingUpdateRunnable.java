/*
 * Runnable that deletes the given cache files through the settings activity, and only after that
 * tells the activity that progress is complete.
 */
package com.zalbetro.assistant.activity;

import java.util.List;

class SettingUpdateRunnable implements Runnable {
	final SettingActivity activity;
	private final List files;

	SettingUpdateRunnable(SettingActivity settingActivity, List list) {
		this.activity = settingActivity;
		this.files = list;
	}

	@Override
	public void run() {
		this.activity.deleteCacheFiles(this.files);
		this.activity.notifyProgressComplete();
	}
}
