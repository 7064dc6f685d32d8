/*
 * Forwards messages to android.util.Log at five levels, each gated by a constant flag that is true
 * for every level. Messages pass through String.valueOf, so null and non-string objects are logged
 * as text. The overloads that take a Throwable pass it on, so Log appends its stack trace.
 */
package com.app.util;

import android.util.Log;

public class LogUtil {
	/**
	 * These are compile-time constants, so setting one to false lets the compiler drop that
	 * level's Log calls.
	 */
	private static final boolean errorEnabled = true;
	private static final boolean debugEnabled = true;
	private static final boolean infoEnabled = true;
	private static final boolean verboseEnabled = true;
	private static final boolean warnEnabled = true;
	
	public static void error(String tag, Object msg) {
		if (errorEnabled)
			Log.e(tag, String.valueOf(msg));
	}
	
	public static void debug(String tag, Object msg) {
		if (debugEnabled)
			Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, Object msg) {
		if (infoEnabled)
			Log.i(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, Object msg) {
		if (verboseEnabled)
			Log.v(tag, String.valueOf(msg));
	}


	public static void warn(String tag, Object msg) {
		if (warnEnabled)
			Log.w(tag, String.valueOf(msg));
	}
	
	public static void error(String tag, Object msg,Throwable e) {
		if (errorEnabled)
			Log.e(tag, String.valueOf(msg),e);
	}
	
	public static void debug(String tag, Object msg,Throwable e) {
		if (debugEnabled)
			Log.d(tag, String.valueOf(msg),e);
	}

	public static void info(String tag, Object msg,Throwable e) {
		if (infoEnabled)
			Log.i(tag, String.valueOf(msg),e);
	}

	public static void verbose(String tag, Object msg,Throwable e) {
		if (verboseEnabled)
			Log.v(tag, String.valueOf(msg),e);
	}

	public static void warn(String tag, Object msg,Throwable e) {
		if (warnEnabled)
			Log.w(tag, String.valueOf(msg),e);
	}
}
