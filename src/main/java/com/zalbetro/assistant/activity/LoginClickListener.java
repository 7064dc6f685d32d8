/*
 * Tapping the captcha image requests a new picture for the id returned by generateCaptchaId. The
 * activity's CaptchaImageHandler receives the reply.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;

/** 点击验证码图片换一张 */
class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		GoldenMallApp.api.loadCaptcha(this.activity.generateCaptchaId(), this.activity.new CaptchaImageHandler());
	}
}
