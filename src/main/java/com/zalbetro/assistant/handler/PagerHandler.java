/*
 * Moves a ViewPager, on the main looper, to page msg.what modulo the page count. With 3 pages,
 * what 7 shows page 1.
 */
package com.zalbetro.assistant.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;

/** 轮播：翻到第 msg.what 页（超出页数时从头再来） */
public class PagerHandler extends Handler {

	private final ViewPager pager;

	public PagerHandler(ViewPager pager) {
		super(Looper.getMainLooper());
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		// With no adapter or zero pages, the message is dropped, and no modulo by zero happens.
		if (count > 0) {
			pager.setCurrentItem(msg.what % count);
		}
	}
}
