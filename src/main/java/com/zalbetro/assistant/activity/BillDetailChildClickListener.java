/*
 * Child-row click handler for the bill list; returning true from onChildClick tells
 * ExpandableListView the event is handled, so it takes no default action on child clicks.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子项点击直接消费，不做处理
 */

class BillDetailChildClickListener implements ExpandableListView.OnChildClickListener {
	final BillDetailActivity activity;

	BillDetailChildClickListener(BillDetailActivity billDetailActivity) {
		this.activity = billDetailActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		return true;
	}
}
