package com.zalbetro.assistant.net.handler;

import android.app.Dialog;

import com.a.a.a.a.h;
import com.zalbetro.assistant.activity.GoodsOrderActivity;
import com.zalbetro.assistant.activity.TradingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 余额支付订单：成功后打开交易记录 */
public class PaymentCallback extends h {

	private final GoodsOrderActivity activity;
	private final Dialog dialog;

	public PaymentCallback(GoodsOrderActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(JSONObject response) {
		DialogUtils.dismiss(dialog);
		try {
			AppUtils.showToast(activity, ResponseParser.parsePaymentMessage(response));
			AppUtils.startActivity(activity, TradingActivity.class, "GoodsOrderActivity", "GoodsOrderActivity");
			activity.finish();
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
