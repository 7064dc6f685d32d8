/*
 * Static helpers that screens call directly: toasts, reading and clearing the stored session,
 * launching activities with extras, returning to a MainActivity tab, logout, dialogs,
 * notifications, an underline slide and pay-password hashing. Many public names only forward to
 * another method, such as showMessage to showToast, openActivity to startActivity and
 * finishActivity to closeActivity, so changing the target changes every alias too. All session
 * getters read the one value stored in GoldenMallApp.config under SESSION_KEY, and clearSession
 * removes it for all of them.
 */
package com.zalbetro.assistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.common.sdk.core.util.HashUtil;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.activity.LoginActivity;
import com.zalbetro.assistant.activity.MainActivity;
import com.zalbetro.assistant.constant.AppConstants;
import com.zalbetro.assistant.helper.ActivityHelper;

import java.io.Serializable;
import java.util.Map;

/**
 * 界面公用的小工具：提示、会话、界面跳转、标签切换、动画。
 */
public class AppUtils {

	/** 登录后服务器下发的会话，同时充当用户标识 */
	public static final String SESSION_KEY = "key.session";

	// ---- 提示 ----

	public static void showToast(Context context, String text) {
		// Short duration; every toast helper in this class ends up here.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		// The int overload resolves the string resource first, through showResToast.
		showResToast(context, resId);
	}

	public static void showResToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/** 可在任意线程调用 */
	public static void showErrorToast(final Activity activity, final String text) {
		// Toasts need a looper thread; runOnUiThread runs the task at once when already on the UI
		// thread and posts it otherwise.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(activity, text);
			}
		});
	}

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}

	// ---- 会话 ----

	public static String getSession() {
		// Yields an empty string when nothing is stored under SESSION_KEY.
		return GoldenMallApp.config.getString(SESSION_KEY, "");
	}

	/**
	 * getSessionKey, getUserId and getUserToken all return this same stored session value.
	 */
	public static String getSessionKey() {
		return getSession();
	}

	public static String getUserId() {
		return getSession();
	}

	public static String getUserToken() {
		return getSession();
	}

	public static void clearSession() {
		GoldenMallApp.config.remove(SESSION_KEY);
	}

	// ---- 界面跳转 ----

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		// Every entry of the Bundle is copied into the intent.
		context.startActivity(new Intent(context, cls).putExtras(extras));
	}

	public static void startActivity(Context context, Class<?> cls, String key, Serializable value) {
		context.startActivity(new Intent(context, cls).putExtra(key, value));
	}

	public static void openActivity(Context context, Class<?> cls) {
		startActivity(context, cls);
	}

	public static void openActivity(Context context, Class<?> cls, String key, Serializable value) {
		startActivity(context, cls, key, value);
	}

	public static void openActivityWithExtras(Context context, Class<?> cls, Map<String, String> extras) {
		Intent intent = new Intent(context, cls);
		// Each map entry becomes a String extra; an empty map opens the screen with no extras.
		for (Map.Entry<String, String> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), extra.getValue());
		}
		context.startActivity(intent);
	}

	/** 打开登录界面，登录成功后按 firstLevelPage 回到来源 */
	public static void startLogin(Activity activity, String firstLevelPage) {
		// The caller's value travels under the firstLevelPage key for LoginActivity to read.
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("firstLevelPage", firstLevelPage));
	}

	/** 回到主界面并切换到名为 tab 的标签（首页/游戏中心/我的3YX/设置） */
	public static void switchTab(Activity activity, String tab) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("switchTab", tab);
		// CLEAR_TOP finishes the screens above an existing MainActivity in the task, so switching
		// tabs does not pile another main screen on top of them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public static void switchToTab(Activity activity, String tab) {
		switchTab(activity, tab);
	}

	public static void closeActivity(Activity activity) {
		activity.finish();
	}

	public static void finishActivity(Activity activity) {
		closeActivity(activity);
	}

	/** 退出登录：关闭已打开的界面，回到登录界面，登录后从 firstLevelPage 所指处继续 */
	public static void showExitMessage(Activity activity, String firstLevelPage) {
		// Open screens are closed through ActivityHelper first, and only then is the login screen
		// launched from the given activity.
		ActivityHelper.finishAll();
		startLogin(activity, firstLevelPage);
	}

	// ---- 其他 ----

	/** 内容为 view 的无标题对话框 */
	public static Dialog createDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity);
		// Android requires requestWindowFeature before setContentView; reversing these two calls
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return dialog;
	}

	/** 进度消息，what 为进度 */
	public static Message progressMessage(int progress) {
		// Message.obtain takes a recycled message from the global pool instead of allocating a new
		// one.
		Message message = Message.obtain();
		message.what = progress;
		return message;
	}

	/**
	 * cancelAll removes every notification this app has posted, not just one.
	 */
	public static void cancelNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/** 下划线从 fromX 平移到 toX 并停留 */
	public static void translateView(View view, int fromX, int toX) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		// FillAfter keeps the view drawn at toX when the 200 ms animation ends; without it the
		// view jumps back to where the layout placed it.
		animation.setFillAfter(true);
		animation.setDuration(200);
		view.startAnimation(animation);
	}

	public static void animateUnderline(View view, int fromX, int toX) {
		translateView(view, fromX, toX);
	}

	/** 支付密码发给服务器的形式：摘要后附加盐，设置、支付与修改都用它 */
	public static String hashPayPassword(String password) {
		// The result is the digest text followed directly by the salt, with no separator between
		// them.
		return String.format("%s%s", HashUtil.hash(password), AppConstants.payPasswordSalt);
	}
}
