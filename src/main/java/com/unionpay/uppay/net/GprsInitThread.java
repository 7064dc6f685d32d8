/*
 * Runs openGprsConnection off the caller's thread, then clears GprsUtil.initThread so later waits
 * return at once.
 */
package com.unionpay.uppay.net;

import android.content.Context;

final class GprsInitThread extends Thread {
	final Context context;

	GprsInitThread(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		GprsUtil.openGprsConnection(this.context);
		GprsUtil.initThread = null;
	}
}
