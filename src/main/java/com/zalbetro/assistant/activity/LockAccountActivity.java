/*
 * Locks the user's account or, when the starting intent's lock_flag is true, unlocks it, using one
 * screen whose texts and confirm field change with the mode. readLockFlag sets serverMode to 0 for
 * unlocking or 1 for locking and relabels the views through applyLockMode, and the confirm button
 * goes to LockAccountSubmitListener. The nested AccountLockResponseHandler parses the reply into
 * lockResult, closes progressDialog and reports the outcome with a message chosen by serverMode.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.base.lib.core.http.JsonResponseHandler;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.model.DialogInfo;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 锁定账户Activity
 * 
 */
public class LockAccountActivity extends Activity {

	/**
	 * 后退按钮
	 */
	private ImageButton backButton;

	/**
	 * 动作条按钮
	 */
	private ImageButton actionBarButton;

	/**
	 * 确认按钮
	 */
	private Button confirmButton;

	/**
	 * 标题
	 */
	private TextView titleText;

	/**
	 * 提示信息
	 */
	private TextView hintText;

	/**
	 * 初始密码输入框
	 */
	EditText passwordInput;
	
	/**
	 * 确认密码输入框
	 */
	EditText passwordConfirmInput;

	/**
	 * Package-private like the inputs and serverMode, so other classes in this package can reach
	 * it; every handler outcome dismisses it.
	 */
	Dialog progressDialog;

	private DialogInfo lockResult = null;

	/**
	 * 0 when unlocking, 1 when locking; showLockResult picks its text from it.
	 */
	int serverMode;

	boolean lockFlag = false;

	@Override
	protected void onPause() {
		super.onPause();
		/**友盟统计*/
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		/**友盟统计*/
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_lock_account);
		
		ActivityHelper.addActivity(this);
		
		bindViews();
		bindListeners();

		readLockFlag();
	}
	
	/**
	 * 绑定组件
	 */
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		confirmButton = (Button) findViewById(R.id.btn_confirm_locked);
		titleText = (TextView) findViewById(R.id.tv_title_name);
		hintText = (TextView) findViewById(R.id.tv_myaccount_hint);
		passwordInput = (EditText) findViewById(R.id.et_myaccount_password);
		passwordConfirmInput = (EditText) findViewById(R.id.et_myaccount_password_confirm);
	}
	
	/**
	 * 读取锁定信息
	 */
	private void readLockFlag() {
		Bundle bundle = getIntent().getExtras();
		// A missing lock_flag reads as false, which selects locking.
		lockFlag = bundle.getBoolean("lock_flag");
		if (lockFlag) {
			serverMode = 0;// 开启
			// Unlocking hides the hint and the confirm-password field; locking shows the confirm
			// field and leaves the hint as the layout has it.
			hintText.setVisibility(View.GONE);
			applyLockMode(View.GONE, R.string.myaccount_password_open, R.string.myaccount_confirm_open, R.string.myaccount_title_open);
		} else {
			serverMode = 1;// 锁定账号
			applyLockMode(View.VISIBLE, R.string.myaccount_password_lock, R.string.myaccount_confirm_lock, R.string.myaccount_title_lock);
		}
	}
	
	/**
	 * The last three arguments are string resource ids; only the confirm field's visibility
	 * changes here.
	 */
	private void applyLockMode(int confirmVisibility, int res_password, int res_confirm, int res_title) {
		passwordConfirmInput.setVisibility(confirmVisibility);
		passwordInput.setHint(res_password);
		confirmButton.setText(res_confirm);
		titleText.setText(res_title);
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new LockAccountCancelListener(this));
		actionBarButton.setOnClickListener(new ActionBarPopup(this));
		confirmButton.setOnClickListener(new LockAccountSubmitListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 锁定帐号服务器端异步回应处理类
	 */
	class AccountLockResponseHandler extends JsonResponseHandler {

		@Override
		public void onSuccess(JSONObject response) {
			lockResult = ResponseParser.parseLockAccountResult(response);
			DialogUtils.dismissDialog(progressDialog);
			// success is handled alike in both modes; the screen finishes first and the
			// message uses whichever text matches serverMode.
			if (lockResult.success) {
				finish();
				showLockResult("账户解锁成功", "账户锁定成功");
			} else {
				showLockResult("无法解锁,密码错误", "锁定失败");
			}
			// Both fields are cleared after every parsed reply, success or not.
			passwordConfirmInput.setText("");
			passwordInput.setText("");
		}

		private void showLockResult(String unlockMessage, String lockMessage) {
			// Unlocking shows the text as both a toast and a dialog; locking shows only the
			// dialog.
			if (serverMode == 0) {
				AppUtils.showToast(LockAccountActivity.this, unlockMessage);
				DialogUtils.showMessage(LockAccountActivity.this, unlockMessage);
			} else {
				DialogUtils.showMessage(LockAccountActivity.this, lockMessage);
			}
		}

		@Override
		public void onFailure(Throwable throwable, JSONObject errorResponse) {
			// A failure status with a reply is a refusal, shown as onSuccess shows one.
			showLockResult("无法解锁,密码错误", "锁定失败");
			DialogUtils.dismissDialog(progressDialog);
		}

		@Override
		public void onError(Throwable e) {
			// Shows the generic network error rather than a lock result, then closes the progress
			// dialog.
			DialogUtils.showNetworkError(LockAccountActivity.this);
			DialogUtils.dismissDialog(progressDialog);
		}
	}
}
