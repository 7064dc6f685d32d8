/*
 * On the back button, uploads the games list and then closes the screen; a JSON building failure
 * shows a toast but the screen still closes.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.util.AppUtils;

import org.json.JSONException;

/** 返回：有改动时先保存“我的游戏” */
class GameCustomSaveListener implements View.OnClickListener {

	final GameCustomActivity activity;

	GameCustomSaveListener(GameCustomActivity gameCustomActivity) {
		this.activity = gameCustomActivity;
	}

	@Override
	public void onClick(View view) {
		try {
			this.activity.uploadGames();
		} catch (JSONException e) {
			AppUtils.showToast(this.activity, "生成用户游戏列表信息失败");
		}
		this.activity.finish();
	}
}
