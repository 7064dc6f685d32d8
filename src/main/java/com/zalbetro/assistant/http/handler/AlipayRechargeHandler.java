package com.zalbetro.assistant.http.handler;

import android.app.Dialog;

import com.a.a.a.a.h;
import com.zalbetro.assistant.activity.ChargingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付宝充值下单：服务器回给订单信息，交给支付宝支付 */
public class AlipayRechargeHandler extends h {

	private final ChargingActivity activity;
	private final Dialog dialog;

	public AlipayRechargeHandler(ChargingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(JSONObject response) {
		DialogUtils.dismiss(dialog);
		try {
			activity.submitAlipay(ResponseParser.parseResultString(response));
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void a(Throwable e) {
		DialogUtils.dismiss(dialog);
		DialogUtils.showNetworkError(activity);
	}
}
