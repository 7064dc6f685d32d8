/*
 * Stand-in: the readable name of the JSON reply handler of loopj's android-async-http, which the app
 * uses under obfuscated names. A thin class over the served library's JsonHttpResponseHandler.
 */
package com.base.lib.core.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JsonResponseHandler extends JsonHttpResponseHandler {

	/**
	 * The library hands replies to a handler it holds only weakly; callers pass a handler and keep
	 * no reference to it, so each one is held here until its request has finished.
	 */
	private static final Set<Object> pending = Collections.synchronizedSet(new HashSet<Object>());

	public JsonResponseHandler() {
		pending.add(this);
	}

	@Override
	public void onFinish() {
		pending.remove(this);
	}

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
