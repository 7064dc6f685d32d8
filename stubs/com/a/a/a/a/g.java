/*
 * Stand-in: the obfuscated name under which the app uses loopj's binary reply handler
 * (android-async-http BinaryHttpResponseHandler): a(byte[]) is onSuccess. A thin class over the served library.
 */
package com.a.a.a.a;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class g extends BinaryHttpResponseHandler {

	/** Held until the request has finished: the library keeps only a weak reference (see JsonResponseHandler) */
	private static final Set<Object> pending = Collections.synchronizedSet(new HashSet<Object>());

	public g() {
		pending.add(this);
	}

	@Override
	public void onFinish() {
		pending.remove(this);
	}

	@Override
	public final void onSuccess(byte[] data) {
		a(data);
	}

	public void a(byte[] data) {
	}
}
