/*
 * Shows a user's QQ, email and phone from the launching intent's extras and sends them to the save
 * API. onCreate binds the views, fills them through loadAccountInfo and fillField, then attaches
 * click listeners; refresh leads to submitAccount. Verified email and phone inputs are disabled,
 * and a verified phone is shown masked. AccountSaveHandler receives the save result and either
 * closes the screen with a toast or stays and shows a dialog.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.StringUtils;
import com.zalbetro.assistant.model.DialogInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 账号信息Activity
 * */
public class AccountActivity extends Activity implements Refreshable {

	private ImageButton backButton;

	private Button saveButton;

	EditText qqInput;

	EditText emailInput;
	
	EditText phoneInput;
	
	/**
	 * Set only from the extras in loadAccountInfo; phone keeps the full number even when its input
	 * shows the masked form.
	 */
	String qq;
	
	String phone;
	
	String email;
	
	boolean emailVerified;
	
	boolean phoneVerified;

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so Umeng analytics can time the page.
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
		setContentView(R.layout.layout_personal_account);

		ActivityHelper.addActivity(this);

		bindViews();
		// Must follow bindViews, since loadAccountInfo writes into the inputs that bindViews
		// finds.
		loadAccountInfo();
		bindListeners();
	}

	private void bindViews() {
		backButton = (ImageButton) this.findViewById(R.id.ib_common_backup);
		saveButton = (Button) this.findViewById(R.id.tv_myprofile_save);
		qqInput = (EditText) this.findViewById(R.id.et_myprofile_qq);
		emailInput = (EditText) this.findViewById(R.id.et_myprofile_email);
		phoneInput = (EditText) this.findViewById(R.id.et_myprofile_phone);
	}

	public void loadAccountInfo() {

		Bundle bundle = getIntent().getExtras();
		qq = bundle.getString("qq");
		email = bundle.getString("email");
		phone = bundle.getString("phone");

		this.emailVerified = bundle.getBoolean("email_flag");
		this.phoneVerified = bundle.getBoolean("phoneflag");

		String phoneAlias = phone;
		if (!StringUtils.isBlank(qq)) {
			qqInput.setText(qq);
		}

		// 已验证的手机号只显示前7位
		if (phoneVerified) {
			// Needs phone to have at least 7 characters, or substring throws; for example
			// 12345678901 becomes 1234567****.
			String phonePrefix = phone.substring(0, 7);
			phoneAlias = phonePrefix + "****";
		}
		
		fillField(emailInput, email, emailVerified);
		fillField(phoneInput, phoneAlias, phoneVerified);
	}

	/**
	 * A verified field is locked and always given the value, even a blank one; an unverified field
	 * gets text only when the value is not blank, otherwise its layout text stays.
	 */
	private void fillField(EditText field, String value, boolean verified) {
		if (verified) {
			field.setEnabled(false);
			field.setText(value);
		} else if (!StringUtils.isBlank(value)) {
			field.setText(value);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
		saveButton.setOnClickListener(new AccountClickListener(this));
	}

    final void submitAccount() {
        // Sends the qq, email and phone fields, not the inputs' current text, so the phone sent is
        // the unmasked number.
        GoldenMallApp.api.saveAccountInfo(AppUtils.getSession(), qq, email, phone, new AccountSaveHandler());
    }

    @Override
    public void refresh() {
        submitAccount();
    }


    private class AccountSaveHandler extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);

			DialogInfo result = ResponseParser.parseBasicInfoSaveResult(response);
			// success means the save went through, so show a toast and close; otherwise keep the page
			// and show the message in a dialog.
			if (result.success) {
				AppUtils.showToast(AccountActivity.this, result.message);
				AccountActivity.this.finish();
			} else {
				DialogUtils.showMessage(AccountActivity.this, result.message);
			}
		}

		@Override
		public void onFailure(Throwable error) {
			DialogUtils.showNetworkError(AccountActivity.this);
		}


	}
}
