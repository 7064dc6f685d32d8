package com.zalbetro.assistant.http.response;

import android.app.Dialog;

import com.a.a.a.a.h;
import com.zalbetro.assistant.activity.GoodsPayActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 提交订单：成功后打开订单界面 */
public class OrderSubmitCallback extends h {

	private final GoodsPayActivity activity;
	private final Dialog dialog;

	public OrderSubmitCallback(GoodsPayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(JSONObject response) {
		DialogUtils.dismiss(dialog);
		try {
			activity.openOrderResult(ResponseParser.parseOrder(response));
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
