/*
 * Passes the order parsed from a submit-order reply to GoodsPayActivity.openOrderResult, while the
 * dialog is handed to the DialogResponseHandler superclass.
 */
package com.zalbetro.assistant.http.response;

import android.app.Dialog;

import com.zalbetro.assistant.activity.GoodsPayActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.http.handler.DialogResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** 提交订单：成功后打开订单界面 */
public class OrderSubmitCallback extends DialogResponseHandler {

	private final GoodsPayActivity activity;

	public OrderSubmitCallback(GoodsPayActivity activity, Dialog dialog) {
		super(activity, dialog);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject response) throws JSONException {
		// A JSONException from parseOrder is thrown on, so openOrderResult is reached only with a
		// parsed order.
		activity.openOrderResult(ResponseParser.parseOrder(response));
	}
}
