/*
 * Click handler for the add-state icon of one game row in GameCenterListAdapter. Each click
 * toggles the game in GameTabManager and updates that row's icon right away. It also sets the
 * adapter's changed flag, which the adapter reports through isChanged.
 */
package com.zalbetro.assistant.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;

class AddStateClickListener implements View.OnClickListener {
	private final String gameName;
	private final LinearLayout row;
	final GameCenterListAdapter adapter;

	AddStateClickListener(final GameCenterListAdapter adapter,
			final String gameName, final LinearLayout row) {
		this.adapter = adapter;
		this.gameName = gameName;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// The flag is set on every click, whether the game is added or removed.
		adapter.changed = true;
		// A tab built from the name alone is used only for the containment check and for removal.
		GameTab gameTab = new GameTab(gameName);
		if (GameTabManager.containsTab(gameTab)) {
			adapter.setAddState(row, R.drawable.iv_gameadd_addgame);
			GameTabManager.removeTab(gameTab);
		} else {
			adapter.setAddState(row, R.drawable.iv_gameadd_complete);
			// Adding needs the full tab, so findGame fills in the id, name and icon from the
			// adapter's Option list.
			GameTab tab = adapter.findGame(gameName);
			GameTabManager.addTab(tab);
		}
	}
}
