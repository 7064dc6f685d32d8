/*
 * Runnable wrapping a single list refresh on the message adapter, so the refresh can be queued on
 * another thread.
 */
package com.weldazo.cssdk.ui.adapter;

/** 在适配器的线程上刷新列表 */
class NotifyChangedTask implements Runnable {

	final MessageAdapter adapter;

	NotifyChangedTask(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
