/*
 * Turns each chat-service request into an explicit Intent for CSService, naming the operation by
 * its action and carrying at most one string extra, then starts the service with it; stopService
 * stops the same service instead.
 */
package com.weldazo.chat.client;

import android.content.Context;
import android.content.Intent;

import com.weldazo.cssdk.main.CSService;

/**
 * 以命令启动 CSService，让聊天服务在后台执行初始化、登录、打开聊天等操作。
 */
public final class ServiceController {

	/**
	 * Fallback for send when a caller passes a null context, so setAppContext must run before any
	 * such call.
	 */
	private static Context appContext;

	public static void setAppContext(Context context) {
		// Keeps the application context so the static field holds no activity.
		appContext = context.getApplicationContext();
	}

	private static void send(Context context, String action, String key, String value) {
		Intent intent = new Intent(context, CSService.class).setAction(action);
		// Requests without a payload, such as logout and the pop-enter toggles, pass a null key
		// and carry no extra.
		if (key != null) {
			intent.putExtra(key, value);
		}
		(context != null ? context : appContext).startService(intent);
	}

	public static void startInit(Context context, String userName) {
		send(context, CSService.ACTION_INIT, "CS_USER_NAME", userName);
	}

	public static void startChat(Context context, String originAdd) {
		send(context, CSService.ACTION_START, "originAdd", originAdd);
	}

	public static void bindAccount(Context context, String account) {
		send(context, CSService.ACTION_BIND_ACCOUNT, "CS_BIND_ACCOUNT", account);
	}

	public static void startLogin(Context context, String userName) {
		send(context, CSService.ACTION_LOGIN, "CS_USER_NAME", userName);
	}

	/** 断开后以保存的用户名重新登录（换了账号或网络变化时） */
	public static void logout(Context context) {
		send(context, CSService.ACTION_CANCEL_LOGIN, null, null);
	}

	public static void setPopEnterVisible(Context context, boolean visible) {
		send(context, visible ? CSService.ACTION_SHOW_POP_ENTER : CSService.ACTION_HIDE_POP_ENTER, null, null);
	}

	public static void stopService(Context context) {
		context.stopService(new Intent(context, CSService.class));
	}
}
