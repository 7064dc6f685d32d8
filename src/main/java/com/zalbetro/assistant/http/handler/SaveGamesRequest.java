package com.zalbetro.assistant.http.handler;

import com.a.a.a.a.h;
import com.app.util.LogUtil;
import com.zalbetro.assistant.h.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 保存“我的游戏”，结果只记日志 */
public class SaveGamesRequest extends h {

	private static final String TAG = "SaveGamesRequest";

	@Override
	public void a(JSONObject response) {
		try {
			ResponseParser.ensureSuccess(response);
		} catch (JSONException e) {
			LogUtil.warn(TAG, e.getMessage());
		}
	}

	@Override
	public void a(Throwable e) {
		LogUtil.warn(TAG, e);
	}
}
