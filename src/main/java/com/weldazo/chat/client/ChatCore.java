/*
 * Eager singleton that, on the first init call, hands the application context and a shared
 * listener list to the login, session and connection parts; later calls change nothing. Login,
 * logout and shutdown just forward to those parts.
 */
package com.weldazo.chat.client;

import android.content.Context;

import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.handler.ChatSessionManager;
import com.weldazo.cssdk.main.exception.CSException;
import com.weldazo.login.LoginManager;
import com.weldazo.login.SessionListener;
import com.weldazo.net.socket.ConnectionManager;
import com.weldazo.net.socket.KeepAliveReceiver;

import java.util.Vector;

/**
 * 聊天 SDK 的核心：把登录、连接与会话几部分接起来，并负责登录与断开。
 */
public final class ChatCore {

	/** LoginManager.loginState 的已登录值 */
	private static final int LOGIN_SUCCESS = 3;

	private static final ChatCore instance = new ChatCore();

	/**
	 * Handed by reference to LoginManager in init; ChatServiceImpl adds and removes listeners on
	 * this same list.
	 */
	private final Vector<SessionListener> sessionListeners = new Vector<SessionListener>();
	private Context context;

	private ChatCore() {
	}

	public static ChatCore getInstance() {
		return instance;
	}

	/** 首次调用时接好：登录状态交给 sessionListeners，收到的聊天包交给 ChatSessionManager */
	public synchronized void init(Context ctx) {
		// A repeat call returns here, so ChatSessionManager is added to ConnectionManager only
		// once.
		if (context != null) {
			return;
		}
		// The application context outlives any activity, so holding it does not keep an activity
		// alive.
		context = ctx.getApplicationContext();
		LoginManager.getInstance().setContext(context);
		LoginManager.getInstance().setListeners(sessionListeners);
		ChatSessionHolder.getInstance().setContext(context);
		ConnectionManager.addListener(ChatSessionManager.getInstance());
	}

	public Context getContext() {
		return context;
	}

	Vector<SessionListener> getSessionListeners() {
		return sessionListeners;
	}

	public void login(String username) throws CSException {
		LoginManager.getInstance().login(username);
	}

	public boolean isLogin() {
		return LoginManager.loginState == LOGIN_SUCCESS;
	}

	/** 退出登录，之后以保存的用户名重新登录 */
	public void logout() {
		ServiceController.logout(context);
	}

	/** 断开连接并停止心跳 */
	public void shutdown() {
		LoginManager.getInstance().disconnectOnNetworkError();
		KeepAliveReceiver.stop(context);
	}

	public void release() {
		shutdown();
	}
}
