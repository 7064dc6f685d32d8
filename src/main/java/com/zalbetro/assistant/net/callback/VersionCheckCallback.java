/*
 * Sends the version-check reply to SettingActivity. Parsed version data goes to showUpdateDialog,
 * and a JSONException from the parser is shown as a toast of its message. A failed request shows a
 * plain alert dialog.
 */
package com.zalbetro.assistant.net.callback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.SettingActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 检查更新：有新版本时询问是否下载，已是最新（6051）时提示 */
public class VersionCheckCallback extends JsonHttpResponseHandler {

	private final SettingActivity activity;

	public VersionCheckCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			activity.showUpdateDialog(ResponseParser.parseVersionInfo(response));
		} catch (JSONException e) {
			// No dialog opens on this path; the settings screen stays as it was.
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		DialogUtils.showAlertDialog(activity, "检测版本失败");
	}
}
