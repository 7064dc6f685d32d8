/*
 * Moves a dragged game to its drop position and flags the list as changed; a drop in place changes
 * nothing.
 */
package com.zalbetro.assistant.activity;

import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.widget.dslv.DragSortListView;

/** 拖动排序 */
class GameCustomDragListener implements DragSortListView.DropListener {

	final GameCustomActivity activity;

	GameCustomDragListener(GameCustomActivity gameCustomActivity) {
		this.activity = gameCustomActivity;
	}

	@Override
	public void drop(int from, int to) {
		if (from == to) {
			return;
		}
		// Remove then insert shifts the later items, so to ends up as the moved game's final
		// index.
		GameTab tab = this.activity.adapter.getItem(from);
		this.activity.adapter.remove(tab);
		this.activity.adapter.insert(tab, to);
		this.activity.changed = true;
	}
}
