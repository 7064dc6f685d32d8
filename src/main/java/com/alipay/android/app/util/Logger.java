/*
 * Writes errors to the Android log under one tag.
 */
package com.alipay.android.app.util;

import android.util.Log;

/** 支付模块的日志 */
public final class Logger {

	private static final String TAG = "alipay";

	public static void logException(Throwable e) {
		// String.valueOf turns a null message into the text null.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}
}
