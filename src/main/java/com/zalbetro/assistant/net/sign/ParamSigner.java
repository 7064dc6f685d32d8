/*
 * Builds a request signature: pairs are sorted by key, joined into a query string and hashed
 * together with signSalt. filterParams removes empty values and existing sign fields beforehand,
 * since sign does not filter on its own.
 */
package com.zalbetro.assistant.net.sign;

import com.common.sdk.core.util.HashUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名生成参数
 * 
 */
public class ParamSigner {

	public static String signSalt = "";

	/**
	 * 签名的内容
	 * 
	 * @param paramsMap 请求参数的map
	 * @return 签名后的字符串
	 */
	public static String sign(Map<String, String> paramsMap) {
		String sortedQueryStr = buildQueryString(paramsMap);
		return HashUtil.hash(sortedQueryStr + signSalt);
	}
	
	/**
	 * 过滤掉参数为空和为sign、sign_type的参数
	 * @param i origin
	 */
	public static Map<String, String> filterParams(Map<String, String> i) {
		// Always returns a new map, empty for null or empty input; the keys sign and sign_type are
		// dropped in any letter case.
		Map<String, String> o  = new HashMap<String, String>();
		if ((null == i) || (i.size() <= 0) ) {
			return o;
		}

		String v;
		for (String k : i.keySet()) {
			v = i.get(k);
			if ((null == v) || (v.equals(""))
					|| k.equalsIgnoreCase("sign")
					|| (k.equalsIgnoreCase("sign_type"))) {
				continue;
			}
			o.put(k, v);
		}
		return o;
	}
	
	public static String buildQueryString(Map<String, String> params) {

		String result = "";
		// Keys sort in case-sensitive String order and values are joined without encoding, so
		// {b=2, a=1} becomes "a=1&b=2" and an empty map gives "".
		List<String> sortedList = new ArrayList<String>(params.keySet());

		Collections.sort(sortedList);

		String key;
		String value;
		for (int i = 0; i < sortedList.size(); i ++) {
			key = sortedList.get(i);
			value = params.get(key);
			if (i == (sortedList.size() - 1)) {
				result += (key + "=" + value);
			} else {
				result += (key + "=" + value + "&");
			}
		}

		return result;
	}

}
