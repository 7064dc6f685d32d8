package com.weldazo.cssdk.main;

import com.weldazo.net.request.BindAccountRequest;
import com.weldazo.net.request.GetBindAccountRequest;

/**
 * Fetches the account bound on the server and binds CSService.bindAccount only when it differs.
 */
public class AccountSyncListener extends GetBindAccountRequest {
	final CSService service;

	public AccountSyncListener(CSService sv) {
		service = sv;
	}

	@Override
	public void onProgressValue(int e) {
		String acc = getBindAccount();
		// bindAccount is null when the bind intent lacks CS_BIND_ACCOUNT: there is nothing to bind.
		if (CSService.bindAccount != null && !CSService.bindAccount.equals(acc)) {
			BindAccountRequest brq = new BindSuccessCallback(this);
			brq.setPertainId(CSService.bindAccount);
			brq.sendAsync();
		}
	}

}
