/*
 * Keeps a static list of activities, so finishAll can close every one not already finishing and
 * then empty the list.
 */
package com.zalbetro.assistant.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开界面的登记表：每个界面在 onCreate 中登记，退出登录或退出程序时一并关闭。
 */
public class ActivityHelper {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		// Removing first means an activity registered twice appears once, moved to the end.
		activities.remove(activity);
		activities.add(activity);
	}

	/** 关闭所有登记过且尚未关闭的界面 */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
