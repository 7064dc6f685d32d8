/*
 * Application subclass that runs the app-wide initializer, logs startup and creates the shared
 * ConfigStore. The static api client is created when the class loads, before onCreate, while
 * config stays null until onCreate has run.
 */
package com.zalbetro.assistant;

import android.app.Application;

import com.zalbetro.assistant.h.api.ApiService;
import com.app.util.ConfigStore;
import com.app.util.FileLogger;

public class GoldenMallApp extends Application {
	public static ConfigStore config;

	@Override
	public void onCreate() {
		// AppInitializer runs with the application context before super.onCreate, so it completes
		// before anything else in this method.
		AppInitializer.getInstance().init(getApplicationContext());
		super.onCreate();
		FileLogger.log("GoldenMallApp", "onCreate");
		config = new ConfigStore(this);
	}

	// 全局变量
	public static ApiService api = new ApiService();
}
