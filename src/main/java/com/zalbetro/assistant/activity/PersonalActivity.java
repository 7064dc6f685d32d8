/*
 * Shows the signed-in user's account summary and opens the account screens from it. onCreate sends
 * a user with no id to the login screen and finishes; otherwise it builds the views, binds clicks
 * and shows a loading dialog. onStart, and refresh through the Refreshable interface, request the
 * profile, and ProfileCallback replaces the shared userInfo, fills the texts and dismisses the
 * dialog. Click handlers read userInfo to pick a screen and fill its Bundle, so before the first
 * reply they see the defaults of a fresh UserInfo.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.model.UserInfo;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class PersonalActivity extends Activity implements View.OnClickListener,
		Refreshable {

	// default user info
	private UserInfo userInfo = new UserInfo();
	private LinearLayout msgLayout; // 消息条数
	private LinearLayout rechargeLayout; // 充值
	private LinearLayout cashLayout; // 提现
	private LinearLayout lockLayout; // 锁定账户
	private View tradingItem; // 交易
	private View passwordItem; // 密码修改
	private View mobileItem; // 绑定手机
	private View profileItem; // 账户详情
	private View moneyDetailsItem; // 资金明细
	private TextView nameText; // 账户名称
	private TextView msgCountText; // 待通知消息条数
	private TextView balanceText; // 可用资金
	private TextView mobileText; // 手机号码
	private TextView lockStatusText; // 锁定状态
	private TextView iconText; // 锁定状态图标
	ScrollView scrollView;
	/**
	 * Shown only in onCreate, so later loads from onStart or refresh run without it, though each
	 * reply still calls dismiss on it.
	 */
	private Dialog loadingDialog= null;// 加载中...对话框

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
		// Created before the user check, so loadingDialog is set on both paths.
		loadingDialog= DialogUtils.createLoadingDialog(this, "\u6570\u636e\u52a0\u8f7d\u4e2d...");
		String userId = AppUtils.getUserId();
		// An empty user id means nobody is signed in: the login screen opens and this activity
		// finishes without setting a layout, so initViews and bindListeners never run on that
		// path.
		if (TextUtils.isEmpty(userId)) {
			AppUtils.startLogin(this, "\u6211\u76843YX");
			finish();
		} else {
			setContentView(R.layout.layout_personal);
			initViews(); // 初始化视图
			bindListeners(); // 绑定监听
			loadingDialog.show();

		}
		ActivityHelper.addActivity( this );
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on each return to this screen, so the profile is reloaded whenever a child
		// screen closes; the id check keeps a signed-out user from sending a request.
		String userId = AppUtils.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			loadProfile();
		}
	}

	/**
	 * 获取个人中心相关信息
	 */
	private void loadProfile() {
		// Each call starts a new request with its own ProfileCallback; if calls overlap, each
		// reply replaces userInfo in turn.
		GoldenMallApp.api
                .getPersonalInfo( AppUtils.getUserId(),
						new ProfileCallback());
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		this.balanceText = (TextView) findViewById(R.id.tv_personnal_balance); // 可用资金
		this.iconText = (TextView) findViewById(R.id.tv_icon); // 锁定状态图标
		this.nameText = (TextView) findViewById(R.id.tv_personnal_name); // 账户名称
		this.msgCountText = (TextView) findViewById(R.id.tv_personnal_count_msg); // 待通知消息条数
		this.mobileText = (TextView) findViewById(R.id.tv_personnal_mobile); // 手机号码
		this.lockStatusText = (TextView) findViewById(R.id.tv_personal_iflock); // 锁定状态
		this.msgLayout = (LinearLayout) findViewById(R.id.ll_personnal_count_msg); // 消息条数
		this.cashLayout = (LinearLayout) findViewById(R.id.ll_personnal_getcash); // 提现
		this.rechargeLayout = (LinearLayout) findViewById(R.id.ll_personnal_recharge); // 充值
		this.lockLayout = (LinearLayout) findViewById(R.id.ll_personnal_lock); // 锁定账户
		this.profileItem = findViewById(R.id.item_personnal_profile); // 账户详情
		this.tradingItem = findViewById(R.id.item_personnal_trading); // 交易
		this.passwordItem = findViewById(R.id.item_personnal_password); // 密码修改
		this.mobileItem = findViewById(R.id.item_personnal_mobile); // 绑定手机
		moneyDetailsItem = findViewById(R.id.item_personnal_money_details); // 资金明细
		this.scrollView = (ScrollView) findViewById(R.id.sc);
	}

	/**
	 * 绑定事件监听器
	 */
	@SuppressLint("NewApi")
    private void bindListeners() {
		this.lockLayout.setOnClickListener(this);
		this.cashLayout.setOnClickListener(this);
		this.rechargeLayout.setOnClickListener(this);
		this.msgLayout.setOnClickListener(this);
		this.tradingItem.setOnClickListener(this);
		this.moneyDetailsItem.setOnClickListener(this);
		this.profileItem.setOnClickListener(this);
		this.mobileItem.setOnClickListener(this);
		this.passwordItem.setOnClickListener(this);
		findViewById(R.id.iv_personnal_realname_auth).setOnClickListener(this); // 实名认证
		// setOverScrollMode and View.OVER_SCROLL_NEVER exist only from API level 9, hence the
		// NewApi suppression on this method.
		this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * update phone TextView
	 */
	private void updatePhoneText() {
		// Reads the shared userInfo, so it shows the right label only after ProfileCallback has
		// stored the new object.
		if (userInfo.phoneVerified) {
			mobileText.setText(R.string.personal_phone_chbinding);
		} else {
			mobileText.setText(R.string.personal_phone_binding);
		}
	}

	/**
	 * 更新锁定状态
	 */
	private void updateLockState() {
		// A locked account gets the personal_account_open text with the lock icon; an unlocked one
		// gets personal_account_lock with the open-lock icon.
		if (userInfo.accountLocked) {
			lockStatusText.setText(R.string.personal_account_open);
			iconText.setBackgroundResource(R.drawable.personal_lock_icon);
		} else {
			iconText.setBackgroundResource(R.drawable.personal_open_lock_icon);
			lockStatusText.setText(R.string.personal_account_lock);
		}
	}

	@Override
	public void onClick(View v) {

		// One fresh Bundle per click; only some cases fill it, each with the keys its target
		// screen reads.
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		case R.id.item_personnal_profile: // 账户详情
			openAccount(bundle);
			break;

		case R.id.ll_personnal_count_msg: // 未读消息
			AppUtils.startActivity(this, MsgBoxActivity.class);
			break;

		case R.id.item_personnal_trading: // 交易
			// Trading and recharge get the balance as a double from userInfo, while money details
			// gets the formatted text from balanceText, suffix included.
			bundle.putDouble("balance", userInfo.balance);
			AppUtils.startActivity(this, TradingActivity.class, bundle);
			break;

		case R.id.item_personnal_money_details: // 资金明细
			bundle.putString("balance", balanceText.getText().toString().trim());
			AppUtils.startActivity(this, BillDetailActivity.class, bundle);
			break;

		case R.id.ll_personnal_recharge: // 充值
			bundle.putDouble("balance", userInfo.balance);
			com.umeng.analytics.MobclickAgent.onEvent(this, "charge");
			AppUtils.startActivity(this, ChargingActivity.class, bundle);
			break;

		case R.id.ll_personnal_getcash: // 提现
			// Opens no screen; only a toast is shown.
			AppUtils.showToast(this,"\u8be5\u529f\u80fd\u6682\u672a\u5f00\u653e\uff0c\u656c\u8bf7\u671f\u5f85...");
			break;

		case R.id.ll_personnal_lock: // 账户锁定
			bundle.putBoolean("lock_flag", userInfo.accountLocked);
			AppUtils.startActivity(this, LockAccountActivity.class, bundle);
			break;

		case R.id.item_personnal_password: // 密码修改
			AppUtils.startActivity(this, PasswordChangeActivity.class);
			break;

		case R.id.iv_personnal_realname_auth: // 实名认证
			AppUtils.startActivity(this, AuthenticationActivity.class);
			break;

		case R.id.item_personnal_mobile: // 手机绑定/修改
			bundle.putBoolean("phoneflag", userInfo.phoneVerified);
			bundle.putBoolean("email_flag", userInfo.emailVerified);// 判断邮箱是否绑定
			bundle.putString("phone", userInfo.userPhone);
			// A verified phone opens PhoneBindingActivity, which masks the number from the phone
			// extra; otherwise PhoneChgBindingActivity opens. Both receive the same three extras.
			if (userInfo.phoneVerified) {
				AppUtils.startActivity(this, PhoneBindingActivity.class, bundle);
			} else {
				AppUtils.startActivity(this, PhoneChgBindingActivity.class, bundle);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转账户页面
	 * 
	 * @param bundle
	 *            参数
	 */
	private void openAccount(Bundle bundle) {
		// Copies contact fields from the latest userInfo; before any reply these are the defaults
		// of a new UserInfo.
		bundle.putString("qq", userInfo.qq);
		bundle.putString("email", userInfo.email);
		bundle.putString("phone", userInfo.userPhone);
		bundle.putBoolean("email_flag", userInfo.emailVerified);// 判断邮箱是否绑定
		bundle.putBoolean("phoneflag", userInfo.phoneVerified);// 判断手机是否绑定
		AppUtils.startActivity( this, AccountActivity.class,
				bundle);
	}

	/**
	 * @descp: 重新加载个人信息
	 */
	@Override
	public void refresh( ) {

		// Reloads through the same request as onStart, without showing the loading dialog.
		loadProfile();
	}

	/**
	 * @descp: 用户个人信息回调类
	 */
	private class ProfileCallback extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(JSONObject response) {
			// The whole handling sits in one try, so a parse or view error is only printed, and
			// the dismiss after the catch still runs.
			try {
                userInfo = ResponseParser.parseUserInfo(response);
                // Three outcomes: success fills the screen, sessionInvalid opens the login screen
                // while this activity stays open, and anything else shows a failure dialog.
                if (userInfo.success) {
                    // The real name is shown only when realNameVerified is true; otherwise the
                    // account name is shown.
                    if (userInfo.realNameVerified) {
                        nameText.setText(userInfo.realName);
                    } else {
                        nameText.setText(userInfo.userAccount);
                    }
                    // Zero shows a fixed no-messages text; any other count, e.g. 3, is shown as
                    // the number followed by a text suffix.
                    if (userInfo.unreadMessages != 0) {
                        msgCountText.setText(userInfo.unreadMessages + "\u6761\u65b0\u6d88\u606f");
                    }else{
                        msgCountText.setText("\u65e0\u65b0\u6d88\u606f");
                    }
                    updatePhoneText();
                    updateLockState();
                    // "#0.00" always gives two decimals and at least one integer digit: 1234.5
                    // becomes "1234.50" and 0.5 becomes "0.50", then a space and one more
                    // character follow. The span covers only that last character (length-1 to
                    // length) and colours it white.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    String moneyStr=df.format(userInfo.balance) + " \u5143";
                    SpannableString moneySp = new SpannableString(moneyStr);
                    moneySp.setSpan(new ForegroundColorSpan(Color.WHITE), moneySp.length()-1, moneySp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    balanceText.setText(moneySp);
                    // Saves the lock flag in the app config under "hashlocked", so it is kept
                    // after this screen closes.
                    GoldenMallApp.config.putBoolean("hashlocked",(userInfo.accountLocked));
                } else if (userInfo.sessionInvalid ) {
					AppUtils.startActivity(PersonalActivity.this, LoginActivity.class);
                }else{
                    DialogUtils.showMessage( PersonalActivity.this, "\u4e2a\u4eba\u4e2d\u5fc3\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                }
			}catch (Exception e){
				e.printStackTrace();
			}
			DialogUtils.dismiss(loadingDialog);

		}

		@Override
		public void onFailure(Throwable throwable, JSONObject response) {
			// A null argument falls back to the login_failed string resource.
			showToast(null);
			DialogUtils.dismiss(loadingDialog);

		}

		@Override
		public void onFailure(Throwable throwable) {
			// Without a JSON body, DialogUtils shows its network-error message instead of a toast.
			DialogUtils.showNetworkError(PersonalActivity.this);
			DialogUtils.dismiss(loadingDialog);

		}

		private void showToast(String arg) {
			if (arg == null) {
				arg = getText(R.string.login_failed).toString();
			}
			AppUtils.showToast( PersonalActivity.this, arg );

		}

	}

}
