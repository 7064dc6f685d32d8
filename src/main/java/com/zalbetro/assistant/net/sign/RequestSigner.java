/*
 * Adds a sign parameter to a RequestParams by recovering its pairs from toString as key=value
 * pieces joined by '&', then filtering and signing them through ParamSigner.
 */
package com.zalbetro.assistant.net.sign;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class RequestSigner {

	public static void addSignature(RequestParams request) {
		Map<String, String> params = new HashMap<String, String>();
		String sParam = request.toString();
		
		if (sParam.contains("&")) {
			String theParam = sParam;
			String[] arr = theParam.split("\\&");
			for (int i = 0; i < arr.length; i++) {
				String param = arr[i];
				// A piece with nothing after '=' splits into one element and is skipped; for a=b=c
				// the key is a and the value is b=c.
				if (param.split("=").length < 2) {
					continue;
				}
				// 参数值包含等号的情况
				params.put(param.split("=")[0],
						param.substring(param.indexOf("=") + 1, param.length()));
			}
		} else if (sParam.contains("=")) {
			// A lone pair without a value becomes an empty key and value, which filterParams then
			// drops.
			sParam = sParam.split("=").length < 2 ? "" : sParam;
			params.put(sParam.split("=")[0],
					sParam.substring(sParam.indexOf("=") + 1, sParam.length()));
		}
		// A sign already present in the request is parsed back but filtered out, so it never
		// enters the hashed input.
		request.put("sign", buildSign(params));
	}

	private static String buildSign(Map<String, String> params) {
		Map<String, String> filteredParams = ParamSigner.filterParams(params);
		return ParamSigner.sign(filteredParams);
	}
}
