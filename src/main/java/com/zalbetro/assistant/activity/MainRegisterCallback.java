/*
 * When push registration succeeds, a DelayedRefreshRunnable is posted onto the main activity's
 * handler instead of running the work inside the callback.
 */
package com.zalbetro.assistant.activity;

import com.umeng.message.IUmengRegisterCallback;

class MainRegisterCallback implements IUmengRegisterCallback {

	final MainActivity activity;

	MainRegisterCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onRegistered(String registrationId) {
		this.activity.handler.post(new DelayedRefreshRunnable(this));
	}
}
