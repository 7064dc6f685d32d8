package com.zalbetro.assistant.http.handler;

import android.app.Dialog;

import com.a.a.a.a.h;
import com.zalbetro.assistant.activity.FocusPicDetailActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 公告详情 */
public class FocusPicDetailHandler extends h {

	private final FocusPicDetailActivity activity;
	private final Dialog dialog;

	public FocusPicDetailHandler(FocusPicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(JSONObject response) {
		DialogUtils.dismiss(dialog);
		try {
			activity.showDetail(ResponseParser.parseAnnouncement(response));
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
