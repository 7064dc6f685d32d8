/*
 * Reacts to a group expanding in the bill list by collapsing every other group, looping over the
 * adapter's group count.
 */
package com.zalbetro.assistant.activity;

import android.widget.ExpandableListView;

/**
 * 同时只能展开一项
 */

class BillDetailGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final BillDetailActivity activity;

	BillDetailGroupExpandListener(BillDetailActivity billDetailActivity) {
		this.activity = billDetailActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Example: with 3 groups and group 1 expanding, groups 0 and 2 are collapsed, and an
		// already closed group stays closed.
		for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
			if (i != groupPosition) {
				this.activity.billList.collapseGroup(i);
			}
		}
	}
}
