/*
 * Converts server timestamps into the number of whole minutes elapsed since then.
 */
package com.zalbetro.assistant.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

	/** 服务器时间格式 */
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** date 距现在的分钟数 */
	public static long minutesSince(String date) throws ParseException {
		long then = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date).getTime();
		// Parsed in the device's default time zone; integer division truncates, so 119 999 ms
		// gives 1, and a date in the future gives a negative count.
		return (System.currentTimeMillis() - then) / 60000;
	}
}
