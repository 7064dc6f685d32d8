/*
 * Stores the typed real name and ID-card number in the shared app config, then closes the
 * authentication screen.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

import com.zalbetro.assistant.GoldenMallApp;

class AuthSaveClickListener implements View.OnClickListener {
	final AuthenticationActivity activity;

	AuthSaveClickListener(AuthenticationActivity authenticationActivity) {
		this.activity = authenticationActivity;
	}

	@Override
	public void onClick(View view) {
		// Both values are saved untrimmed, so leading or trailing spaces are kept, and an empty
		// field is saved as an empty string.
		String realName = this.activity.nameInput.getText().toString();
		String idCard = this.activity.cardInput.getText().toString();
		GoldenMallApp.config.put("key.user.realname", realName);
		GoldenMallApp.config.put("key.user.idcard", idCard);
		this.activity.finish();
	}
}
