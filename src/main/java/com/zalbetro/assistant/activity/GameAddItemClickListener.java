/*
 * Adds the tapped game to the saved tab list, skipping index-letter header rows and games already
 * present, and then marks the tapped row as added.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalbetro.assistant.constant.AppConstants;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.util.AppUtils;

import java.util.Arrays;

/** 点击游戏（分组标题除外）加入“我的游戏” */
class GameAddItemClickListener implements AdapterView.OnItemClickListener {

	final GameAddActivity activity;

	GameAddItemClickListener(GameAddActivity gameAddActivity) {
		this.activity = gameAddActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose text is one of the index letters are section headers with no game behind
		// them, so taps on them do nothing.
		if (Arrays.asList(AppConstants.indexLetters).contains(this.activity.gameAdapter.getEntry(position))) {
			return;
		}
		GameTab tab = this.activity.gameAdapter.getGameInfo(position);
		// Duplicates are turned away with a toast before addTab, so this path never adds the same
		// game twice.
		if (GameTabManager.containsTab(tab)) {
			AppUtils.showToast(this.activity, "该游戏已添加");
			return;
		}
		GameTabManager.addTab(tab);
		this.activity.gameAdapter.markAdded((LinearLayout) view);
	}
}
