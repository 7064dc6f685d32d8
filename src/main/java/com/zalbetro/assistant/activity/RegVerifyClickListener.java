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
		MobclickAgent.onEvent(this.activity, "verify_catcha_code");
		String editable = this.activity.phoneEditText.getText().toString();
		String editable2 = this.activity.captchaEditText.getText().toString();

		if (NetworkUtils.isNetworkAvailable(this.activity)) {
			if (FieldValidator.validatePhoneAndCaptcha(this.activity, editable, editable2)) {
				this.activity.dialog = DialogUtils.showLoadingDialog(this.activity, "正在进行验证码验证...");
				this.activity.dialog.show();
				GoldenMallApp.api.checkCaptcha(editable, editable2, "9901",
						new BindPhoneCallback(this.activity, RegStepTwoActivity.class, editable,
								editable2, "RegStepOneActivity"));
				this.activity.dialog.dismiss();
			}
		} else {
			AppUtils.showErrorToast(this.activity, "请检查网络");
			DialogUtils.dismissDialog(this.activity.dialog);
		}
	}
}
