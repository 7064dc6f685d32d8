/*
 * Runs the sign-in screen: the Next button checks the username and password, login() shows a
 * loading dialog and sends either a plain request or one that carries a captcha, and
 * LoginResponseHandler reads the reply. On success it navigates according to the opener's
 * "firstLevelPage" extra and stores the session. On a rejected login it may reveal the captcha row
 * and fetch a fresh image through CaptchaImageHandler. captchaRequired and captchaId are shared
 * between the reply handler and the next login() call, so the captcha image and the next request
 * carry the same id.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.model.DialogInfo;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.listener.ButtonEnableWatcher;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView registerLink;
	private TextView findPwdLink;
	private Button nextButton;
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText captchaInput;
	private ViewGroup captchaLayout;
	private ImageView captchaImage;

	/**
	 * Starts false in onCreate and is overwritten by each rejected login reply; login() reads it
	 * to choose between the plain and the captcha request.
	 */
	private boolean captchaRequired;
	/**
	 * Set only by generateCaptchaId, just before a captcha image is requested, so the next captcha
	 * login sends the id of the image the user is looking at.
	 */
	private String captchaId;
	private Dialog loadingDialog;

	@Override
	protected void onPause() {
		super.onPause();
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

		setContentView(R.layout.layout_login);
		ActivityHelper.addActivity(this);

		// Views must be looked up before setListeners attaches handlers to them.
		initViews();
		setListeners();
		captchaRequired = false;
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		registerLink = (TextView) findViewById(R.id.tv_login_register);
		findPwdLink = (TextView) findViewById(R.id.tv_login_findpwd);
		usernameInput = (EditText) findViewById(R.id.et_login_username);
		passwordInput = (EditText) findViewById(R.id.et_login_passsword);
		nextButton = (Button) findViewById(R.id.btn_login_next);

		nextButton=(Button)findViewById(R.id.btn_login_next);

		captchaLayout=(ViewGroup)findViewById(R.id.ll_login_captcha);
		captchaImage=(ImageView)findViewById(R.id.iv_login_captch_img);
		captchaInput=(EditText)findViewById(R.id.et_login_captcha_text);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findPwdLink.setOnClickListener(this);
		captchaImage.setOnClickListener(new LoginClickListener(this));

		passwordInput.addTextChangedListener(new ButtonEnableWatcher(
				passwordInput, nextButton, "login"));
	}

	/**
	 * The username arrives URL-encoded. Both credentials are put into the config store before the
	 * request is sent, so they are there whatever the outcome.
	 */
	private void login(String username, String pwd) {
		// Every path below either dismisses this dialog itself or hands it to
		// LoginResponseHandler, whose callbacks dismiss it.
		loadingDialog = DialogUtils.createLoadingDialog(
				LoginActivity.this, "登录中...");
		loadingDialog.show();

		GoldenMallApp.config.put("key.user.pwd",pwd);
		GoldenMallApp.config.put("key.user.name",username);


		if(captchaRequired){
			String captcha=captchaInput.getText().toString();
			// When a captcha is required but left blank, no request is sent: a hint is shown and
			// the dialog closed, though the credentials were already stored above.
			if(TextUtils.isEmpty(captcha)){
				AppUtils.showToast(LoginActivity.this, R.string.login_captcha);
                DialogUtils.dismiss(loadingDialog);
			}else{
				GoldenMallApp.api.loginWithCaptcha(username, pwd, captchaId, captcha,
                        new LoginResponseHandler());
			}
		}else{
			GoldenMallApp.api.login(username, pwd, new LoginResponseHandler());
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goHome();
	}

	private void goHome() {
		AppUtils.switchToTab(LoginActivity.this,"首页");
		finish();
	}

	final String generateCaptchaId() {
		// Math.random() lies in [0, 1), so the id is a decimal string from "0" to "99999"; for
		// example 0.123456 gives 12345.6, which is cast to 12345.
		captchaId = Integer.toString((int) (Math.random() * 100000));
		return captchaId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_common_backup:
			goHome();
			break;
		case R.id.tv_login_register:
			AppUtils.openActivity(LoginActivity.this, RegStepOneActivity.class);
			break;
		case R.id.tv_login_findpwd:
			AppUtils.openActivity(LoginActivity.this, FindPasswordActivity.class);
			break;
		case R.id.btn_login_next:
			MobclickAgent.onEvent(LoginActivity.this, "login");
			// The emptiness check runs on the encoded text, which is empty only when the field is;
			// a name like "a b" is sent as "a+b". The password is passed unencoded.
			String username = URLEncoder.encode(usernameInput.getText().toString());
			String pwd = passwordInput.getText().toString();
			if (TextUtils.isEmpty(username)) {
				AppUtils.showToast(LoginActivity.this, R.string.login_inputaccount);
			} else if (TextUtils.isEmpty(pwd)) {
				AppUtils.showToast(LoginActivity.this, R.string.login_inputpwd);
			}else {
				login(username, pwd);
			}
			break;
		default:
			break;
		}
	}

	private class LoginResponseHandler extends JsonHttpResponseHandler {
		private DialogInfo result;

		@Override
		public void onSuccess(JSONObject response) {
			result = ResponseParser.parseLoginSessionResult(response);
			if (result.success) {
				// Where to go after login depends on the opener's "firstLevelPage" extra: only the
				// "我的3YX" branch and the fallback finish this screen, while the "设置" and home-tab
				// branches switch tabs without calling finish().
				String firstLevelPage=LoginActivity.this.getIntent().getStringExtra("firstLevelPage");
				if(TextUtils.equals("我的3YX", firstLevelPage)){
					AppUtils.switchToTab(LoginActivity.this, "我的3YX");
					LoginActivity.this.finish();
				}else if(TextUtils.equals("设置", firstLevelPage)){
					AppUtils.switchToTab(LoginActivity.this, "设置");
				}else if(TextUtils.equals("定制游戏", firstLevelPage)|| TextUtils.equals("退出", firstLevelPage)
						|| TextUtils.equals("session失效", firstLevelPage)){
					AppUtils.switchToTab(LoginActivity.this,"首页");
				}else{
					LoginActivity.this.finish();
				}
				// The session is saved under "key.session" on every successful reply, whichever
				// navigation branch ran above.
				GoldenMallApp.config.put("key.session", result.session);
			} else {
				// captchaRequired tells whether a captcha is now required; clearPassword whether to
				// clear the password field.
				captchaRequired=result.captchaRequired;
				if(captchaRequired){
					captchaLayout.setVisibility(View.VISIBLE);
					// A fresh id is generated for every captcha image, so each rejected attempt
					// that needs a captcha replaces captchaId.
					GoldenMallApp.api.loadCaptcha(generateCaptchaId(),new CaptchaImageHandler());
				}
				showError(result.message);
				if(result.clearPassword){
					passwordInput.setText("");
				}
			}
			DialogUtils.dismiss(loadingDialog);
		}

		@Override
		public void onFailure(Throwable error, JSONObject errorResponse) {
			DialogUtils.dismiss(loadingDialog);
			// no parsed result exists when the request itself failed
			showError(result == null ? null : result.message);
		}

		@Override
		public void onFailure(Throwable error) {
			AppUtils.showMessage(LoginActivity.this, "请检查网络");
			DialogUtils.showNetworkDialog(LoginActivity.this);
			DialogUtils.dismiss(loadingDialog);
		}

		private void showError(final String msg) {
			// Falls back to the login_failed string resource when no message is available.
			String errorMsg = msg == null ? getText(R.string.login_failed)
					.toString() : msg;
            AppUtils.showMessage(LoginActivity.this, errorMsg);
		}

	}

	class CaptchaImageHandler extends BinaryHttpResponseHandler {
		@Override
		public void onSuccess(byte[] response) {
			// decodeByteArray returns null for bytes that are not a decodable image; the previous
			// captcha picture then stays in place.
			Bitmap bitmap=BitmapFactory.decodeByteArray(response, 0, response.length);
			if(bitmap!=null){
				captchaImage.setImageBitmap(bitmap);
			}
		}
	}
}
