/*
 * After every edit, the phone-binding confirm button is enabled only while the SMS code field
 * holds at least SMS_CODE_LENGTH characters.
 */
package com.zalbetro.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 输满6位短信验证码后才能确定 */
class PhoneCaptchaWatcher implements TextWatcher {
	final PhoneBindingActivity activity;

	PhoneCaptchaWatcher(PhoneBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Deleting below the limit disables the button again. Longer input keeps it enabled.
		this.activity.confirmButton.setEnabled(editable.length() >= PhoneBindingActivity.SMS_CODE_LENGTH);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
