/*
 * Turns a recharge-card reply into the card list shown by ChargingActivity, and keeps its own
 * ChargingActivity reference so setCardList can be called on that type.
 */
package com.zalbetro.assistant.http.handler;

import android.app.Dialog;

import com.zalbetro.assistant.activity.ChargingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 一个运营商的充值卡面额 */
public class RechargeCardsHandler extends DialogResponseHandler {

	private final ChargingActivity activity;

	public RechargeCardsHandler(ChargingActivity activity, Dialog dialog) {
		super(activity, dialog);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject response) throws JSONException {
		// A JSONException from parsing is thrown on to the caller, so the card list is set only
		// when parsing succeeds.
		activity.setCardList(ResponseParser.parseCardDetails(response));
	}
}
