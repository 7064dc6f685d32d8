/*
 * After every edit, the change-phone confirm button is enabled only while the code field holds six
 * or more characters.
 */
package com.zalbetro.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 输满6位短信验证码后才能确定 */
class PhoneChgCaptchaWatcher implements TextWatcher {
	final PhoneChgBindingActivity activity;

	PhoneChgCaptchaWatcher(PhoneChgBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The limit here is a literal 6, not the binding screen's constant, so the two must be
		// changed separately.
		this.activity.mBtnConfirm.setEnabled(editable.length() >= 6);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
