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
	public void onGroupExpand(int i) {
		for (int i2 = 0; i2 < this.activity.adapter.getGroupCount(); i2++) {
			if (i != i2) {
				this.activity.billList.collapseGroup(i2);
			}
		}
	}
}
