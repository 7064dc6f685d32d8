package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.net.captcha.BindPhoneCallback;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.NetworkUtils;

/**
 * Handles the next step of password recovery: with a network present and a valid phone and
 * captcha, it asks the server to check the captcha and hands the result to a callback aimed at the
 * second registration step.
 */
class FindPasswordClickListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordClickListener(FindPasswordActivity findPasswordActivity) {
		this.activity = findPasswordActivity;
	}

	@Override
	public void onClick(View view) {
		String phone = this.activity.phoneEdit.getText().toString();
		String captcha = this.activity.captchaEdit.getText().toString();

		if (NetworkUtils.isNetworkAvailable(this.activity)) {
			// If validation fails nothing is sent to the server.
			if (FieldValidator.validatePhoneAndCaptcha(this.activity, phone, captcha)) {
				// The callback receives the target screen, the phone, the captcha and a source
				// tag.
				GoldenMallApp.api.checkCaptcha(phone, captcha, "9902",
						new BindPhoneCallback(this.activity, RegStepTwoActivity.class, phone,
								captcha, "FindPwdActivity"));
			}
		} else {
			AppUtils.showErrorToast(this.activity, "请检查网络");
			// Closes the progress dialog when the network check fails, so it does not stay on
			// screen.
			DialogUtils.dismissDialog(this.activity.progressDialog);
		}
	}
}
