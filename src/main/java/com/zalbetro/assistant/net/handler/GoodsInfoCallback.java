/*
 * Parses each successful response into user info with ResponseParser.parseUserInfo and passes it
 * directly to the supplied ResultCallback. This class overrides no failure method, so request
 * errors never reach the callback.
 */
package com.zalbetro.assistant.net.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.h.api.ResultCallback;

import org.json.JSONObject;

/** 用户信息（余额、支付密码）交给界面 */
public class GoodsInfoCallback extends JsonHttpResponseHandler {

	private final ResultCallback callback;

	public GoodsInfoCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		callback.onResult(ResponseParser.parseUserInfo(response));
	}
}
