package com.weldazo.cssdk.util;

import java.io.UnsupportedEncodingException;

public class PayloadCodec {
	static String charsetName = "utf-8";
	
	public static String decodeUtf8(byte[] data) {
		String s="";
		try {
			s= data==null? "" : new String(data,charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static byte[] encodeUtf8(String s) {
		byte[] data=null;
		try {
			data = (s==null ? "" : s).getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

}
