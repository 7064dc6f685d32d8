package com.alipay.android.app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResponseData {
	private String sign;

	private JSONObject params;

	/**
	 * Expects {"data":{"sign":…,"params":{…}}}. Invalid JSON, or JSON without a data object,
	 * leaves sign and params null.
	 */
	public PayResponseData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);

			JSONObject data = jsonObject.getJSONObject("data");

			sign = data.optString("sign");

			params = data.optJSONObject("params");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getSign() {
		return sign;
	}

	public JSONObject getParams() {
		return params;
	}
}
