/*
 * Real-name verification screen that lays out a name input and an ID card input and hands clicks
 * to two listeners; nothing in this class reads the inputs or calls a server.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 实名认证Activity
 * 
 */
public class AuthenticationActivity extends Activity {

	private ImageButton backButton;

	private TextView saveButton;

	EditText nameInput;

	EditText cardInput;

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics pause hook, matched by MobclickAgent.onResume below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_realname_authentication);

		ActivityHelper.addActivity(this);

		// bindListeners calls methods on the buttons that bindViews finds, so swapping these two
		// calls would throw NullPointerException.
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		backButton = (ImageButton) this.findViewById(R.id.ib_common_backup);
		saveButton = (TextView) this.findViewById(R.id.tv_myrealname_save);
		nameInput = (EditText) findViewById(R.id.et_myrealname_realname);
		cardInput = (EditText) findViewById(R.id.et_myrealname_card);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new AuthBackClickListener(this));
		saveButton.setOnClickListener(new AuthSaveClickListener(this));
	}
}
