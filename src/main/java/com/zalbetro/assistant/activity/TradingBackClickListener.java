/*
 * Back-button handler for the trading screen: shows a toast and finishes the activity, the same as
 * TradingActivity.onBackPressed.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.util.AppUtils;

class TradingBackClickListener implements View.OnClickListener {
	final TradingActivity activity;

	TradingBackClickListener(TradingActivity tradingActivity) {
		this.activity = tradingActivity;
	}

	@Override
	public void onClick(View view) {
		AppUtils.showToast(this.activity, "我的Example");
		this.activity.finish();
	}
}
