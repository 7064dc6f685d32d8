/*
 * Stand-in: the obfuscated name under which the app uses loopj's JSON reply handler
 * (android-async-http JsonHttpResponseHandler): a(JSONObject) is onSuccess, a(Throwable, JSONObject)
 * a failure with a JSON body, a(Throwable) a failure without one. A thin class over the served library.
 */
package com.a.a.a.a;

import com.base.lib.core.http.JsonResponseHandler;

import org.json.JSONObject;

public class h extends JsonResponseHandler {

	@Override
	public final void onSuccess(JSONObject response) {
		a(response);
	}

	@Override
	public final void onFailure(Throwable e, JSONObject errorResponse) {
		if (errorResponse == null) {
			a(e);
		} else {
			a(e, errorResponse);
		}
	}

	@Override
	public final void onError(Throwable e) {
		a(e);
	}

	public void a(JSONObject response) {
	}

	public void a(Throwable e, JSONObject errorResponse) {
	}

	public void a(Throwable e) {
	}
}
