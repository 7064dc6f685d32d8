/*
 * Marks a tapped inbox message as read, first in the adapter so the row updates at once, then on
 * the server with the current session.
 */
package com.zalbetro.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.net.callback.MessageCallback;
import com.zalbetro.assistant.util.AppUtils;

class MsgBoxItemClickListener implements AdapterView.OnItemClickListener {
	final MsgBoxActivity activity;

	MsgBoxItemClickListener(MsgBoxActivity msgBoxActivity) {
		this.activity = msgBoxActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int messageId = this.activity.adapter.getMessageId(position);
		// The value 1 is passed as the read flag, and the list is redrawn without waiting for the
		// server call.
		this.activity.adapter.setRead(position, 1);
		this.activity.adapter.notifyDataSetChanged();
		GoldenMallApp.api.markMessageRead(AppUtils.getSession(), Integer.valueOf(messageId),
				new MessageCallback(this.activity, this.activity.progressBar));
	}
}
