/*
 * Downloads the file at the update info's address into the app cache directory, handing the
 * activity's update manager to the download.
 */
package com.zalbetro.assistant.activity;

import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DownloadUtils;

class SettingDownloadRunnable implements Runnable {
	final SettingActivity activity;

	SettingDownloadRunnable(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void run() {
		try {
			com.app.util.LogUtil.debug(SettingActivity.TAG,
					" 开始下载版本---- " + this.activity.updateInfo.getDownloadUrl() + " getCacheDir().toString() = "
							+ this.activity.getCacheDir().toString());
			// Any exception from the download is caught and shown as an update-failed error toast
			// instead of propagating out of run.
			DownloadUtils.downloadFile(this.activity.updateInfo.getDownloadUrl(),
					this.activity.getCacheDir().toString(), this.activity.updateManager);
		} catch (Exception e) {
			AppUtils.showErrorToast(this.activity, "更新失败");
		}
	}
}
