/*
 * Splits a Content-Type header on semicolons to read its media type and charset.
 */
package com.alipay.android.app.util;

/** 解析 Content-Type 头，如 “text/html; charset=GBK” */
public final class ContentTypes {

	/** 媒体类型，如 text/html */
	public static String parseContentType(String header) {
		return header.split(";")[0].trim();
	}

	/** charset 参数，没有时为 UTF-8 */
	public static String parseCharset(String header) {
		// For text/html; charset="GBK" the second part gives the pair [charset, "GBK"], returned
		// as GBK; a null header throws.
		for (String part : header.split(";")) {
			String[] pair = part.trim().split("=", 2);
			if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
				return pair[1].trim().replace("\"", "");
			}
		}
		return "UTF-8";
	}
}
