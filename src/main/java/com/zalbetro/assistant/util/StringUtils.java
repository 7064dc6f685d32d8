/*
 * Null-tolerant emptiness tests; a single space is blank but not empty, since only isBlank trims.
 */
package com.zalbetro.assistant.util;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** 空或只有空白 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
