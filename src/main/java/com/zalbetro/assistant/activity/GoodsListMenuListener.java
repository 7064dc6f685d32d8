/*
 * Each time the sliding filter menu finishes opening, the goods list screen refreshes its filter
 * texts so the menu shows the conditions now in force.
 */
package com.zalbetro.assistant.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** 打开筛选菜单时显示当前的筛选条件 */
class GoodsListMenuListener implements SlidingMenu.OnOpenedListener {

	final GoodsListActivity activity;

	GoodsListMenuListener(GoodsListActivity goodsListActivity) {
		this.activity = goodsListActivity;
	}

	@Override
	public void onOpened() {
		this.activity.refreshFilterTexts();
	}
}
