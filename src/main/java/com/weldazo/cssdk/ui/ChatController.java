/*
 * Keeps the chat screen's in-memory message list oldest first and fills it from the local message
 * database: loadHistory prepends older pages, update appends rows newer than the last shown, and
 * showSent stores and appends the user's own messages. Sending and recording go through the
 * current session from ChatSessionHolder, while attach and detach register the activity with
 * ChatRegistry. The three methods that change the list are synchronized on this controller.
 */
package com.weldazo.cssdk.ui;

import android.database.Cursor;

import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.handler.ChatSession;
import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.main.exception.CSException;
import com.weldazo.cssdk.ui.adapter.MessageAdapter;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.ChatLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的控制：进入与离开会话、本机历史消息、发送文字图片与语音、把新消息加进列表。
 * 界面的 chatManager、messageSender、exitHandler 与 unreadView 都是它。
 */
class ChatController {

	private final ClientChatActivity activity;
	/**
	 * Oldest first: the id at index 0 bounds history paging and the last id bounds update.
	 */
	private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private MessageAdapter adapter;

	ChatController(ClientChatActivity activity) {
		this.activity = activity;
	}

	/** 登记聊天界面；会话仍在时显示它的客服，否则已登录时向服务器请求一位客服，target 为入口标记 */
	void attach(ClientChatActivity chatActivity, String target) {
		ChatRegistry.getInstance().attachChatActivity(chatActivity);
		if (session() != null) {
			// A surviving session is reported to the screen as a successful, unclosed result for
			// its peer, so the header shows that agent without a new connect.
			chatActivity.chatListener.onSessionResult(true, false, session().getPeerId());
		} else if (ChatRegistry.getInstance().isOnline()) {
			try {
				// Connecting is only tried when logged in; a null target is sent as an empty
				// string.
				ChatRegistry.getInstance().connect(target == null ? "" : target);
			} catch (CSException e) {
				ChatLog.warn("", "connect failed: " + e.getMessage());
			}
		}
	}

	void detach(ClientChatActivity chatActivity) {
		ChatRegistry.getInstance().detachChatActivity(chatActivity);
	}

	void setAdapter(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 从本机数据库把比已显示的更早的 n 条消息加到列表前面，返回列表。
	 * counts[0] 为加入的条数，counts[1] 为 0 时表示再没有更早的消息。
	 */
	synchronized List<ChatMessage> loadHistory(boolean inclusive, int[] counts, int n) {
		// With nothing shown yet, Long.MAX_VALUE lets the query start at the newest stored
		// message; otherwise it pages below the oldest shown id.
		long before = messages.isEmpty() ? Long.MAX_VALUE : messages.get(0).getId();
		List<ChatMessage> older = new ArrayList<ChatMessage>();
		// The inclusive flag only takes effect on the first page, while the list is still empty.
		Cursor cursor = ChatDatabase.getInstance().queryMessages(before, n, inclusive && messages.isEmpty());
		try {
			while (cursor.moveToNext()) {
				// Each row goes to the front, so the batch ends up oldest first, matching the
				// list.
				older.add(0, ChatMessage.fromCursor(cursor));
			}
		} catch (Exception e) {
			ChatLog.error("", "history: " + e);
		} finally {
			cursor.close();
		}
		messages.addAll(0, older);
		counts[0] = older.size();
		// Example: n = 20 with 12 rows found gives counts {12, 0}; a full page of 20 gives {20, 1}
		// even when nothing older remains, so the next call may add 0.
		counts[1] = older.size() < n ? 0 : 1;
		return messages;
	}

	/** 数据库里比列表中最新一条更新的消息加到列表末尾 */
	synchronized void update() {
		long newest = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId();
		Cursor cursor = ChatDatabase.getInstance().queryMessages(Long.MAX_VALUE, Integer.MAX_VALUE, true);
		List<ChatMessage> newer = new ArrayList<ChatMessage>();
		try {
			// Walks rows from the newest down and stops at the first id not above the last shown
			// one; with an empty list newest is 0, so every row with a positive id is taken.
			while (cursor.moveToNext() && cursor.getLong(cursor.getColumnIndex("_id")) > newest) {
				newer.add(0, ChatMessage.fromCursor(cursor));
			}
		} catch (Exception e) {
			ChatLog.error("", "update: " + e);
		} finally {
			cursor.close();
		}
		messages.addAll(newer);
		// The list is only refreshed and scrolled when something new was added.
		if (!newer.isEmpty()) {
			activity.refreshList();
			activity.refreshToTail();
		}
	}

	/** 自己发出的消息先存入数据库再显示 */
	synchronized void showSent(ChatMessage message) {
		// Writing to the database first keeps the message in the local history that loadHistory
		// reads later.
		ChatDatabase.getInstance().insertMessage(message);
		messages.add(message);
		activity.refreshList();
		activity.refreshToTail();
	}

	private ChatSession session() {
		return ChatSessionHolder.getInstance().getCurrentSession();
	}

	void sendText(String text) {
		TextMessage message = new TextMessage();
		message.setText(text);
		message.setDate(DeviceInfo.currentTimeSeconds());
		// The user's own message is marked read and not received before it is queued and shown.
		message.setRead(true);
		message.setReceived(false);
		session().queueMessage(message);
		showSent(message);
	}

	/** 发送图片：bigImage 时带上传后的 url 与本地 path */
	void send(byte[] data, boolean bigImage, String url, String path) {
		final ChatMessage message = ChatSession.buildMessage(data, bigImage, url, path);
		session().queueMessage(message);
		// showSent refreshes the list views, so the display step is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showSent(message);
			}
		});
	}

	void startRecord() {
		if (session() != null) {
			session().startRecording();
		}
	}

	void stopRecord() {
		if (session() != null) {
			session().stopRecording();
		}
	}

	/** 关闭对话：结束会话并离开 */
	void onExit(ClientChatActivity chatActivity) {
		// The session is ended before the activity is detached from ChatRegistry.
		ChatSessionHolder.getInstance().endSession();
		detach(chatActivity);
	}
}
