/*
 * When the push service reports unregistration, posts a PostRefreshRunnable to the main activity's
 * handler, so the push status is logged on that handler's thread.
 */
package com.zalbetro.assistant.activity;

import com.umeng.message.IUmengUnregisterCallback;

class MainUnregisterCallback implements IUmengUnregisterCallback {

	final MainActivity activity;

	MainUnregisterCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onUnregistered(String registrationId) {
		this.activity.handler.post(new PostRefreshRunnable(this));
	}
}
