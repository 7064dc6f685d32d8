/*
 * Requests the password-recovery SMS code for the typed phone number, but only when that number
 * passes validation.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.net.callback.SendSmsCallback;
import com.zalbetro.assistant.util.FieldValidator;

class FindPasswordSendClickListener implements View.OnClickListener {
	final FindPasswordActivity activity;

	FindPasswordSendClickListener(FindPasswordActivity findPasswordActivity) {
		this.activity = findPasswordActivity;
	}

	@Override
	public void onClick(View view) {
		String phone = this.activity.phoneEdit.getText().toString();
		if (FieldValidator.validatePhone(this.activity, phone)) {
			// Disabling the button before the request blocks repeated taps while one is pending;
			// SendSmsCallback is given the captcha field and the button.
			this.activity.reloadCaptchaButton.setEnabled(false);
			GoldenMallApp.api.sendSmsCode(phone, "9902", "", new SendSmsCallback(
					this.activity, this.activity.captchaEdit, this.activity.reloadCaptchaButton));
		}
	}
}
