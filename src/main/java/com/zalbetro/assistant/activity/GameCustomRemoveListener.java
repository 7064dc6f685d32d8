/*
 * Removes the game at the given position from the adapter and flags the list as changed.
 */
package com.zalbetro.assistant.activity;

import com.zalbetro.assistant.widget.dslv.DragSortListView;

/** 删除一个游戏 */
class GameCustomRemoveListener implements DragSortListView.RemoveListener {

	final GameCustomActivity activity;

	GameCustomRemoveListener(GameCustomActivity gameCustomActivity) {
		this.activity = gameCustomActivity;
	}

	@Override
	public void remove(int which) {
		this.activity.adapter.remove(this.activity.adapter.getItem(which));
		this.activity.changed = true;
	}
}
