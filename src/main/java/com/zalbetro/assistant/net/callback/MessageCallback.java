/*
 * Receives the reply to a message-box request on behalf of MsgBoxActivity. Both outcomes first
 * hide the progress bar. A parsed result string then goes to openMessageDetail, a parse error
 * becomes a toast of the exception message, and a request failure opens the network-error dialog.
 */
package com.zalbetro.assistant.net.callback;

import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.MsgBoxActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 标为已读，服务器回给消息正文，打开消息详情 */
public class MessageCallback extends JsonHttpResponseHandler {

	private final MsgBoxActivity activity;
	private final ProgressBar progressBar;

	public MessageCallback(MsgBoxActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Hidden before parsing so the spinner stops even when parsing throws.
		progressBar.setVisibility(View.GONE);
		try {
			activity.openMessageDetail(ResponseParser.parseResultString(response));
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		progressBar.setVisibility(View.GONE);
		// A Reload button appears in this dialog only if MsgBoxActivity implements Refreshable.
		DialogUtils.showNetworkError(activity);
	}
}
