/*
 * Shows one order passed in under the "orderResult" extra and drives its payment. The pay button
 * opens a password dialog only for an order whose state is "10" with finance state "0"; any other
 * order is reordered by its goods code. Confirming the dialog pays at once, or, when the loaded
 * balance is below the amount due, opens ChargingActivity and pays only if that returns
 * PAY_SUCCESS_CODE. The balance is fetched on every onStart through GoodsInfoCallback, which
 * delivers it to onResult. The customer-service SDK is bound in onCreate and released in
 * onDestroy.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.LogUtil;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.model.GoodsItem;
import com.zalbetro.assistant.model.UserInfo;
import com.zalbetro.assistant.h.api.ResultCallback;
import com.zalbetro.assistant.net.handler.GoodsInfoCallback;
import com.zalbetro.assistant.net.handler.PayOrderCallback;
import com.zalbetro.assistant.net.handler.PaymentCallback;
import com.zalbetro.assistant.util.AmountCalculator;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.weldazo.cssdk.main.CSAPIFactory;
import com.weldazo.cssdk.main.ICSAPI;
import com.weldazo.cssdk.main.exception.CSInitialException;
import com.weldazo.cssdk.main.exception.CSUnValidateOperationException;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GoodsOrderActivity extends Activity implements View.OnClickListener,
		ResultCallback {
	public static final String TAG = GoodsOrderActivity.class.getSimpleName();
	/**
	 * Result code ChargingActivity must return for onActivityResult to go ahead with the payment.
	 */
	private static final int PAY_SUCCESS_CODE = 9000;
	private GoodsItem orderResult;
	private ImageButton backButton;
	private ImageButton actionButton;
	private TextView goodsNameText;
	private TextView orderNumText;
	private TextView goodsPriceText;
	private TextView buyNumText;
	private TextView roleNameText;
	private TextView gameServerText;
	private TextView tradeWayText;
	private TextView requiredPayText;
	private Button payButton;
	private LinearLayout payDialogView;
	private TextView balanceText;
	private EditText passwordInput;
	private Button dialogPayButton;
	private Button dialogCancelButton;
	private Dialog payDialog;
	private Dialog loadingDialog;
	private TextView serviceText;
	/**
	 * Null until the first user-info response reaches onResult; read by the pay dialog and by
	 * startRecharge.
	 */
	private UserInfo balanceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods_order);
		ActivityHelper.addActivity(this);
		readOrderResult();
		findViews();
		initViews();
		setListeners();
	}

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
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from ChargingActivity fetches the balance again and
		// the dialog shows the updated value.
		GoldenMallApp.api.queryUserInfo(AppUtils.getSession(),
				new GoodsInfoCallback(this));
	}

	private void readOrderResult() {
		orderResult = (GoodsItem) getIntent().getExtras().getSerializable("orderResult");
	}

	@SuppressLint("InflateParams")
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		goodsNameText = (TextView) findViewById(R.id.tv_goodsorder_goods_name);
		serviceText = (TextView) findViewById(R.id.tv_dialog);
		orderNumText = (TextView) findViewById(R.id.tv_goodsorder_order_num);
		goodsPriceText = (TextView) findViewById(R.id.tv_goodsorder_goods_price);
		buyNumText = (TextView) findViewById(R.id.tv_goodsorder_buy_num);
		roleNameText = (TextView) findViewById(R.id.tv_goodsorder_role_name);
		gameServerText = (TextView) findViewById(R.id.tv_goodsorder_game_server);
		tradeWayText = (TextView) findViewById(R.id.tv_goodsorder_trade_way);
		requiredPayText = (TextView) findViewById(R.id.tv_goodsorder_required_pay);
		payButton = (Button) findViewById(R.id.btn_goodsorder_immediate_pay);

		payDialogView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_goods_pay_dialog, null);
		balanceText = (TextView) payDialogView
				.findViewById(R.id.tv_goodspay_dialog_cash_state);
		passwordInput = (EditText) payDialogView
				.findViewById(R.id.et_goodspay_dialog_input_pwd);
		dialogPayButton = (Button) payDialogView
				.findViewById(R.id.btn_goodspay_dialog_pay);
		dialogCancelButton = (Button) payDialogView
				.findViewById(R.id.btn_goodspay_dialog_cancel);
	}

	private void initViews() {
		updatePayButton();
		fillOrderInfo();
		// payDialog and loadingDialog must exist before any click or callback, since
		// resetPayDialog and dismissLoadingDialog use them.
		createDialogs();
		initCustomerService();
	}

	private void setListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
		actionButton.setOnClickListener(new ActionBarPopup(this));
		payButton.setOnClickListener(this);
		dialogPayButton.setOnClickListener(this);
		dialogCancelButton.setOnClickListener(this);
		serviceText.setOnClickListener(this);
	}

	/**
	 * The label follows the checks that onClick uses: a payable order gets the pay label, while
	 * state "-1" and every other state get one of two reorder labels; both of those lead to
	 * reorder in onClick.
	 */
	private void updatePayButton() {
		if (isPayable())
			payButton.setText("立即支付");
		else if (isRepayable())
			payButton.setText("重新购买");
		else
			payButton.setText("再次购买");
	}

	private void fillOrderInfo() {
		goodsNameText.setText(orderResult.getGoodsName());
		orderNumText.setText(orderResult.getOrderNo());
		goodsPriceText.setText(orderResult.getPriceText());
		buyNumText.setText(String.valueOf(orderResult.getQuantity()));
		roleNameText.setText(orderResult.getOrderShRole());
		gameServerText.setText(orderResult.getLocationText());
		tradeWayText.setText(orderResult.getTradeText());
		// Shows the amount followed by a currency suffix, e.g. a pay amount of 12.5 is shown as
		// "12.5元".
		requiredPayText.setText(String.format("%s%s", orderResult.getPayAmount(),
				"元"));
	}

	private void createDialogs() {
		payDialog = DialogUtils.createCustomDialog(this, payDialogView);
		loadingDialog = DialogUtils.createLoadingDialog(this, getResources()
				.getString(R.string.goods_pay_pay_order));
	}

	/**
	 * Clears the typed password as well as closing the dialog, so a reopened dialog starts empty.
	 */
	private void resetPayDialog() {
		passwordInput.setText("");
		payDialog.dismiss();
	}

	public void dismissLoadingDialog() {
		loadingDialog.dismiss();
	}

	private boolean isPayable() {
		return TextUtils.equals(orderResult.getOrderState(), "10")
				&& TextUtils.equals(orderResult.getFinanceState(), "0");
	}

	private boolean isRepayable() {
		return TextUtils.equals(orderResult.getOrderState(), "-1");
	}

	@Override
	public void onResult(Object response) {
		showBalance(response);
	}

	private void showBalance(Object response) {
		balanceInfo = (UserInfo) response;
		balanceText.setText("可用余额：" + balanceInfo.balance);
	}

	private void requestPayment() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("session", AppUtils.getSession());
		params.put("orderId", String.valueOf(orderResult.getOrderId()));
		params.put(
				"password",
				AppUtils.hashPayPassword(passwordInput.getText().toString()));
		// PaymentCallback receives loadingDialog, which submitPayment has already shown.
		GoldenMallApp.api.payOrder(params, new PaymentCallback(
				this, loadingDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, including a cancelled recharge, only clears and closes the dialog
		// without paying; requestCode is not checked.
		if (resultCode == PAY_SUCCESS_CODE) {
			submitPayment();
			return;
		}
		resetPayDialog();
	}

	/**
	 * requestPayment reads the password field, so it must run before resetPayDialog clears it.
	 */
	private void submitPayment() {
		loadingDialog.show();
		requestPayment();
		resetPayDialog();
	}

	/**
	 * Passes the current balance and the amount due as doubles under "balance" and "ordersumfee";
	 * the result comes back to onActivityResult.
	 */
	private void startRecharge() {
		Intent intent = new Intent(this, ChargingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("balance", balanceInfo.balance);
		bundle.putDouble("ordersumfee", orderResult.getPayAmount());
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goodsorder_immediate_pay:
			MobclickAgent.onEvent(this, "buy_confirm");
			// Orders that are not payable skip the dialog and call reorder with the goods code;
			// PayOrderCallback receives the reply.
			if (isPayable()){
				payDialog.show();
			} else
				GoldenMallApp.api.reorder(orderResult
						.getGoodsCode(), new PayOrderCallback(this));
			break;
		case R.id.btn_goodspay_dialog_pay:
			try {
				// Any exception thrown in this block is only logged under TAG, and nothing is
				// shown to the user.
				FieldValidator.checkNotEmpty(passwordInput, "请输入支付密码！");
				// When AmountCalculator.isLess reports the balance below the amount due, the user
				// is sent to recharge first; otherwise payment is submitted at once.
				if (AmountCalculator.isLess(balanceInfo.balance,
						orderResult.getPayAmount())){
					MobclickAgent.onEvent(this, "buy_charge");
					startRecharge();
				}else{
					MobclickAgent.onEvent(this, "buy_pay");
					submitPayment();
				}
			} catch (Exception exception) {
				LogUtil.error(TAG, exception.getMessage());
			}
			break;
		case R.id.btn_goodspay_dialog_cancel:
			resetPayDialog();
			MobclickAgent.onEvent(this, "buy_cancel");
			break;
		case R.id.tv_dialog:
			// invoke online service
			startCustomerService();
			MobclickAgent.onEvent(this, "contact_service");
			break;
		default:
			break;
		}
	}

	/**
	 * Initializes the SDK with the stored "key.user.name" config value, or null when it is absent,
	 * and binds the account. On either SDK exception it shows a toast and releases at once, and
	 * onDestroy releases again.
	 */
	private void initCustomerService() {
		ICSAPI iCSAPI = CSAPIFactory.getCSAPI();
		try {
			iCSAPI.bindAccount(this,
					iCSAPI.init(this, GoldenMallApp.config
							.getString("key.user.name", null)));
		} catch (CSInitialException e) {
			e.printStackTrace();
			AppUtils.showToast(this,
					"客服系统异常,请拨打客服电话");
			releaseCustomerService();
		} catch (CSUnValidateOperationException c) {
			c.printStackTrace();
			releaseCustomerService();
			AppUtils.showToast(this,
					"客服系统异常，请重新尝试启动");
		}
	}

	private void startCustomerService() {
		try {
			CSAPIFactory.getCSAPI().startCS(this, "CSButton");
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this,
					"客服系统异常,请拨打客服电话");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCustomerService();
	}

	/**
	 * Only CSUnValidateOperationException is caught and printed; this can run twice, once after an
	 * init failure and again in onDestroy.
	 */
	private void releaseCustomerService() {
		ICSAPI iCSAPI = CSAPIFactory.getCSAPI();
		try {
			iCSAPI.releaseCS(this);
		} catch (CSUnValidateOperationException c) {
			c.printStackTrace();
		}
	}
}
