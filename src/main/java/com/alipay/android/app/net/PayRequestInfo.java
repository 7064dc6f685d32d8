/*
 * Carries the six values of a payment request and serialises them in toString as nested JSON,
 * {"data":{"namespace","api_version","api_name","params":{...}}}, with a fixed namespace, version
 * and API name. The params object holds the six fields plus the fixed values deviceVersion
 * "Simulator" and platform "ANDROID".
 */
package com.alipay.android.app.net;

import org.json.JSONObject;

public class PayRequestInfo {

	private String clientKey;
	private String clientId;
	private String alixtid;
	private String installedClient;
	private String network;
	private String orderInfo;

	public PayRequestInfo(String clientKey, String clientId, String alixtid,
			String installedClient, String network, String orderInfo) {
		super();
		this.clientKey = clientKey;
		this.clientId = clientId;
		this.alixtid = alixtid;
		this.installedClient = installedClient;
		this.network = network;
		this.orderInfo = orderInfo;
	}

	@Override
	public String toString() {
		// Returned as an empty string if building the JSON throws.
		String result = "";
		try {
			JSONObject params = new JSONObject();
			params.put("deviceVersion", "Simulator");
			// org.json's put removes the key when the value is null, so null fields are left out
			// of params rather than sent as null.
			params.put("clientKey", clientKey);
			params.put("clientId", clientId);
			params.put("alixtid", alixtid);
			params.put("installedClient", installedClient);
			params.put("network", network);
			params.put("orderInfo", orderInfo);
			params.put("platform", "ANDROID");

			JSONObject data = new JSONObject();
			data.put("namespace", "com.alipay.mcashier");
			data.put("api_version", "1.0.0");
			data.put("api_name", "sdk_pay");
			data.put("params", params);

			JSONObject json = new JSONObject();
			json.put("data", data);

			result = json.toString();
		} catch (Exception e) {
		}
		return result;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getAlixtid() {
		return alixtid;
	}

	public void setAlixtid(String alixtid) {
		this.alixtid = alixtid;
	}

	public String getInstalledClient() {
		return installedClient;
	}

	public void setInstalledClient(String installedClient) {
		this.installedClient = installedClient;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}
}
