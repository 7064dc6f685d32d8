/*
 * Verifies the registration phone and SMS captcha: logs an analytics event, checks connectivity
 * and the field format, shows a loading dialog, then sends the captcha check with a
 * BindPhoneCallback aimed at the second registration step.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.net.captcha.BindPhoneCallback;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

class RegVerifyClickListener implements View.OnClickListener {

	final RegStepOneActivity activity;

	RegVerifyClickListener(RegStepOneActivity regStepOneActivity) {
		this.activity = regStepOneActivity;
	}

	@Override
	public void onClick(View view) {
		// The event is logged on every tap before any check, so it counts attempts made offline or
		// with bad input too.
		MobclickAgent.onEvent(this.activity, "verify_catcha_code");
		String phone = this.activity.phoneEditText.getText().toString();
		String captcha = this.activity.captchaEditText.getText().toString();

		if (NetworkUtils.isNetworkAvailable(this.activity)) {
			if (FieldValidator.validatePhoneAndCaptcha(this.activity, phone, captcha)) {
				this.activity.dialog = DialogUtils.showLoadingDialog(this.activity, "正在进行验证码验证...");
				this.activity.dialog.show();
				// Besides the next screen's class, the callback carries the phone, the captcha and
				// the caller's name "RegStepOneActivity".
				GoldenMallApp.api.checkCaptcha(phone, captcha, "9901",
						new BindPhoneCallback(this.activity, RegStepTwoActivity.class, phone,
								captcha, "RegStepOneActivity"));
				this.activity.dialog.dismiss();
			}
		} else {
			// Offline path: shows an error toast and dismisses the dialog stored from an earlier
			// tap; nothing is sent.
			AppUtils.showErrorToast(this.activity, "请检查网络");
			DialogUtils.dismissDialog(this.activity.dialog);
		}
	}
}
