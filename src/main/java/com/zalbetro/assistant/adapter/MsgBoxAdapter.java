/*
 * Adapter for the message box list of MsgBoxActivity: each row shows a message's title and
 * creation time, with an icon and title color chosen by its mail state. setData swaps the list,
 * getMessageId maps a row to its message id and setRead changes a row's state.
 */
package com.zalbetro.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.MsgBoxActivity;
import com.zalbetro.assistant.model.RankData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户消息列表适配器
 * 
 **/
public class MsgBoxAdapter extends BaseAdapter {

	private MsgBoxActivity activity;

	private List<RankData> messages = new ArrayList<RankData>();

	public MsgBoxAdapter(MsgBoxActivity activity) {
		this.activity = activity;
	}

	public void setData(List<RankData> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the current list.
	 */
	public int getMessageId(int position) {
		return messages.get(position).getMsgId();
	}

	/**
	 * Changes the item's mail state but does not call notifyDataSetChanged, so the row's icon and
	 * color stay as drawn until the list is redrawn.
	 */
	public void setRead(int pos, int status) {
		messages.get(pos).setMailState(status);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh view per row, so the grey title set for read messages never carries over onto
		// unread rows.
		LinearLayout linearLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.item_msgbox_msglist_content, null);
		TextView messageTitle = (TextView) linearLayout
				.findViewById(R.id.tv_msgbox_title);
		TextView messageTime = (TextView) linearLayout
				.findViewById(R.id.tv_msgbox_create_time);
		TextView messageIcon = (TextView) linearLayout
				.findViewById(R.id.new_message_icon);

		messageTitle.setText(messages.get(position).getTitle());
		messageTime.setText(messages.get(position).getCreateTime());

		/**
		 * 设置消息状态图标
		 */
		if (messages.get(position).getMailState() == 1) {
			// A mail state of 1 marks a read message, with the read icon and a grey title; any
			// other state counts as new.
			messageIcon.setBackgroundResource(R.drawable.hasread_message_icon);
			messageTitle.setTextColor(0xFFAEAEAE);
		} else {
			messageIcon.setBackgroundResource(R.drawable.new_message_icon);
		}
		return linearLayout;
	}
}
