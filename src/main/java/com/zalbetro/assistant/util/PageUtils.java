/*
 * Screen-size and notification helpers used when setting up pages.
 */
package com.zalbetro.assistant.util;

import android.content.Context;
import android.content.res.Configuration;

public class PageUtils {

	/** 大屏（平板）设备 */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// The size constants rise in order, so both LARGE and XLARGE count as a tablet.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** 进入消息盒子后清除新消息通知；未读条数由服务器（UserInfo.unreadMessages）给出 */
	public static void resetMessageCount(Context context) {
		// Clears every notification from the app, not only message ones.
		AppUtils.cancelNotification(context);
	}
}
