/*
 * Loads one goods page for GoodsListActivity. The loading indicator is hidden on every outcome,
 * and a parsed list goes to showGoods. A parse failure always leads to a toast, and the footer is
 * hidden as well for the two codes named above.
 */
package com.zalbetro.assistant.net.handler;

import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.GoodsListActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 一页商品；没有商品（6039）或没有更多（6040）时收起“加载更多” */
public class GoodsListLoader extends JsonHttpResponseHandler {

	private final GoodsListActivity activity;
	private final ProgressBar loadingBar;

	public GoodsListLoader(GoodsListActivity activity, ProgressBar loadingBar) {
		this.activity = activity;
		this.loadingBar = loadingBar;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.hideLoading();
		try {
			activity.showGoods(ResponseParser.parseGoodsList(response));
		} catch (JSONException e) {
			// The opcode is read only after parsing has failed; optInt yields 0 when the field is
			// missing, and 0 hides nothing.
			int opcode = response.optInt("opcode");
			if (opcode == 6039 || opcode == 6040) {
				activity.hideFooter();
			}
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		activity.hideLoading();
		DialogUtils.showNetworkError(activity);
	}
}
