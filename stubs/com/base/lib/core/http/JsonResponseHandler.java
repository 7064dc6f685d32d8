/*
 * Stand-in: a JSON reply handler of loopj's android-async-http that hands every failure without a
 * JSON body to onError. A thin class over the served library's JsonHttpResponseHandler.
 */
package com.base.lib.core.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class JsonResponseHandler extends JsonHttpResponseHandler {

	/** A failure with a JSON body; one with none (no connection, a body that isn't JSON) goes to onError. */
	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		if (errorResponse == null) {
			onError(e);
		}
	}

	@Override
	public void onFailure(Throwable e, String responseBody) {
		onError(e);
	}

	/** No reply that could be read. */
	public void onError(Throwable e) {
	}
}
