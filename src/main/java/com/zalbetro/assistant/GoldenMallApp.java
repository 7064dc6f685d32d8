package com.zalbetro.assistant;

import android.app.Application;

import com.zalbetro.assistant.h.api.ApiService;
import com.thirdparty.sdk.core.util.CoreClient;
import com.thirdparty.sdk.core.util.LogHelper;

public class GoldenMallApp extends Application {
	public static CoreClient client;

	@Override
	public void onCreate() {
		AppInitializer.getInstance().init(getApplicationContext());
		super.onCreate();
		LogHelper.log("GoldenMallApp", "onCreate");
		client = new CoreClient(this);
	}

	// 全局变量
	public static ApiService settings = new ApiService();
}
