/*
 * Opens the order detail screen for a tapped row and passes the matching GoodsItem under the
 * "orderResult" key.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.assistant.util.AppUtils;

class TradingItemClickListener implements AdapterView.OnItemClickListener {
	final TradingActivity activity;

	TradingItemClickListener(TradingActivity tradingActivity) {
		this.activity = tradingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the activity's orders list, the same list the adapter displays.
		AppUtils.startActivity(this.activity, GoodsOrderActivity.class, "orderResult",
				this.activity.orders.get(position));
	}
}
