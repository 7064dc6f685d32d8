/*
 * Runs on the main looper and refreshes the settings screen's cache size for every message. A
 * message whose what is Integer.MAX_VALUE also ends the clearing.
 */
package com.zalbetro.assistant.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbetro.assistant.activity.SettingActivity;

/** 清理缓存的进度：每删一个文件刷新缓存大小，收到 Integer.MAX_VALUE 时清理结束 */
public class CleanCacheHandler extends Handler {

	private final SettingActivity activity;

	public CleanCacheHandler(SettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshCacheSize();
		// The size is refreshed before onClearFinished, so the final size is already shown when
		// clearing ends.
		if (msg.what == Integer.MAX_VALUE) {
			activity.onClearFinished();
		}
	}
}
