/*
 * Opens the purchase screen for a tapped goods row and passes the row's GameDetail under the key
 * "selectGoods". Taps on rows past the adapter's items are ignored.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.util.AppUtils;

/** 点击商品（“加载更多”除外）进入购买 */
class GoodsListItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsListActivity activity;

	GoodsListItemClickListener(GoodsListActivity goodsListActivity) {
		this.activity = goodsListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "load more" footer comes after the last adapter item. With 20 goods its position is
		// 20, so the method returns here.
		if (position >= this.activity.goodsAdapter.getCount()) {
			return;
		}
		AppUtils.startActivity(this.activity, GoodsBuyActivity.class, "selectGoods",
				(GameDetail) this.activity.goodsAdapter.getItem(position));
	}
}
