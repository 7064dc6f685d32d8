/*
 * Runnable that reaches through the register callback to its main activity and has it log the push
 * status.
 */
package com.zalbetro.assistant.activity;

class DelayedRefreshRunnable implements Runnable {

	final MainRegisterCallback callback;

	DelayedRefreshRunnable(MainRegisterCallback mainRegisterCallback) {
		this.callback = mainRegisterCallback;
	}

	@Override
	public void run() {
		this.callback.activity.logPushStatus();
	}
}
