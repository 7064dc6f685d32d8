/*
 * Registers itself with ChatCore's session listeners, and an unread watcher with
 * ChatSessionManager, when built, then serves queries and settings mostly by forwarding to
 * ChatCore, ServiceController, ChatDatabase and the session singletons. Unread counts come from
 * the database and reach listeners on the main thread; while a chat activity is attached the count
 * is zero and new messages are marked read. Customer service records are cached in a map in front
 * of the database.
 */
package com.weldazo.chat.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.weldazo.chat.handler.ChatError;
import com.weldazo.chat.handler.ChatListener;
import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.handler.ChatSessionManager;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.chat.model.CustomerService;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.main.AccountSyncListener;
import com.weldazo.cssdk.main.CSService;
import com.weldazo.cssdk.main.IUnReadMessageListener;
import com.weldazo.cssdk.main.exception.CSException;
import com.weldazo.cssdk.ui.ClientChatActivity;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.PayloadCodec;
import com.weldazo.login.DisconnectReason;
import com.weldazo.login.SessionListener;
import com.weldazo.login.SessionData;
import com.weldazo.net.request.GetCsInfoRequest;
import com.weldazo.net.request.GetWelcomeMsgRequest;
import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadListener;
import com.weldazo.voice.AudioPlayer;
import com.weldazo.voice.PlaybackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天服务：登录状态、聊天监听、未读数、客服信息缓存与聊天界面的登记。
 */
class ChatServiceImpl implements ChatService, SessionListener {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write so notifyUnread can iterate while listeners are added or removed from other
	 * threads.
	 */
	private final List<IUnReadMessageListener> unreadListeners = new CopyOnWriteArrayList<IUnReadMessageListener>();
	/**
	 * Keyed by service id; every access is in a synchronized method.
	 */
	private final Map<Long, CustomerService> customerServices = new HashMap<Long, CustomerService>();
	/**
	 * Non-null exactly while a chat activity is attached; this is what isChatWindowOpen tests.
	 */
	private ClientChatActivity chatActivity;
	/**
	 * Set by connect() and cleared by closeService(); only isRunning reads it.
	 */
	private boolean running;

	/** 收到消息时更新未读数；聊天界面开着时收到的消息算已读 */
	private final ChatListener unreadWatcher = new ChatListener() {
		public void onMessageReady(ChatMessage message) {
			if (isChatWindowOpen()) {
				// Marking first keeps the database's unread rows in step with the zero count sent
				// while the window is open.
				ChatDatabase.getInstance().markAllRead();
			}
			notifyUnread();
		}

		// Only onMessageReady affects the unread count; the other events need nothing here.
		public void onFileReady(VoiceMessage message) {
		}

		public void onFileProgress(VoiceMessage message, int duration, long state) {
		}

		public void onError(ChatError error) {
		}

		public void onCustomerServiceInfo(CustomerService info) {
		}

		public void onSessionStateChanged(boolean onChat, long sessionIdOrTeamId) {
		}

		public void onMessageSent(boolean result, ChatMessage message) {
		}

		public void onSessionResult(boolean result, boolean creation, long sessionIdOrTeamId) {
		}

		public void onSessionCreated(boolean result, long sessionIdOrTeamId) {
		}

		public void onFileStarted(VoiceMessage message) {
		}

		public void onFileDone(VoiceMessage message) {
		}

		public void onRecordStarted(VoiceMessage message) {
		}
	};

	ChatServiceImpl() {
		// Registration happens in the constructor, so each instance built adds its own listeners.
		ChatCore.getInstance().getSessionListeners().add(this);
		ChatSessionManager.getInstance().addListener(unreadWatcher);
	}

	@Override
	public boolean isOnline() {
		return ChatCore.getInstance().isLogin();
	}

	@Override
	public boolean isConnected() {
		// Same test as isOnline: the login state, not a separate socket check.
		return isOnline();
	}

	@Override
	public void addChatListener(ChatListener chatListener) {
		ChatSessionManager.getInstance().addListener(chatListener);
	}

	@Override
	public boolean removeChatListener(ChatListener chatListener) {
		return ChatSessionManager.getInstance().removeListener(chatListener);
	}

	@Override
	public ChatMessage createMessage(byte[] content, boolean needAck, String fromUser, String toUser) {
		TextMessage message = new TextMessage();
		message.setData(content);
		// The message gets the content and the current time in seconds.
		message.setDate(DeviceInfo.currentTimeSeconds());
		return message;
	}

	/** 打开聊天界面时，消息都算已读 */
	@Override
	public void attachChatActivity(ClientChatActivity activity) {
		chatActivity = activity;
		// The following notify then sends zero, since the window now counts as open.
		ChatDatabase.getInstance().markAllRead();
		notifyUnread();
	}

	@Override
	public void detachChatActivity(ClientChatActivity activity) {
		// Only the registered activity can clear it, so a late detach from an older activity
		// leaves a newer one in place.
		if (chatActivity == activity) {
			chatActivity = null;
		}
	}

	@Override
	public boolean isChatWindowOpen() {
		return chatActivity != null;
	}

	@Override
	public void addSessionListener(SessionListener l) {
		ChatCore.getInstance().getSessionListeners().add(l);
	}

	@Override
	public void removeSessionListener(SessionListener l) {
		ChatCore.getInstance().getSessionListeners().remove(l);
	}

	@Override
	public void stopService() {
		ServiceController.stopService(ChatCore.getInstance().getContext());
	}

