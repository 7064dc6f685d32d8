/*
 * Handles the reply to a save request without touching any UI. A reply that fails
 * ResponseParser.ensureSuccess with a JSONException, or a failed request, is only logged as a
 * warning under TAG.
 */
package com.zalbetro.assistant.http.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.app.util.LogUtil;
import com.zalbetro.assistant.h.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 保存“我的游戏”，结果只记日志 */
public class SaveGamesRequest extends JsonHttpResponseHandler {

	private static final String TAG = "SaveGamesRequest";

	@Override
	public void onSuccess(JSONObject response) {
		try {
			ResponseParser.ensureSuccess(response);
		} catch (JSONException e) {
			// Only the exception's message is logged here, not its stack trace.
			LogUtil.warn(TAG, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		LogUtil.warn(TAG, e);
	}
}
