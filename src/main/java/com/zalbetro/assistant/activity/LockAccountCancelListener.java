/*
 * Closes the lock-account screen without sending anything when cancel is clicked.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

class LockAccountCancelListener implements View.OnClickListener {

	final LockAccountActivity activity;

	LockAccountCancelListener(LockAccountActivity lockAccountActivity) {
		this.activity = lockAccountActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
