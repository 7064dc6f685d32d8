/*
 * Loads the selection options for the game select screen. The reply is parsed with
 * GameSelectMode.GAME_SELECT into a ServiceCatalog and passed to onOptionsLoaded. Both success and
 * failure call hideLoading first, and failure then shows the network error.
 */
package com.zalbetro.assistant.http.handler;

import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.GameSelectActivity;
import com.zalbetro.assistant.constant.GameSelectMode;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.model.ServiceCatalog;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 游戏的区、服、阵营与商品类型 */
public class LoadOptionsTask extends JsonHttpResponseHandler {

	private final GameSelectActivity activity;
	private final ProgressBar loadingBar;

	public LoadOptionsTask(GameSelectActivity activity, ProgressBar loadingBar) {
		this.activity = activity;
		this.loadingBar = loadingBar;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.hideLoading();
		try {
			// parseByType returns Object, so this cast depends on GAME_SELECT yielding a
			// ServiceCatalog. Only a JSONException is caught below; a failed cast is not.
			activity.onOptionsLoaded((ServiceCatalog) ResponseParser.parseByType(GameSelectMode.GAME_SELECT, response));
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		activity.hideLoading();
		DialogUtils.showNetworkError(activity);
	}
}
