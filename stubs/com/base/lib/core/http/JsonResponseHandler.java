/*
 * Stand-in for the base library's JSON reply handler: loopj's android-async-http
 * JsonHttpResponseHandler with every failure without a JSON body handed to onError. A thin class
 * over the served library.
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
