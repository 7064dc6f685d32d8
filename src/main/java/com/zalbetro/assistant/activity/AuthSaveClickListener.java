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
		String editable = this.activity.nameInput.getText().toString();
		String editable2 = this.activity.cardInput.getText().toString();
		GoldenMallApp.config.put("key.user.realname", editable);
		GoldenMallApp.config.put("key.user.idcard", editable2);
		this.activity.finish();
	}
}
