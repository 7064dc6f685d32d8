/*
 * Advances the ad carousel on a timer thread by sending the next page number to PagerHandler.
 */
package com.zalbetro.assistant.task;

import com.zalbetro.assistant.handler.PagerHandler;

import java.util.TimerTask;

/** 定时翻到轮播的下一页 */
public class AdTimerTask extends TimerTask {

	private final PagerHandler handler;
	/**
	 * volatile so a value written by setPage on another thread is seen by run().
	 */
	private volatile int page;

	public AdTimerTask(PagerHandler handler) {
		this.handler = handler;
	}

	/** 手动翻页后，从该页继续 */
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void run() {
		page++;
		handler.sendEmptyMessage(page);
	}
}
