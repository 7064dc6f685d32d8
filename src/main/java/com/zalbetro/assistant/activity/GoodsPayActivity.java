/*
 * Runs checkout for one goods item passed in by the previous screen: it shows the trade ways,
 * trade place and amount due, collects a role name, QQ and phone, and places the order through
 * GoldenMallApp.api. onCreate binds views, fills them from selectedGoods and asks for the user's
 * info, which arrives later in userInfo through onResult. Pressing pay runs validateAll, then
 * checkPayPassword, then shows the progress dialog and calls submitOrder; checkNotSelfSeller and
 * checkPayPassword stop this flow by throwing, and onPayNowClicked catches and only logs. With no
 * pay password set, the password dialog sends a hashed password to the server instead of ordering.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.FileLogger;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.app.util.Base64;
import com.zalbetro.assistant.h.api.ResultCallback;
import com.zalbetro.assistant.net.handler.GoodsInfoCallback;
import com.zalbetro.assistant.http.response.OrderSubmitCallback;
import com.zalbetro.assistant.http.response.PayPwdCallback;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.listener.HistoryFocusListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.model.GoodsItem;
import com.zalbetro.assistant.model.UserInfo;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品支付Activity
 * 
 */
public class GoodsPayActivity extends Activity implements OnClickListener, ResultCallback {

	/**
	 * LogCat调试标签
	 */
	public static final String TAG = GoodsPayActivity.class.getSimpleName();

	private AutoCompleteTextView usernameInput; // 角色名输入框
	private AutoCompleteTextView qqInput; // 联系QQ输入框
	private AutoCompleteTextView phoneInput; // 联系电话输入框
	private EditText payPasswordInput; // 付款时设置支付密码输入框

	private TextView tradePlaceText; // 交易地点
	private TextView shouldPayText; // 应付金额

	private Button tradeWayOneButton; // 交易方式1按钮
	private Button tradeWayTwoButton; // 交易方式2按钮
	private Button payNowButton; // 立即付款按钮
	private Button payPwdConfirmButton; // 付款密码对话框确定按钮
	private Button payPwdCancelButton; // 付款密码对话框取消按钮

	private ImageButton backButton; // 后退按钮
	private ImageButton actionBarButton; // 动作栏按钮

	private LinearLayout tradePlaceLayout; // 交易地点布局
	private LinearLayout payPwdDialogView; // 付款密码对话框视图
	private ImageView tradePlaceDivider; // 交易地点分割线

	/**
	 * 选择的商品项
	 */
	private GameDetail selectedGoods;

	/**
	 * Created in bindViews, shown just before each order submission and handed to the order and
	 * pay-password callbacks.
	 */
	private Dialog orderDialog; // 提交订单进度条对话框
	/**
	 * Built in initPayPwdDialog around payPwdDialogView; checkPayPassword shows it when the user
	 * has no pay password.
	 */
	private Dialog payPwdDialog; // 付款时设置支付密码对话框

	private UserInfo userInfo; // 用户信息

	/**
	 * Opened on the RoleName preferences file in bindViews; the input history in saveInput uses a
	 * different file, sharesp.
	 */
	SharedPreferences rolePrefs;

	/**
	 * Paired with MobclickAgent.onPause in onPause so analytics records the page's visible time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods_pay);

		ActivityHelper.addActivity(this);

		// Must come before initViews, whose fillGoodsInfo reads selectedGoods.
		readSelectedGoods();
		// Must come before initViews and bindListeners, which need the buttons and the inflated
		// payPwdDialogView.
		bindViews();
		initViews();
		bindListeners();
		// Started after the views exist; the reply comes back asynchronously.
		requestUserInfo();
	}

	/**
	 * Reached for touches that no child view consumed; on a press it hides the soft keyboard of
	 * the focused view, then lets the default handling run.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) GoodsPayActivity.this
				.getSystemService(GoodsPayActivity.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& GoodsPayActivity.this.getCurrentFocus() != null) {
			if (GoodsPayActivity.this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(GoodsPayActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The three contact fields therefore come back empty after a pause; their earlier values
		// survive only as the history saveInput stored.
		clearInputs();
	}

	/**
	 * 从上一Activity获取传递过来的商品项
	 */
	private void readSelectedGoods() {
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry a serializable GameDetail under the key selectGoods.
		selectedGoods = (GameDetail) extras.getSerializable("selectGoods");
	}

