/*
 * Loads the next page of goods when the list comes to rest with its last row visible, but only
 * while the footer view is still shown. The page number lives in the activity's shared request
 * object, and the GoodsListLoader handles the reply.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AbsListView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.net.handler.GoodsListLoader;

/** 滚到最后一行停下时加载下一页；没有更多（“加载更多”已收起）时不再加载 */
class GoodsListScrollListener implements AbsListView.OnScrollListener {

	final GoodsListActivity activity;

	GoodsListScrollListener(GoodsListActivity goodsListActivity) {
		this.activity = goodsListActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.activity.isLastItemVisible(scrollState, view)
				&& this.activity.footerView.getVisibility() == View.VISIBLE) {
			// The page is raised before the query because queryGoodsList sends whatever page the
			// request holds. For example, page 1 becomes 2.
			this.activity.request.setPage(this.activity.request.getPage() + 1);
			this.activity.showLoading();
			GoldenMallApp.api.queryGoodsList(new GoodsListLoader(this.activity, this.activity.loadingBar),
					this.activity.request);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
