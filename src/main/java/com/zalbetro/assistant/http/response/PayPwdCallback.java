/*
 * Handles the reply to setting a payment password. The server's message is shown, and
 * GoodsPayActivity then goes on to submit the order. On a failed request, the dialog is dismissed
 * and a network error is shown.
 */
package com.zalbetro.assistant.http.response;

import android.app.Dialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.GoodsPayActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 设置支付密码：成功后接着提交订单 */
public class PayPwdCallback extends JsonHttpResponseHandler {

	private final GoodsPayActivity activity;
	private final Dialog dialog;

	public PayPwdCallback(GoodsPayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// The toast comes first, and the order is submitted only if parsing the message did
			// not throw. On a JSONException, only the exception message is shown.
			AppUtils.showToast(activity, ResponseParser.parseSetPayPasswordMessage(response));
			activity.submitOrderAfterPwd();
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// The dialog is closed before the network error is shown.
		DialogUtils.dismiss(dialog);
		DialogUtils.showNetworkError(activity);
	}
}
