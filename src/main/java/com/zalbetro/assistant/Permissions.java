/*
 * Gathers permission names as string constants, so manifest and runtime checks use one spelling.
 */
package com.zalbetro.assistant;

public final class Permissions {
	public static final class PermissionNames {
		public static final String accessDownloadManager = "android.permission.ACCESS_DOWNLOAD_MANAGER";
		public static final String jpushMessage = "com.zalbetro.assistant.permission.JPUSH_MESSAGE";
	}
}
