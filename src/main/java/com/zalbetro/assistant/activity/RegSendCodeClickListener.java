/*
 * Requests the registration SMS code for the typed phone number when it validates; an invalid
 * number sends nothing and leaves the button enabled.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.net.callback.SendSmsCallback;
import com.zalbetro.assistant.util.FieldValidator;

class RegSendCodeClickListener implements View.OnClickListener {
	final RegStepOneActivity activity;

	RegSendCodeClickListener(RegStepOneActivity regStepOneActivity) {
		this.activity = regStepOneActivity;
	}

	@Override
	public void onClick(View view) {
		String phone = this.activity.phoneEditText.getText().toString();
		if (FieldValidator.validatePhone(this.activity, phone)) {
			// The button is disabled before the request, so repeated taps cannot send a second one
			// meanwhile; SendSmsCallback receives it with the captcha field.
			this.activity.reloadCaptchaButton.setEnabled(false);
			GoldenMallApp.api.sendSmsCode(phone, "9901", "", new SendSmsCallback(
					this.activity, this.activity.captchaEditText, this.activity.reloadCaptchaButton));
		}
	}
}
