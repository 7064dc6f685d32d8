package com.zalbetro.assistant.http.handler;

import android.app.Activity;
import android.app.Dialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request made behind a progress dialog: either answer closes the dialog; a reply is handed to
 * onData, a reply that can't be read is shown as a toast, a failure as the network error.
 */
public abstract class DialogResponseHandler extends JsonHttpResponseHandler {

	private final Activity activity;
	private final Dialog dialog;

	protected DialogResponseHandler(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	protected abstract void onData(JSONObject response) throws JSONException;

	@Override
	public void onSuccess(JSONObject response) {
		DialogUtils.dismiss(dialog);
		try {
			onData(response);
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		DialogUtils.dismiss(dialog);
		DialogUtils.showNetworkError(activity);
	}
}
