/*
 * Confirms the user's current phone number with an SMS code before moving on to the change-binding
 * screen. The number comes from the intent's phone extra and is shown masked. Confirm only reveals
 * the code input and the send and next buttons; send asks for a code for that phone, and next
 * checks the typed code through BindPhoneCallback, which is given PhoneChgBindingActivity and a
 * Bundle carrying phone, the code and phoneflag true.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.net.captcha.BindPhoneCallback;
import com.zalbetro.assistant.net.callback.SendSmsCallback;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.NetworkUtils;
import com.zalbetro.assistant.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @descp: 用户绑定手机号码
 */
public class PhoneBindingActivity extends Activity implements View.OnClickListener {

	// ui
	private Button sendSmsButton;
	Button confirmButton;
	private Button nextButton;
	private EditText captchaInput;
	private ImageButton backButton;
	private ImageButton actionBarButton;
	TextView phoneText;
	private String phone;// 用户手机号码
	/**
	 * Length of the SMS code; PhoneCaptchaWatcher enables confirm once this many characters are
	 * typed.
	 */
	static final int SMS_CODE_LENGTH = 6;

	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_phone_binding);
		ActivityHelper.addActivity(this);
		initViews();
		showMaskedPhone();
		bindListeners();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		this.sendSmsButton = (Button) findViewById(R.id.btn_phonebind_send_sms);
		this.confirmButton = (Button) findViewById(R.id.btn_phonebind_confirm);
		this.nextButton = (Button) findViewById(R.id.btn_phonebind_next);
		this.captchaInput = (EditText) findViewById(R.id.et_phonebind_captcha);
		phoneText = (TextView) findViewById(R.id.tv_phonebind_num);
	}

	/**
	 * 显示掩码后的电话号码<br>
	 * 即手机号前七位+****<br>
	 * 例：186****
	 */
	public void showMaskedPhone() {
		// Needs the launching intent to carry extras with a phone of at least seven characters:
		// null extras, a null phone or a shorter number throws here. For example "12345678901" is
		// shown as "1234567****".
		Bundle bundle = this.getIntent().getExtras();
		phone = bundle.getString("phone");
		phoneText.setText(phone.substring(0, 7) + "****");
	}

	/**
	 * 绑定点击事件监听器
	 */
	private void bindListeners() {
		this.actionBarButton.setOnClickListener(new ActionBarPopup(this));
		this.backButton.setOnClickListener(new ActivityClickListener(this));
		this.sendSmsButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.captchaInput
				.addTextChangedListener(new PhoneCaptchaWatcher(this));
	}

	@Override
	public void onClick(View view) {
		// Read once for every button and not trimmed; only the next branch uses it.
		String smsCaptcha = captchaInput.getText().toString();
		switch (view.getId()) {
		case R.id.btn_phonebind_next: // 下一步
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putString("mEtSmsCaptcha", smsCaptcha);
			bundle.putBoolean("phoneflag", true);
			// Network state is checked before the empty-code check, so with no connection the
			// network toast appears even for an empty code.
			if (NetworkUtils.isConnected( PhoneBindingActivity.this )) {
				if (StringUtils.isEmpty(smsCaptcha)) {
					AppUtils.showToast( this, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a" );
				} else {
					GoldenMallApp.api.checkSmsCaptcha(phone, smsCaptcha,
							"9904",
							new BindPhoneCallback(this, PhoneChgBindingActivity.class,
									bundle, phone, smsCaptcha));
				}
			} else {
				AppUtils.showToast( this, "\u8bf7\u68c0\u67e5\u7f51\u7edc" );
			}
			break;

		case R.id.btn_phonebind_send_sms: // 获取短信验证码
			if(FieldValidator.checkPhone(this, phone) ){
				// If checkPhone fails nothing is disabled or sent; otherwise the button is
				// disabled first and handed to SendSmsCallback together with captchaInput.
				sendSmsButton.setEnabled(false);
				GoldenMallApp.api.sendSmsCaptcha(phone,
						"9904", "",
						new SendSmsCallback( this, captchaInput, sendSmsButton ));
			}
			break;
		case R.id.btn_phonebind_confirm: // 确定
			// Confirm swaps itself for the code input and the send and next buttons; nothing is
			// sent until send is pressed.
			nextButton.setVisibility(android.view.View.VISIBLE);
			confirmButton.setVisibility(android.view.View.GONE);
			captchaInput.setVisibility(android.view.View.VISIBLE);
			sendSmsButton.setVisibility(android.view.View.VISIBLE);
			break;
		default:
			break;
		}

	}

}
