/*
 * Stand-in: the obfuscated name under which the app uses loopj's binary reply handler
 * (android-async-http BinaryHttpResponseHandler): a(byte[]) is onSuccess. A thin class over the served library.
 */
package com.a.a.a.a;

import com.loopj.android.http.BinaryHttpResponseHandler;

public class g extends BinaryHttpResponseHandler {

	@Override
	public final void onSuccess(byte[] data) {
		a(data);
	}

	public void a(byte[] data) {
	}
}
