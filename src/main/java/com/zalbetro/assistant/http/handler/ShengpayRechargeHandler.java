/*
 * Handles the reply to an online-banking recharge order. A successful PayData goes to the activity
 * to start payment, and a refused order shows the server's message as a toast. A parse error shows
 * its own toast, and a failed request goes to DialogUtils.showNetworkError.
 */
package com.zalbetro.assistant.http.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.ChargingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.model.PayData;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 网银充值下单：成功后以订单号发起银行卡支付 */
public class ShengpayRechargeHandler extends JsonHttpResponseHandler {

	private final ChargingActivity activity;

	public ShengpayRechargeHandler(ChargingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			PayData data = ResponseParser.parseOrderResult(response);
			// Only when success is set does the order reach startShengpayPayment; otherwise the
			// message from the same PayData is shown.
			if (data.success) {
				activity.startShengpayPayment(data);
			} else {
				AppUtils.showToast(activity, data.getMessage());
			}
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		DialogUtils.showNetworkError(activity);
	}
}