	/**
	 * 绑定组件
	 */
	@SuppressLint("InflateParams")
	private void bindViews() {
		rolePrefs = getSharedPreferences("RoleName", Context.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		tradeWayOneButton = (Button) findViewById(R.id.btn_goodspay_tradeway_one);
		tradeWayTwoButton = (Button) findViewById(R.id.btn_goodspay_tradeway_two);
		payNowButton = (Button) findViewById(R.id.btn_goodspay_pay_now);
		usernameInput = (AutoCompleteTextView) findViewById(R.id.et_goodspay_input_username);
		// Role-name suggestions start after one typed character.
		usernameInput.setThreshold(1);
		qqInput = (AutoCompleteTextView) findViewById(R.id.et_goodspay_contact_qq);
		phoneInput = (AutoCompleteTextView) findViewById(R.id.et_goodspay_contact_phone);
		qqInput.setThreshold(0);
		phoneInput.setThreshold(0);
		tradePlaceText = (TextView) findViewById(R.id.tv_goodspay_trade_place);
		shouldPayText = (TextView) findViewById(R.id.tv_goodspay_should_pay);
		tradePlaceDivider = (ImageView) findViewById(R.id.iv_goodspay_trade_place_dvider);
		tradePlaceLayout = (LinearLayout) findViewById(R.id.layout_goodspay_trade_place);
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent because initPayPwdDialog later makes it the content of
		// payPwdDialog.
		payPwdDialogView = (LinearLayout) inflater.inflate(
				R.layout.layout_goods_pay_setpaypwd_dialog, null);
		payPasswordInput = (EditText) payPwdDialogView
				.findViewById(R.id.et_goodspay_setpaypwd_dialog_input);
		payPwdConfirmButton = (Button) payPwdDialogView
				.findViewById(R.id.btn_goodspay_setpaypwd_dialog_confirm);
		payPwdCancelButton = (Button) payPwdDialogView
				.findViewById(R.id.btn_goodspay_setpaypwd_dialog_cancel);
		orderDialog = DialogUtils.createLoadingDialog(this, getResources()
				.getString(R.string.goods_pay_create_order));
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		fillGoodsInfo();
		initPayPwdDialog();
	}

	/**
	 * 为组件绑定事件监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
		actionBarButton.setOnClickListener(new ActionBarPopup(this));
		tradeWayOneButton.setOnClickListener(this);
		tradeWayTwoButton.setOnClickListener(this);
		payPwdConfirmButton.setOnClickListener(this);
		payPwdCancelButton.setOnClickListener(this);
		payNowButton.setOnClickListener(this);
		// The keys qq, role and phone match the history keys saveInput writes in submitOrder.
		qqInput.setOnFocusChangeListener(new HistoryFocusListener(this, qqInput,
				"qq"));
		usernameInput.setOnFocusChangeListener(new HistoryFocusListener(this,
				usernameInput, "role"));
		phoneInput.setOnFocusChangeListener(new HistoryFocusListener(this,
				phoneInput, "phone"));
	}

	/**
	 * 保存输入的信息
	 * @param flag 存储键
	 * @param editText 输入框
	 */
	private void saveInput(String flag, AutoCompleteTextView editText) {
		String message = editText.getText().toString();
		SharedPreferences sharedPreferences = getSharedPreferences("sharesp",
				Context.MODE_PRIVATE);
		// History is one comma-terminated string, newest first: with 123,456, stored, saving 789
		// gives 789,123,456, while saving 456 changes nothing because 456, is already present.
		String isHistory = sharedPreferences.getString(flag, "");
		if (!isHistory.contains(message + ",")) {
			StringBuilder builder = new StringBuilder(isHistory);
			builder.insert(0, message + ",");
			sharedPreferences.edit().putString(flag, builder.toString())
					.commit();
		}
	}

	/**
	 * 从服务器端获取用户信息
	 */
	private void requestUserInfo() {
		GoldenMallApp.api.queryUserInfo(AppUtils.getSession(),
				new GoodsInfoCallback(this));
	}

	/**
	 * 填充订单数据
	 */
	private void fillGoodsInfo() {
		// The first trade way is always read, so the goods must carry at least one trade way; the
		// second is read only when hasMultipleTradeWays is true.
		String txname = selectedGoods.getTradeWay(0).getName();
		tradePlaceText.setText(selectedGoods.getTradeAddress(0));
		tradeWayOneButton.setText(txname);
		shouldPayText.setText(String.valueOf(selectedGoods.getPurchaseTotal() + " 元"));
		if (selectedGoods.hasMultipleTradeWays()) {
			// The second way is hidden only for featured goods under 50: a featured total of 30
			// hides it, a total of 50 shows it.
			if (selectedGoods.isFeatured() && selectedGoods.getPurchaseTotal() < 50) {
				tradeWayTwoButton.setVisibility(View.GONE);
			} else {
				tradeWayTwoButton.setVisibility(View.VISIBLE);
			}
			// The label is set even when the button is hidden; with a single trade way the button
			// keeps the visibility from the layout.
			tradeWayTwoButton.setText(selectedGoods.getTradeWay(1).getName());
		}
		// Only the first way's name decides the initial place row, which is hidden when that name
		// is 邮寄.
		hideTradePlace(txname);
	}

	/**
	 * 初始化支付密码对话框
	 */
	private void initPayPwdDialog() {
		payPwdDialog = DialogUtils.createViewDialog(this, payPwdDialogView);
	}

	public void dismissOrderDialog() {
		orderDialog.dismiss();
	}

	@Override
	public void onResult(Object result) {
		// Set by the user-info request started in onCreate; checkPayPassword reads it, so paying
		// before this arrives leaves it null.
		userInfo = (UserInfo) result;
	}

	public void openOrderResult(GoodsItem item) {
		AppUtils.openActivity(this, GoodsOrderActivity.class, "orderResult",
				item);
	}

	/**
	 * 关闭支付密码对话框并提交订单
	 */
	public void submitOrderAfterPwd() {
		// Same tail as onPayNowClicked, but validateAll and checkPayPassword are not run again
		// here.
		payPwdDialog.dismiss();
		orderDialog.show();
		submitOrder();
	}

	/**
	 * 向服务器发送提交订单请求
	 */
	private void submitOrder() {
		// Role name, phone and QQ are trimmed; phone and QQ go out as plain text, while the role
		// name is GBK-encoded and then Base64-encoded.
		String username = usernameInput.getText().toString().trim();
		String userphone = phoneInput.getText().toString().trim();
		String userqq = qqInput.getText().toString().trim();
		// History is saved before the request is sent, whatever the order's outcome, and saveInput
		// stores the untrimmed field text.
		this.saveInput("qq", qqInput);
		this.saveInput("phone", phoneInput);
		this.saveInput("role", usernameInput);
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("session", AppUtils.getSession());
			params.put("goodsId", String.valueOf(selectedGoods.getId()));
			params.put("orderSumFee", String.valueOf(selectedGoods.getPurchaseTotal()));
			params.put("orderNum", String.valueOf(selectedGoods.getPurchaseCount()));
			params.put("goodPrice", String.valueOf(selectedGoods.getPrice()));
			params.put("orderShRole",
					Base64.encode(username.getBytes("GBK")));
			params.put("tradeType", getTradeType());
			params.put("tradeAddr",
					Base64.encode(getTradeAddress().getBytes("GBK")));
			params.put("buyerPhone", userphone);
			params.put("buyerQq", userqq);
			params.put("deviceFlag", "PH");
		} catch (UnsupportedEncodingException e) {
			FileLogger.log(TAG, e.getMessage());
		}
		GoldenMallApp.api.placeOrder(params, new OrderSubmitCallback(this, orderDialog));
	}

