package com.zalbetro.assistant.http.response;

import android.app.Dialog;

import com.a.a.a.a.h;
import com.zalbetro.assistant.activity.GoodsPayActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 设置支付密码：成功后接着提交订单 */
public class PayPwdCallback extends h {

	private final GoodsPayActivity activity;
	private final Dialog dialog;

	public PayPwdCallback(GoodsPayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(JSONObject response) {
		try {
			AppUtils.showToast(activity, ResponseParser.parseSetPayPasswordMessage(response));
			activity.submitOrderAfterPwd();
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
