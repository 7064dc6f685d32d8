package com.zalbetro.assistant.http.handler;

import android.app.Dialog;

import com.a.a.a.a.h;
import com.zalbetro.assistant.activity.ChargingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 一个运营商的充值卡面额 */
public class RechargeCardsHandler extends h {

	private final ChargingActivity activity;
	private final Dialog dialog;

	public RechargeCardsHandler(ChargingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(JSONObject response) {
		DialogUtils.dismiss(dialog);
		try {
			activity.setCardList(ResponseParser.parseCardDetails(response));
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
