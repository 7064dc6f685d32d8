/*
 * Receives the full game list for the add-game screen. Success calls hideLoading and then setGames
 * with the parsed list, showing a toast if parsing throws a JSONException. Failure hides the given
 * loading bar and shows the network error.
 */
package com.zalbetro.assistant.http.handler;

import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.GameAddActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 全部游戏列表 */
public class GameListHandler extends JsonHttpResponseHandler {

	private final GameAddActivity activity;
	private final ProgressBar loadingBar;

	public GameListHandler(GameAddActivity activity, ProgressBar loadingBar) {
		this.activity = activity;
		this.loadingBar = loadingBar;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.hideLoading();
		try {
			activity.setGames(ResponseParser.parseGameDetailList(response));
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// Only the bar is hidden here; hideLoading runs on the success path alone.
		loadingBar.setVisibility(View.GONE);
		DialogUtils.showNetworkError(activity);
	}
}
