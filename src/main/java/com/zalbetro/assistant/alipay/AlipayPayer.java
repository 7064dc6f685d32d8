/*
 * Pays through Alipay off the main thread. pay shows a loading dialog and starts a thread that
 * calls request. request posts the order info, device id and network type to the gateway and reads
 * resultStatus from the reply, falling back to NETWORK_ERROR when nothing readable returns. The
 * thread then closes the dialog and sends the status to PaymentHelper as an empty message's what
 * value.
 */
package com.zalbetro.assistant.alipay;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.alipay.android.app.dialog.LoadingDialog;
import com.alipay.android.app.net.HttpResult;
import com.alipay.android.app.net.NetworkRequester;
import com.alipay.android.app.net.PayRequestInfo;
import com.alipay.android.app.net.PayResponseData;
import com.zalbetro.assistant.pay.PaymentHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 支付宝支付：把服务器给的订单信息发到支付宝收银台，结果码（resultStatus）交给 PaymentHelper。
 * 收银台地址取系统属性 alipay.gateway，未设置时为本机的 DEFAULT_GATEWAY。
 */
public class AlipayPayer {

	public static final String GATEWAY_PROPERTY = "alipay.gateway";
	public static final String DEFAULT_GATEWAY = "http://127.0.0.1:8687/mcashier";
	/** 没有收到可读的应答 */
	static final int NETWORK_ERROR = 6002;

	private final Activity activity;
	private final PaymentHelper helper;

	public AlipayPayer(Activity activity, PaymentHelper helper) {
		this.activity = activity;
		this.helper = helper;
	}

	/** 在后台发出支付请求；amount 只用于记录 */
	public void pay(final String orderInfo, final String amount) {
		final LoadingDialog loading = new LoadingDialog(activity);
		loading.show();
		new Thread(new Runnable() {
			public void run() {
				// request blocks on the network, which is why it runs on the separate thread named
				// "alipay".
				int status = request(orderInfo);
				loading.dismiss();
				// The status travels as Message.what, so the helper receives codes such as 6002
				// directly.
				helper.sendEmptyMessage(status);
			}
		}, "alipay").start();
	}

	int request(String orderInfo) {
		// The device's ANDROID_ID is used as the client id in the request data.
		String clientId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		PayRequestInfo info = new PayRequestInfo("", clientId, "", "false", networkName(), orderInfo);
		ArrayList<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		form.add(new BasicNameValuePair("requestData", info.toString()));
		// The gateway property is read on every request, so changing it affects the next payment.
		NetworkRequester requester = new NetworkRequester(activity, System.getProperty(GATEWAY_PROPERTY, DEFAULT_GATEWAY));
		HttpResult result = requester.requestForResult(form, null);
		// No HTTP result at all is treated the same as an unreadable reply.
		if (result == null) {
			return NETWORK_ERROR;
		}
		JSONObject params = new PayResponseData(result.getBody()).getParams();
		// Missing params fall back to 6002. A missing or non-numeric resultStatus also gives 6002,
		// through optInt's default.
		return params == null ? NETWORK_ERROR : params.optInt("resultStatus", NETWORK_ERROR);
	}

	private String networkName() {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network, the network name sent is empty.
		return info == null ? "" : info.getTypeName();
	}
}
