/*
 * Fills the message box screen with the parsed message list. Both success and failure call
 * hideProgress first. A JSONException becomes a toast with its message, and a request failure
 * shows the network error.
 */
package com.zalbetro.assistant.http.handler;

import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.MsgBoxActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 站内消息列表 */
public class MessageListCallback extends JsonHttpResponseHandler {

	private final MsgBoxActivity activity;
	private final ProgressBar progressBar;

	public MessageListCallback(MsgBoxActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.hideProgress();
		try {
			// Only a JSONException is caught, so other exceptions from parsing or showMessages
			// propagate out of the callback.
			activity.showMessages(ResponseParser.parseMessageList(response));
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		activity.hideProgress();
		DialogUtils.showNetworkError(activity);
	}
}
