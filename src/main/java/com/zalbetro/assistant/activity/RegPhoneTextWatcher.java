/*
 * Enables the next button once the captcha field holds at least six characters, and swaps its
 * background to match.
 */
package com.zalbetro.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalbetro.assistant.R;

class RegPhoneTextWatcher implements TextWatcher {
	final RegStepOneActivity activity;

	RegPhoneTextWatcher(RegStepOneActivity regStepOneActivity) {
		this.activity = regStepOneActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The check reads the captcha field's length: 5 characters gives the normal, disabled
		// button, while 6 or more gives the pressed, enabled one.
		if (this.activity.captchaEditText.getText().toString().length() >= 6) {
			this.activity.nextButton.setBackgroundResource(R.drawable.btn_next_pressed);
			this.activity.nextButton.setEnabled(true);
			return;
		}
		this.activity.nextButton.setBackgroundResource(R.drawable.btn_next_normal);
		this.activity.nextButton.setEnabled(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
