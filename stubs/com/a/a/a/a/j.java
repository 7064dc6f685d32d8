/*
 * Stand-in: the obfuscated name under which the app uses loopj's RequestParams
 * (android-async-http): a(key, value) is put; toString() gives k=v&k=v. A thin class over the served library.
 */
package com.a.a.a.a;

import com.loopj.android.http.RequestParams;

public class j extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}
}
