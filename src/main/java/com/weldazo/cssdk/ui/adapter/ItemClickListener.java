/*
 * Tap handler for a whole message row; both hide calls go through the adapter's activity, so the
 * adapter must hold one.
 */
package com.weldazo.cssdk.ui.adapter;

import android.view.View;

/** 点一行消息：收起表情面板与键盘 */
class ItemClickListener implements View.OnClickListener {

	final MessageAdapter adapter;

	ItemClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.hideFace();
		adapter.activity.hideInputMethod();
	}
}
