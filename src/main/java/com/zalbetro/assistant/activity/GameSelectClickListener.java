/*
 * Validates the selection, showing the validator's exception message as a toast on failure, and
 * otherwise opens the goods list with the built request parameters.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.util.AppUtils;

/** 确定：区、服、阵营都选了才按所选条件打开商品列表 */
class GameSelectClickListener implements View.OnClickListener {

	final GameSelectActivity activity;

	GameSelectClickListener(GameSelectActivity gameSelectActivity) {
		this.activity = gameSelectActivity;
	}

	@Override
	public void onClick(View view) {
		try {
			this.activity.validateSelection();
		} catch (IllegalArgumentException e) {
			AppUtils.showToast(this.activity, e.getMessage());
			return;
		}
		AppUtils.startActivity(this.activity, GoodsListActivity.class, "param", this.activity.buildRequestParams());
	}
}
