/*
 * Copies the trimmed account inputs into the activity's fields on click, validates QQ, phone and
 * email, and calls submitAccount only when all three pass.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.util.FieldValidator;

class AccountClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountClickListener(AccountActivity accountActivity) {
		this.activity = accountActivity;
	}

	@Override
	public void onClick(View view) {
		// QQ is re-read on every tap, while email and phone are re-read only while unverified, so
		// a verified value cannot be changed from its field.
		this.activity.qq = this.activity.qqInput.getText().toString().trim();
		if (!this.activity.emailVerified) {
			this.activity.email = this.activity.emailInput.getText().toString().trim();
		}
		if (!this.activity.phoneVerified) {
			this.activity.phone = this.activity.phoneInput.getText().toString().trim();
		}
		// The && chain stops at the first failing check, so later fields are not validated once
		// one fails.
		if (FieldValidator.validateQq(this.activity, this.activity.qq)
				&& FieldValidator.validatePhone(this.activity, this.activity.phone)
				&& FieldValidator.validateEmail(this.activity, this.activity.email)) {
			this.activity.submitAccount();
		}
	}
}
