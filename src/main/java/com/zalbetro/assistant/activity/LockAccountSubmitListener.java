/*
 * Checks the lock-account password fields. If they pass, it shows a loading dialog and sends the
 * lock request with the session and the screen's serverMode. The activity's
 * AccountLockResponseHandler receives the answer.
 */
package com.zalbetro.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;

class LockAccountSubmitListener implements View.OnClickListener {

	final LockAccountActivity activity;

	LockAccountSubmitListener(LockAccountActivity lockAccountActivity) {
		this.activity = lockAccountActivity;
	}

	@Override
	public void onClick(View view) {
		String password = this.activity.passwordInput.getText().toString();
		// An empty password stops here with a toast, before the confirmation field is even
		// compared.
		if (TextUtils.isEmpty(password)) {
			AppUtils.showToast(this.activity, "请输入登录密码");
			return;
		}
		// 锁定时需再输一次密码确认；解锁只输一次
		if (!this.activity.lockFlag
				&& !password.equals(this.activity.passwordConfirmInput.getText().toString())) {
			AppUtils.showToast(this.activity, "两次输入的密码不一致");
			return;
		}
		this.activity.progressDialog = DialogUtils.createLoadingDialog(this.activity, "数据提交中...");
		this.activity.progressDialog.show();
		// serverMode is sent as the mode field, where 1 means lock and 0 means unlock.
		GoldenMallApp.api.lockAccount(AppUtils.getSession(), password, this.activity.serverMode,
				this.activity.new AccountLockResponseHandler());
	}
}
