/*
 * Supplies each thread its own millisecond SimpleDateFormat in the default locale, because one
 * instance must not serve concurrent threads.
 */
package com.app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

class TimestampFormatHolder extends ThreadLocal{
	@Override
	protected Object initialValue(){
		return createFormat();
	}
	
	protected DateFormat createFormat(){
		return new SimpleDateFormat("MM-dd HH:mm:ss.SSS",Locale.getDefault());
	}
}
