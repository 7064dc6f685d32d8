/*
 * Runnable posted by the unregister callback; when run, it asks that callback's main activity to
 * log the push status.
 */
package com.zalbetro.assistant.activity;

class PostRefreshRunnable implements Runnable {

	final MainUnregisterCallback callback;

	PostRefreshRunnable(MainUnregisterCallback mainUnregisterCallback) {
		this.callback = mainUnregisterCallback;
	}

	@Override
	public void run() {
		this.callback.activity.logPushStatus();
	}
}
