/*
 * Converts between strings and UTF-8 bytes, treating null as empty, and builds the hex text and
 * the 32-byte XOR mask used with the login token.
 */
package com.weldazo.cssdk.util;

import java.io.UnsupportedEncodingException;

public class PayloadCodec {
	static String charsetName = "utf-8";
	
	public static String decodeUtf8(byte[] data) {
		String s="";
		try {
			// Null input gives an empty string rather than an exception.
			s= data==null? "" : new String(data,charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static byte[] encodeUtf8(String s) {
		byte[] data=null;
		try {
			// Null input gives an empty byte array.
			data = (s==null ? "" : s).getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** HTTP 头的名称与值原样发送 */
	public static String encodeHeader(String s) {
		return s;
	}

	/** 登录令牌的文本形式：小写十六进制 */
	public static String toText(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking with 0xf drops the sign bits: the byte 0xF3 (-13) shifts to -1, masks to 15
			// and prints "f3".
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}

	/** 与登录令牌异或的 32 字节掩码：mask 的 UTF-8 字节循环铺满，为空时全为 0 */
	public static byte[] encodeKey(String mask) {
		byte[] bytes = encodeUtf8(mask);
		byte[] key = new byte[32];
		// The length check keeps i % bytes.length from dividing by zero; "ab" fills the key with
		// a, b repeated 16 times.
		for (int i = 0; bytes.length > 0 && i < key.length; i++) {
			key[i] = bytes[i % bytes.length];
		}
		return key;
	}

}
