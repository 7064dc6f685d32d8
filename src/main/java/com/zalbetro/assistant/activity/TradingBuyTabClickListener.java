/*
 * Click handler for the buy tab; it hands TAB_BUY to selectTab, which clears the list and loads
 * page 1.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

class TradingBuyTabClickListener implements View.OnClickListener {

	final TradingActivity activity;

	TradingBuyTabClickListener(TradingActivity tradingActivity) {
		this.activity = tradingActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectTab(TradingActivity.TAB_BUY);
	}
}
