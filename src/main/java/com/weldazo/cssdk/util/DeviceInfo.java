/*
 * Small device helpers: they format a timestamp given in seconds, make a random UUID string and
 * read the current time as whole seconds since the epoch.
 */
package com.weldazo.cssdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DeviceInfo {
	
	public static String formatTimestamp(long timestamp, String fmt) {
		TimeZone timeZone = TimeZone.getDefault();
		long offset = timeZone.getRawOffset();
		// The argument is in seconds, so it is scaled to the milliseconds Date expects;
		// SimpleDateFormat then renders it in the default time zone.
		Date date = new Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);

		return sdf.format(date);
	}
	
	/** 一个新的唯一标识 */
	public static String getId() {
		return java.util.UUID.randomUUID().toString();
	}

	public static long currentTimeSeconds() {

		SimpleTimeZone stz = new SimpleTimeZone(0, "GMT");
		// Epoch milliseconds do not depend on the calendar's zone, so using GMT here does not
		// change the value returned.
		Calendar cal = Calendar.getInstance(stz);
		// java Date的getTime()返回是的自1970-01-01以来得毫秒数，我们需要得是秒数
		return cal.getTimeInMillis() /1000;
	}
	
}
