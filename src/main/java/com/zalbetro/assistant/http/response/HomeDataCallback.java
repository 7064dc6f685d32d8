/*
 * Fills the home screen from one reply: banner pictures and hot games are both parsed from the
 * same JSON object and handed to HomeActivity. Parse errors become a toast, and a failed request
 * goes to DialogUtils.showNetworkError.
 */
package com.zalbetro.assistant.http.response;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.activity.HomeActivity;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 首页数据：轮播广告与热门游戏 */
public class HomeDataCallback extends JsonHttpResponseHandler {

	private final HomeActivity activity;

	public HomeDataCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// Banners are set before hot games, so if parsing the game list throws, the banners
			// are already shown and only the games are missing.
			activity.setAdBanners(ResponseParser.parseBannerList(response, activity).getPics());
			activity.setHotGames(ResponseParser.parseGameBriefList(response));
		} catch (JSONException e) {
			AppUtils.showToast(activity, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable e) {
		DialogUtils.showNetworkError(activity);
	}
}
