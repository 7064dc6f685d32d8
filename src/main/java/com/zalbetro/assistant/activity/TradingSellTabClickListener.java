package com.zalbetro.assistant.activity;

import android.view.View;

/**
 * Click handler for the sell tab; it hands TAB_SELL to selectTab, which clears the list and loads
 * page 1.
 */
class TradingSellTabClickListener implements View.OnClickListener {
	final TradingActivity activity;

	TradingSellTabClickListener(TradingActivity tradingActivity) {
		this.activity = tradingActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectTab(TradingActivity.TAB_SELL);
	}
}
