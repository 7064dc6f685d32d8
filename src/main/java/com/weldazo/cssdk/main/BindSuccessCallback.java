/*
 * Bind request callback: after the base handling of a completed bind, it clears CSService's
 * pending-bind flag and logs success.
 */
package com.weldazo.cssdk.main;

import com.weldazo.net.request.BindAccountRequest;
import com.weldazo.cssdk.util.ChatLog;

class BindSuccessCallback extends BindAccountRequest {
	final AccountSyncListener owner;
	BindSuccessCallback(AccountSyncListener a) {
		owner = a;
	}

	@Override
	public void onProgressValue(int e) {
		super.onProgressValue(e);

		CSService.toBeBind = false;

		ChatLog.info("", "bind sucess");
	}
}
