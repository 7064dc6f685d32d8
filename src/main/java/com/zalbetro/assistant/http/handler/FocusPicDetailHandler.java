/*
 * Parses an announcement from the reply and gives it to the detail screen's showDetail. The base
 * DialogResponseHandler closes the dialog first and turns a JSONException into a toast.
 */
package com.zalbetro.assistant.http.handler;

import android.app.Dialog;

import com.zalbetro.assistant.activity.FocusPicDetailActivity;
import com.zalbetro.assistant.h.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 公告详情 */
public class FocusPicDetailHandler extends DialogResponseHandler {

	private final FocusPicDetailActivity activity;

	public FocusPicDetailHandler(FocusPicDetailActivity activity, Dialog dialog) {
		super(activity, dialog);
		this.activity = activity;
	}

	@Override
	protected void onData(JSONObject response) throws JSONException {
		activity.showDetail(ResponseParser.parseAnnouncement(response));
	}
}
