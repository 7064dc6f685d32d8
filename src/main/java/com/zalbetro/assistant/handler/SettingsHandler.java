/*
 * Drives the update download on the main looper. PROGRESS passes arg1 to the settings screen's
 * progress display. DONE closes the progress, then opens the downloaded file with the
 * package-archive type so an installer can handle it. Any other what value is ignored.
 */
package com.zalbetro.assistant.handler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbetro.assistant.activity.SettingActivity;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DownloadUtils;

import java.io.File;

/** 新版本下载的进度；下载完成后关闭进度框并打开安装 */
public class SettingsHandler extends Handler {

	private final SettingActivity activity;

	public SettingsHandler(SettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DownloadUtils.PROGRESS) {
			activity.setDownloadProgress(msg.arg1);
		} else if (msg.what == DownloadUtils.DONE) {
			activity.dismissProgress();
			Intent install = new Intent(Intent.ACTION_VIEW);
			// A DONE message must carry the downloaded File in obj. Any other type fails this
			// cast.
			install.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.startActivity(install);
			} catch (ActivityNotFoundException e) {
				AppUtils.showToast(activity, "无法安装新版本");
			}
		}
	}
}
