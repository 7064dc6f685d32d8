/*
 * Handles the JSON reply to a phone-binding request that carries a mobile number and SMS captcha.
 * If ResponseParser reports success, it opens the target activity with the number and captcha as
 * extras and finishes the calling activity. Otherwise, or when the server replies with an error
 * body, it shows a captcha-mismatch toast. The constructors differ only in the optional tab name
 * or Bundle they store, and the one not given stays null and is skipped.
 */
package com.zalbetro.assistant.net.captcha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;

import org.json.JSONObject;

public class BindPhoneCallback extends JsonHttpResponseHandler {
	public static final int REQUEST_CODE = 1;

	/**
	 * Intent extra keys under which the target activity receives the bound number and captcha; the
	 * receiving code must read these same strings.
	 */
	public static final String MOBILE_NUM_KEY = "key.str.mobile.num";
	public static final String CAPTCHA_KEY = "key.str.sms.captcha";

	private Activity activity;
	private Class<?> targetClass;
	private String tabName;
	private String mobile;
	private String captcha;
	private Bundle extras;

	public BindPhoneCallback(Activity activity, Class<?> targetActivity,
			String mobile, String captcha) {
		super();
		this.activity = activity;
		this.targetClass = targetActivity;
		this.mobile = mobile;
		this.captcha = captcha;
	}

	public BindPhoneCallback(Activity activity, Class<?> targetActivity,
			String mobile, String captcha, String tabName) {
		super();
		this.activity = activity;
		this.targetClass = targetActivity;
		this.tabName = tabName;
		this.mobile = mobile;
		this.captcha = captcha;
	}

	public BindPhoneCallback(Activity activity, Class<?> targetActivity,
			Bundle extras, String mobile, String captcha) {
		super();
		this.activity = activity;
		this.targetClass = targetActivity;
		this.extras = extras;
		this.mobile = mobile;
		this.captcha = captcha;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		launchTarget(jsonObject);
	}

	// 验证通过后打开目标页面并关闭当前页面，否则提示验证码不匹配
	private void launchTarget(JSONObject result) {
		boolean success = ResponseParser.parseBindResultWithReason(result).success;
		if (success) {
			Intent intent = new Intent(activity, targetClass);
			intent.putExtra(MOBILE_NUM_KEY, mobile);
			intent.putExtra(CAPTCHA_KEY, captcha);
			// The tab extra is added only for a non-empty name, so with the first and third
			// constructors, which leave tabName null, it is never added.
			if (!TextUtils.isEmpty(tabName)) {
				intent.putExtra("switchTab", tabName);
			}
			if (null != extras) {
				// Copied after the fixed extras, so a Bundle entry with the same key replaces the
				// number, captcha or tab value.
				intent.putExtras(extras);
			}
			activity.startActivityForResult(intent, REQUEST_CODE);
			activity.finish();
		} else {
			showCaptchaMismatch();
		}
	}

	@Override
	public void onFailure(Throwable error, JSONObject errorResponse) {
		showCaptchaMismatch();
	}

	@Override
	public void onFailure(Throwable error) {
		AppUtils.showToast(activity, "");
	}

	private void showCaptchaMismatch() {
		Toast.makeText(activity, R.string.captcha_not_match, Toast.LENGTH_SHORT)
				.show();
	}
}
