/*
 * Thin wrapper over Android's Log that applies one tag fallback to every level and turns null
 * messages into text.
 */
package com.weldazo.cssdk.util;

import android.util.Log;

/**
 * 聊天 SDK 的日志。
 */
public final class ChatLog {

	private static final String TAG = "CSSDK";

	private static String tag(String tag) {
		// A null or empty tag falls back to the shared CSSDK tag.
		return tag == null || tag.length() == 0 ? TAG : tag;
	}

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag(tag), String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag(tag), String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.v(tag(tag), String.valueOf(msg));
	}
}
