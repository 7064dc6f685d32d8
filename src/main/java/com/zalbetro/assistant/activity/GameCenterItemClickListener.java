/*
 * Opens the game selection screen for the tapped game, passing its id and name as extras; taps on
 * index-letter header rows are ignored.
 */
package com.zalbetro.assistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.assistant.constant.AppConstants;

import java.util.Arrays;

/** 点击游戏（分组标题除外）进入选区服 */
class GameCenterItemClickListener implements AdapterView.OnItemClickListener {

	final GameCenterActivity activity;

	GameCenterItemClickListener(GameCenterActivity gameCenterActivity) {
		this.activity = gameCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's text is the game name and also the key used to look up its id.
		String name = this.activity.adapter.getEntry(position);
		if (Arrays.asList(AppConstants.indexLetters).contains(name)) {
			return;
		}
		Intent intent = new Intent(this.activity, GameSelectActivity.class);
		intent.putExtra("gameId", this.activity.adapter.getGameId(name));
		intent.putExtra("gameName", name);
		this.activity.startActivity(intent);
	}
}
