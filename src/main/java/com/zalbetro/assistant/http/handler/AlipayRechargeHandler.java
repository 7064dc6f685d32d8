/*
 * Parses the result string from the Alipay recharge reply and passes it to the charging screen's
 * submitAlipay. DialogResponseHandler closes the dialog beforehand and handles failures.
 */
package com.zalbetro.assistant.http.handler;

import android.app.Dialog;

import com.zalbetro.assistant.activity.ChargingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付宝充值下单：服务器回给订单信息，交给支付宝支付 */
public class AlipayRechargeHandler extends DialogResponseHandler {

	private final ChargingActivity activity;

	public AlipayRechargeHandler(ChargingActivity activity, Dialog dialog) {
		super(activity, dialog);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject response) throws JSONException {
		// A JSONException from parsing is caught by the base class, which shows its message as a
		// toast.
		activity.submitAlipay(ResponseParser.parseResultString(response));
	}
}
