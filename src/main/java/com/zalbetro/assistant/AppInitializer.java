/*
 * Installs one process-wide crash handler that writes each uncaught exception with its thread name
 * to a log file, starts a fresh looper thread, and then passes the exception on to the handler
 * that was installed before it. init must run before any crash, since the handler reads the saved
 * context.
 */
package com.zalbetro.assistant;

import android.content.Context;
import android.util.Log;

import com.app.util.FileLogger;

/**
 * 程序启动时安装的崩溃处理：未捕获的异常写入日志文件，再交给系统原有的处理。
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "AppInitializer";
	private static final AppInitializer instance = new AppInitializer();

	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private AppInitializer() {
	}

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The identity check stops a repeated init from saving this handler as its own
		// predecessor, which would make the chain call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		FileLogger.log(TAG, context.getPackageName() + " crashed in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		// 崩溃线程不能再处理消息，另起一个带 Looper 的线程
		new LooperThread(this).start();
		// Without an earlier handler the exception stops here after being logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