	/**
	 * 获得交易方式
	 * @return 交易方式ID
	 */
	private String getTradeType() {
		// The chosen way is read back from button one's background: the pressed drawable means way
		// 0, and any other background means way 1, as set by setTradeWayBackgrounds from onClick.
		if (FieldValidator.isSameDrawable(tradeWayOneButton.getBackground(),
				getResources().getDrawable(R.drawable.btn_common_radio_press))) {
			return String.valueOf(selectedGoods.getTradeWay(0).getId());
		}
		return String.valueOf(selectedGoods.getTradeWay(1).getId());
	}

	/**
	 * 获得交易地址
	 * @return 交易地址信息
	 */
	private String getTradeAddress() {
		// An empty place text is replaced by a single space before submitOrder encodes it.
		return TextUtils.isEmpty(tradePlaceText.getText().toString()) ? " "
				: tradePlaceText.getText().toString();
	}

	/**
	 * 校验输入的所有字段
	 */
	private void validateAll() {
		// Runs inside onPayNowClicked's try block, so an exception from any step skips the
		// password check and the submission.
		checkRequiredFields();
		checkFormats();
		checkNotSelfSeller();
	}

	/**
	 * 校验必需内容
	 */
	private void checkRequiredFields() {
		FieldValidator.checkNotEmpty(usernameInput, "请输入用户名");
		FieldValidator.checkNotEmpty(qqInput, "请输入QQ号");
		FieldValidator.checkNotEmpty(phoneInput, "请输入手机号");
	}

	/**
	 * 校验输入内容格式
	 */
	private void checkFormats() {
		FieldValidator.checkQqFormat(qqInput, "QQ号格式不正确,请重新输入");
		FieldValidator.checkPhoneFormat(phoneInput, "手机号格式不正确,请重新输入");
	}

	/**
	 * 卖家不能购买自己发布的商品
	 */
	private void checkNotSelfSeller() {
		// Compares the goods' seller id, as text, against the current session string; a match
		// blocks the purchase.
		if (TextUtils.equals(String.valueOf(selectedGoods.getSellId()),
				AppUtils.getSession())) {
			AppUtils.showToast(this, "卖家不允许购买自己发布的商品");
			// The exception only ends the pay flow; onPayNowClicked catches it after the toast has
			// shown.
			throw new IllegalStateException("卖家不允许购买自己发布的商品");
		}
	}

