/*
 * Handles a balance-payment reply through DialogResponseHandler, which is given the activity and
 * the dialog. onData toasts the parsed payment message, opens TradingActivity and finishes the
 * order screen. A JSONException thrown from onData goes up to the base class.
 */
package com.zalbetro.assistant.net.handler;

import android.app.Dialog;

import com.zalbetro.assistant.activity.GoodsOrderActivity;
import com.zalbetro.assistant.activity.TradingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.http.handler.DialogResponseHandler;
import com.zalbetro.assistant.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 余额支付订单：成功后打开交易记录 */
public class PaymentCallback extends DialogResponseHandler {

	private final GoodsOrderActivity activity;

	public PaymentCallback(GoodsOrderActivity activity, Dialog dialog) {
		super(activity, dialog);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject response) throws JSONException {
		AppUtils.showToast(activity, ResponseParser.parsePaymentMessage(response));
		// The extra's key and value are both the string GoodsOrderActivity.
		AppUtils.startActivity(activity, TradingActivity.class, "GoodsOrderActivity", "GoodsOrderActivity");
		activity.finish();
	}
}