	@Override
	public boolean isInitialized() {
		// True once ChatCore.init has stored a context.
		return ChatCore.getInstance().getContext() != null;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void closeService() {
		// Cleared first, so isRunning already reads false when the stop is requested.
		running = false;
		stopService();
	}

	@Override
	public void addUnReadMessageListener(IUnReadMessageListener l) {
		unreadListeners.add(l);
		// A new listener is told the current count at once; all others are told again too.
		notifyUnread();
	}

	@Override
	public void removeUnReadMessageListener(IUnReadMessageListener l) {
		unreadListeners.remove(l);
	}

	/** 在主线程上把未读数告诉各监听者 */
	private void notifyUnread() {
		mainHandler.post(new Runnable() {
			public void run() {
				// Worked out when the posted task runs, not when it is posted, so several quick
				// calls all report the latest count.
				int count = isChatWindowOpen() ? 0 : ChatDatabase.getInstance().countUnread();
				for (IUnReadMessageListener l : unreadListeners) {
					l.onUnReadMessageChanged(count);
				}
			}
		});
	}

	@Override
	public void setPopEnterVisible(boolean visible) {
		ServiceController.setPopEnterVisible(ChatCore.getInstance().getContext(), visible);
	}

	@Override
	public boolean hasPermission(Context context, String permissionName) {
		return context.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
	}

	/** 服务已打开数据库，可以登录了 */
	@Override
	public void connect() {
		running = true;
	}

	/** 请求一位客服；to 为入口标记 */
	@Override
	public void connect(String to) throws CSException {
		if (!isOnline()) {
			// Fails before sending anything when not logged in.
			throw new CSException("未登录");
		}
		ChatSessionHolder.getInstance().sendCustomerServiceRequest(PayloadCodec.encodeUtf8(to));
	}

	/** 服务器没有拉取历史消息的接口，历史消息只在本机数据库里 */
	@Override
	public RequestTask requestMessage(long beginId, UploadListener requestListener) {
		throw new UnsupportedOperationException("no message request on the server");
	}

	@Override
	public synchronized CustomerService getCustomerService(long csId) {
		// Cache first, then the database; a found record is cached, a missing one is not, so each
		// lookup of an unknown id reads the database again.
		CustomerService cs = customerServices.get(csId);
		if (cs == null) {
			cs = ChatDatabase.getInstance().getCustomerService(csId);
			if (cs != null) {
				customerServices.put(csId, cs);
			}
		}
		return cs;
	}

	@Override
	public synchronized void updateCustomerService(CustomerService cs) {
		// Writes the database before the cache, so a write that throws leaves the cache as it was.
		ChatDatabase.getInstance().updateCustomerService(cs);
		customerServices.put(cs.getCsId(), cs);
	}

	@Override
	public synchronized void putCustomerService(CustomerService cs) {
		// Caches only; the database is not written.
		customerServices.put(cs.getCsId(), cs);
	}

	@Override
	public void fetchCustomerService(long csId, UploadListener listener) {
		GetCsInfoRequest request = new GetCsInfoRequest(csId);
		request.setCallback(listener);
		// Returns at once; the listener gets the answer.
		request.sendAsync();
	}

	@Override
	public void shutdown() {
		ChatCore.getInstance().shutdown();
	}

	/** 最近一条消息 */
	@Override
	public ChatMessage getSession(String to) {
		// The newest saved message, or null when there is none.
		List<ChatMessage> last = listMessages(true, null, 1);
		return last.isEmpty() ? null : last.get(0);
	}

	/** 本机保存的最近 limit 条消息，由旧到新；types 不为空时只要这些类型 */
	@Override
	public List<ChatMessage> listMessages(boolean clienterView, int[] types, int limit) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		// Reads at most limit rows and filters by type afterwards, so with types set fewer than
		// limit may come back: limit 1 when the newest message is of another type gives an empty
		// list.
		Cursor cursor = ChatDatabase.getInstance().queryMessages(Long.MAX_VALUE, limit, true);
		try {
			while (cursor.moveToNext()) {
				ChatMessage message = ChatMessage.fromCursor(cursor);
				if (types == null || contains(types, message.getType().ordinal())) {
					// Each row goes to the front, so the list ends up in the reverse of the
					// cursor's order.
					messages.add(0, message);
				}
			}
		} catch (Exception e) {
			// Any read or parse failure is rethrown unchecked; the cursor is still closed in the
			// finally block.
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return messages;
	}

	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void addPlaybackListener(PlaybackListener l) {
		AudioPlayer.getInstance().setListener(l);
	}

	@Override
	public void stopPlayback() {
		AudioPlayer.getInstance().stop();
	}

	@Override
	public void importFromFile(File clientDbFile) throws Exception {
		throw new UnsupportedOperationException("no import of message files");
	}

	@Override
	public synchronized void reset() {
		// Empties this cache and clears the current session; the database is not touched here.
		customerServices.clear();
		ChatSessionHolder.getInstance().clearSession();
	}

	// ---- 登录状态 ----

	/** 登录后：补做离线时记下的账号绑定，并取欢迎语 */
	@Override
	public void onLoginSuccess() {
		if (CSService.toBeBind) {
			// 同步只用到 CSService 的静态字段；绑定成功后由 BindSuccessCallback 清除 toBeBind
			new AccountSyncListener(null).sendAsync();
		}
		// Runs on every login, so each login asks for the welcome message again.
		new GetWelcomeMsgRequest(SessionData.appKey).sendAsync();
	}

	@Override
	public void onLoginFailed(DisconnectReason reason) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onKickedOut(DisconnectReason reason) {
	}
}