	/**
	 * 选择交易方式
	 */
	private void selectTradeWay(int wayOneBackground, int wayTwoBackground,
			String tradeWay, int tradePlaceIndex) {
		// onClick passes the pressed and normal drawables swapped between the two buttons, so one
		// looks selected and the other plain.
		setTradeWayBackgrounds(wayOneBackground, wayTwoBackground);
		// Hide, then show: 邮寄 hides the place row, 当面 or 拍卖行 shows it, and any other name leaves
		// its visibility unchanged.
		hideTradePlace(tradeWay);
		showTradePlace(tradeWay);
		// The place text follows the chosen way's index, 0 or 1, even while the row is hidden.
		updateTradePlace(tradePlaceIndex);
	}

	/**
	 * 设置交易方式背景选中
	 */
	private void setTradeWayBackgrounds(int tradeWayOneResID,
			int tradeWayTwoResID) {
		tradeWayOneButton.setBackgroundResource(tradeWayOneResID);
		tradeWayTwoButton.setBackgroundResource(tradeWayTwoResID);
	}

	/**
	 * 隐藏交易地点栏位
	 * @param txname 交易方式名称
	 */
	private void hideTradePlace(String txname) {
		if (TextUtils.equals("邮寄", txname)) {
			tradePlaceLayout.setVisibility(View.GONE);
			tradePlaceDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示交易地点栏位
	 * @param txname 交易方式名称
	 */
	private void showTradePlace(String txname) {
		if (TextUtils.equals("当面", txname)
				|| TextUtils.equals("拍卖行", txname)) {
			tradePlaceLayout.setVisibility(View.VISIBLE);
			tradePlaceDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据点击的不同交易方式更新交易地点
	 * @param index 交易方式序号
	 */
	private void updateTradePlace(int index) {
		tradePlaceText.setText(selectedGoods.getTradeAddress(index));
	}

	/**
	 * 清空输入信息
	 */
	private void clearInputs() {
		usernameInput.setText("");
		qqInput.setText("");
		phoneInput.setText("");
	}

	/**
	 * 检查用户是否设置密码，没有设置密码，则要求用户设置
	 */
	private void checkPayPassword() {
		// An empty payPassword opens the dialog and throws, so onPayNowClicked never reaches
		// orderDialog.show or submitOrder.
		if (StringUtils.isEmpty(userInfo.payPassword)) {
			payPwdDialog.show();
			throw new IllegalArgumentException("未设置支付密码");
		}
	}

	/**
	 * 立即支付按钮按下
	 */
	private void onPayNowClicked() {
		try {
			validateAll();
			checkPayPassword();
			orderDialog.show();
			submitOrder();
		} catch (Exception e) {
			FileLogger.log(TAG, e.getMessage());
		}
	}

	/**
	 * 确认按钮按下
	 */
	private void onSetPayPwdConfirmed() {
		try {
			FieldValidator.checkNotEmpty(payPasswordInput, "请设置支付密码");
			String session = AppUtils.getSession();
			// Only the hash from AppUtils.hashPayPassword is sent, together with the session; the
			// callback also receives orderDialog.
			String passwordHash = AppUtils.hashPayPassword(payPasswordInput.getText().toString());
			GoldenMallApp.api.setPayPassword(session, passwordHash, new PayPwdCallback(this, orderDialog));
		} catch (Exception e) {
			FileLogger.log(TAG, e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goodspay_tradeway_one:
			// Each button logs a fixed analytics event name, whatever trade-way label it shows.
			MobclickAgent.onEvent(GoodsPayActivity.this, "face_to_face");
			selectTradeWay(R.drawable.btn_common_radio_press,
					R.drawable.btn_common_radio_normal, tradeWayOneButton
							.getText().toString(), 0);
			break;
		case R.id.btn_goodspay_tradeway_two:
			MobclickAgent.onEvent(GoodsPayActivity.this, "mail");
			selectTradeWay(R.drawable.btn_common_radio_normal,
					R.drawable.btn_common_radio_press, tradeWayTwoButton
							.getText().toString(), 1);
			break;
		case R.id.btn_goodspay_pay_now:
			MobclickAgent.onEvent(GoodsPayActivity.this, "buy_info");
			onPayNowClicked();
			break;
		case R.id.btn_goodspay_setpaypwd_dialog_confirm:
			onSetPayPwdConfirmed();
			break;
		case R.id.btn_goodspay_setpaypwd_dialog_cancel:
			// Cancel only closes the dialog; nothing is sent.
			payPwdDialog.dismiss();
			break;
		}
	}
}
