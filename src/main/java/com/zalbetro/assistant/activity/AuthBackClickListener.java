/*
 * Closes the authentication screen on click, without saving anything typed there.
 */
package com.zalbetro.assistant.activity;

import android.view.View;

class AuthBackClickListener implements View.OnClickListener {

	final AuthenticationActivity activity;

	AuthBackClickListener(AuthenticationActivity authenticationActivity) {
		this.activity = authenticationActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
