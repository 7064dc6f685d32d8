/*
 * Handles the reply to a repeat purchase from GoodsOrderActivity. The parsed order is passed as
 * the orderResult extra to a fresh GoodsOrderActivity, and the current one then finishes, so
 * pressing back does not return to the old order.
 */
package com.zalbetro.assistant.net.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.GoodsOrderActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 重新购买：新订单在新的订单界面打开 */
public class PayOrderCallback extends JsonHttpResponseHandler {

	private final GoodsOrderActivity activity;

	public PayOrderCallback(GoodsOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			AppUtils.startActivity(activity, GoodsOrderActivity.class, "orderResult", ResponseParser.parseOrder(response));
			activity.finish();
		} catch (JSONException e) {
			// On a parse error nothing is launched and the current order screen stays open.
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		DialogUtils.showNetworkError(activity);
	}
}
