/*
 * Runs a recharge screen with three ViewPager pages: telephone card, Alipay and Shengpay. The tab
 * labels, the sliding underline and the pager are kept in step through onClick and onPageSelected.
 * For the card page, denomination lists are fetched per carrier code, cached in cardsByCarrier and
 * shown in a drop-down list. RechargeCardsHandler gets this activity and can hand a list back
 * through setCardList, which stores it and rebuilds the popup. Card, Alipay and Shengpay
 * submissions each go to the server with their own handler. Payment results come back through
 * onActivityResult.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.ViewPagerAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.http.handler.AlipayRechargeHandler;
import com.zalbetro.assistant.http.handler.RechargeCardsHandler;
import com.zalbetro.assistant.http.handler.ShengpayRechargeHandler;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.listener.DecimalLimitWatcher;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.model.BillStore.BillRecord;
import com.zalbetro.assistant.model.PayData;
import com.zalbetro.assistant.model.PromptInfo;
import com.zalbetro.assistant.alipay.AlipayPayer;
import com.zalbetro.assistant.pay.PaymentHelper;
import com.zalbetro.assistant.pay.CreatePayOrderTask;
import com.zalbetro.assistant.util.AmountCalculator;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * app——充值模块(电话卡、支付宝、盛付通)
 */
public class ChargingActivity extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, Refreshable {

    /**
     * One third of the screen width in pixels, set by computeTabWidth before any tab change. The
     * underline animation uses 0, tabWidth and 2 * tabWidth as its x offsets for the three tabs.
     */
    int tabWidth = 0;
    private RadioButton mobileRadio;
    private RadioButton unicomRadio;
    private RadioButton telecomRadio;
    private EditText cardNumberEdit;
    private EditText cardPwdEdit;
    private TextView telcardTab;
    private TextView alipayTab;
    private TextView shengpayTab;
    private ImageView tabUnderline;
    private ViewPager rechargePager;
    private ImageButton backButton;
    private ImageButton actionBarButton;
    /**
     * Its text doubles as selection state. setPopupItems writes the prompt "请选择充值面额", and
     * submitTelcard refuses to submit while the text still contains "充值面额".
     */
    TextView popupHintText;
    private ListView channelList;
    private Button popupButton;
    /**
     * A new PopupWindow is built each time a card list is set, reusing popupLayout as its content.
     */
    PopupWindow channelPopup;
    private View popupLayout;
    /**
     * Holds the loading dialog of the latest request. loadCards and submitTelcard replace it, and
     * the handlers or setPopupItems dismiss it through this reference.
     */
    private Dialog progressDialog;
    private TextView alipayBalanceText;
    private EditText alipayAmountEdit;
    private TextView shengpayBalanceText;
    private EditText shengpayAmountEdit;
    private PaymentHelper paymentHelper;
    private LinearLayout rechargeLayout;
    private TextView hintText;
    private Button telcardSubmitButton;
    private Button alipaySubmitButton;
    private Button shengpaySubmitButton;
    TextView effectMoneyText;

    private View shengpayView;
    private View alipayView;
    private View telcardView;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, List<BillRecord>> cardsByCarrier = new HashMap<Integer, List<BillRecord>>();
    /**
     * Keeps the most recently set list. Lookups in this class read cardsByCarrier instead.
     */
    List<BillRecord> cardList;
    // 运营商类型:75移动、76联通、77电信
    private int carrierCode = 75;
    /**
     * Denomination id passed to the telephone-card recharge request; this class never assigns it,
     * so it is sent as null unless set from outside.
     */
    String cardDetailId;


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics session, paired with the onResume call below.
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
        setContentView(R.layout.layout_personal_recharge);
        ActivityHelper.addActivity(this);
        // Order matters: the tab width is needed before any underline animation, and the views
        // must exist before loadCards, setupPager and bindListeners use them. The first loadCards
        // always misses the empty cache, so it starts a request with a loading dialog.
        // applyIntentExtras runs last because it may move the pager after the page listener is
        // attached.
        computeTabWidth();
        initViews();
        loadCards();
        setupPager();
        bindListeners();
        initPaymentHelper();
        applyIntentExtras();
    }


    /** 初始化支付帮助类 */
    private void initPaymentHelper() {
        this.paymentHelper = new PaymentHelper(this);
    }

    /** 处理从前一个页面传递过来的数据 */
    private void applyIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // getDouble yields 0.0 when the key is absent, so a missing order total skips the
            // shortfall branch below.
            double balance = extras.getDouble("balance");
            // Shown with Java's double formatting, so a balance of 100 appears as "100.0元" on both
            // the Alipay and Shengpay pages.
            alipayBalanceText.setText(balance + "元");
            shengpayBalanceText.setText(balance + "元");
            double orderSumFee = extras.getDouble("ordersumfee");
            if (orderSumFee != 0) {
                // Switching pages first fires onPageSelected, which calls clearInputs. The amount
                // field is filled only afterwards, so it is not wiped.
                rechargePager.setCurrentItem(1);
                rechargeLayout.setVisibility(View.GONE);
                // The pre-filled amount is whatever AmountCalculator.subtract derives from the
                // order total and the balance. The same value goes into the field and into the
                // hint text.
                double amount = AmountCalculator.subtract(orderSumFee, balance);
                alipayAmountEdit.setText(String.valueOf(amount));
                hintText.setText("温馨提示:您最少充值" + amount + "元，才可以完成订单支付");
                hintText.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 绑定相关监听Listener，即对相关按钮进行事件的预置 */
    private void bindListeners() {
        actionBarButton.setOnClickListener(new ActionBarPopup(this));
        backButton.setOnClickListener(new ActivityClickListener(this));
        alipaySubmitButton.setOnClickListener(this);
        telcardSubmitButton.setOnClickListener(this);
        shengpaySubmitButton.setOnClickListener(this);

        mobileRadio.setOnClickListener(this);
        telecomRadio.setOnClickListener(this);
        unicomRadio.setOnClickListener(this);
        popupButton.setOnClickListener(this);
        // Only the Alipay amount field gets the decimal watcher; the Shengpay field has none.
        alipayAmountEdit.addTextChangedListener(new DecimalLimitWatcher(this));

        telcardTab.setOnClickListener(this);
        alipayTab.setOnClickListener(this);
        shengpayTab.setOnClickListener(this);

        channelList.setOnItemClickListener(new ChargingItemClickListener(this));
    }

    /** 计算Tab的宽度 */
    private void computeTabWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Integer division truncates, e.g. a width of 1080 or 1082 pixels both give 360.
        tabWidth = screenWidth / 3;
    }

    /** 加载相关控件 */
    @SuppressLint("InflateParams")
    private void initViews() {
        actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
        backButton = (ImageButton) findViewById(R.id.ib_common_backup);
        telcardTab = (TextView) findViewById(R.id.tv_recharge_telcard);
        alipayTab = (TextView) findViewById(R.id.tv_recharge_alipay);
        shengpayTab = (TextView) findViewById(R.id.tv_recharge_shengpay);
        tabUnderline = (ImageView) findViewById(R.id.tv_recharge_slide_underline);
        rechargePager = (ViewPager) findViewById(R.id.recharge_viewpager);
        // The pages are inflated without a parent, so their children are looked up on each
        // inflated view, not through the activity's content view.
        telcardView = getLayoutInflater().inflate(R.layout.layout_personal_recharge_telcard, null);
        unicomRadio = (RadioButton) telcardView.findViewById(R.id.btn_charging_unicom);
        telecomRadio = (RadioButton) telcardView.findViewById(R.id.btn_charging_telecom);
        mobileRadio = (RadioButton) telcardView.findViewById(R.id.btn_charging_mobile);
        cardNumberEdit = (EditText) telcardView.findViewById(R.id.register_card);
        cardPwdEdit = (EditText) telcardView.findViewById(R.id.register_pwd);
        telcardSubmitButton = (Button) telcardView.findViewById(R.id.btn_submit_telcard);
        effectMoneyText = (TextView) telcardView.findViewById(R.id.tv_charge_effectmoney);
        popupButton = (Button) telcardView.findViewById(R.id.ibtn_recharge_popwindow);
        popupHintText = (TextView) telcardView.findViewById(R.id.tv_recharge_popwindow);
        // Inflated once. Every PopupWindow built later reuses this layout and its list.
        popupLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_popwindow, null);
        channelList = (ListView) popupLayout.findViewById(R.id.lv_withdrawal_list);

        alipayView = getLayoutInflater().inflate(R.layout.layout_personal_recharge_alipay, null);
        alipaySubmitButton = (Button) alipayView.findViewById(R.id.btn_submit_alipay);
        alipayBalanceText = (TextView) alipayView.findViewById(R.id.recharge_balance);
        alipayAmountEdit = (EditText) alipayView.findViewById(R.id.recharge_money_num);
        hintText = (TextView) alipayView.findViewById(R.id.tv_recharge_hint);
        rechargeLayout = (LinearLayout) alipayView.findViewById(R.id.ll_recharge);

        shengpayView = getLayoutInflater().inflate(R.layout.layout_personal_recharge_shengpay, null);
        shengpaySubmitButton = (Button) shengpayView.findViewById(R.id.btn_submit_shengpay);
        shengpayBalanceText = (TextView) shengpayView.findViewById(R.id.recharge_sheng_balance);
        shengpayAmountEdit = (EditText) shengpayView.findViewById(R.id.recharge_money_shengnum);
    }

    /** 初始化Pager */
    private void setupPager() {
        List<View> viewList = new ArrayList<View>();
        viewList.add(telcardView);
        viewList.add(alipayView);
        viewList.add(shengpayView);
        // The list order fixes the page indices 0 card, 1 Alipay and 2 Shengpay. onClick,
        // onPageSelected and applyIntentExtras all rely on these indices.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(viewList);
        rechargePager.setAdapter(pagerAdapter);
        rechargePager.setCurrentItem(0);
        rechargePager.setOnPageChangeListener(this);
    }

    /**
     * <p>创建选择充值面额的PopupWindow
     */
    @SuppressLint("InlinedApi")
    private void showChannelPopup() {
        // The last argument makes the popup focusable. The background drawable below is set
        // because older platform versions do not dismiss a popup on the back key without one.
        channelPopup = new PopupWindow(popupLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        channelPopup.setTouchable(true);
        channelPopup.setOutsideTouchable(false);
        channelPopup.setBackgroundDrawable(new BitmapDrawable());
        // The labels come from the current carrier's entry in cardsByCarrier, so that entry must
        // be stored before this runs.
        setPopupItems(getCardLabels());
    }

    /** 设置PopupWindow里面的内容 */
    private void setPopupItems(ArrayList<String> entries) {
        // Resets the hint to the prompt text, which submitTelcard reads as "no denomination
        // chosen".
        popupHintText.setText("请选择充值面额");
        ArrayAdapter<String> popupAdapter = new ArrayAdapter<String>(this,
                R.layout.item_autotextview, entries);
        channelList.setAdapter(popupAdapter);
        // Closes the loading dialog from loadCards. On the cached path this reference may point to
        // a dialog that is already closed.
        DialogUtils.dismiss(progressDialog);
    }

    /** 清除之前输入的所有值 */
    public void clearInputs() {
        cardNumberEdit.setText("");
        cardPwdEdit.setText("");
        alipayAmountEdit.setText("");
        shengpayAmountEdit.setText("");
    }

    /** 标签的底线滑动 */
    private void updateTabColors(int position) {
        // Colours the chosen tab and slides the underline. The start offsets are tabWidth for page
        // 0, 0 for page 1 and tabWidth for page 2.
        switch (position) {
            case 0:
                telcardTab.setTextColor(getResources().getColor(R.color.light_green));
                alipayTab.setTextColor(getResources().getColor(R.color.main_content_text));
                shengpayTab.setTextColor(getResources().getColor(R.color.main_content_text));
                AppUtils.animateUnderline(tabUnderline, tabWidth, 0);
                break;
            case 1:
                telcardTab.setTextColor(getResources().getColor(R.color.main_content_text));
                shengpayTab.setTextColor(getResources().getColor(R.color.main_content_text));
                alipayTab.setTextColor(getResources().getColor(R.color.light_green));
                AppUtils.animateUnderline(tabUnderline, 0, tabWidth);
                break;
            case 2:
                telcardTab.setTextColor(getResources().getColor(R.color.main_content_text));
                alipayTab.setTextColor(getResources().getColor(R.color.main_content_text));
                shengpayTab.setTextColor(getResources().getColor(R.color.light_green));
                AppUtils.animateUnderline(tabUnderline, tabWidth, tabWidth * 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charging_mobile:
                // Each carrier button sets its code, clears the effect-money text, then reloads.
                // The reload uses the cache or sends a request.
                carrierCode = 75;
                effectMoneyText.setText("");
                loadCards();
                break;
            case R.id.btn_charging_telecom:
                carrierCode = 77;
                effectMoneyText.setText("");
                loadCards();
                break;
            case R.id.btn_charging_unicom:
                carrierCode = 76;
                effectMoneyText.setText("");
                loadCards();
                break;
            case R.id.tv_recharge_telcard:
                rechargePager.setCurrentItem(0);
                break;
            case R.id.tv_recharge_shengpay:
                rechargePager.setCurrentItem(2);
                break;
            case R.id.tv_recharge_alipay:
                rechargePager.setCurrentItem(1);
                break;
            case R.id.btn_submit_alipay:
                // Only emptiness is checked here. The raw text goes to the server, and the Alipay
                // handler receives the current progressDialog reference.
                String amount = alipayAmountEdit.getText().toString();
                if (StringUtils.isEmpty(amount)) {
                    AppUtils.showToast(this, "请输入充值金额");
                    return;
                }
                GoldenMallApp.api.rechargeAlipay(AppUtils.getUserId(), amount, new AlipayRechargeHandler(this, progressDialog));
                break;
            case R.id.btn_submit_telcard:
                submitTelcard();
                break;
            case R.id.ibtn_recharge_popwindow:
                // channelPopup is only created in showChannelPopup, so a tap before any card list
                // has loaded opens nothing.
                if (channelPopup != null)
                    channelPopup.showAsDropDown(popupButton, 0, 0);
                break;
            case R.id.btn_submit_shengpay:
                // Same empty check as Alipay. The Shengpay handler is given only this activity.
                String shengpayAmount = shengpayAmountEdit.getText().toString();
                if (StringUtils.isEmpty(shengpayAmount)) {
                    AppUtils.showToast(this, "请输入充值金额");
                    return;
                }
                GoldenMallApp.api.rechargeShengpay(AppUtils.getUserId(), shengpayAmount, new ShengpayRechargeHandler(this));
            default:
                break;
        }
    }

    /** 加载相关的卡 */
    private void loadCards() {
        // On a cache miss it shows a loading dialog and requests the list with the carrier code as
        // a string, e.g. "76". On a hit it rebuilds the popup from the stored list.
        List<BillRecord> cards = cardsByCarrier.get(carrierCode);
        if (cards == null) {
            this.progressDialog = DialogUtils.createLoadingDialog(this, "获取充值卡信息中...");
            this.progressDialog.show();
            GoldenMallApp.api.loadRechargeCards(
                    String.valueOf(carrierCode),
                    new RechargeCardsHandler(this, progressDialog));
        } else {
            setCardList(cards);
        }
    }

    public int getCardDetailId(int position) {
        // Position indexes the current carrier's cached list in the same order as getCardLabels.
        // It needs that carrier's list to be present in the cache.
        return cardsByCarrier.get(carrierCode).get(position).getCardDetailId();
    }

    public void setCardList(List<BillRecord> cardList) {
        this.cardList = cardList;
        // Filed under carrierCode as it stands when the list arrives, then the popup is rebuilt
        // from the cache.
        cardsByCarrier.put(carrierCode, cardList);
        showChannelPopup();
    }

    public ArrayList<String> getCardLabels() {
        ArrayList<String> labels = new ArrayList<String>();
        // Labels are face values with "元" appended, e.g. 50 becomes "50元", in the same order as
        // getCardDetailId positions.
        for(int i = 0; i < cardsByCarrier.get(carrierCode).size(); ++i) {
            labels.add(cardsByCarrier.get(carrierCode).get(i).getFaceValue() + "元");
        }
        return labels;
    }
    /** 提交电话卡充值 */
    private void submitTelcard() {
        String cardNumber;
        String cardPwd;
        cardNumber = cardNumberEdit.getText().toString();
        cardPwd = cardPwdEdit.getText().toString();
        // Checks run in order: denomination, card number, then password. Only the first failure is
        // shown as a toast.
        if (popupHintText.getText().toString().contains("充值面额")) {
            AppUtils.showToast(this, "请选择充值面额");
        } else if (TextUtils.isEmpty(cardNumber)) {
            AppUtils.showResToast(this, R.string.charging_info_cardnum);
        } else if (TextUtils.isEmpty(cardPwd)) {
            AppUtils.showResToast(this, R.string.charging_info_cardpwd);
        } else {
            // This dialog replaces progressDialog, and RechargeResponseHandler dismisses it
            // through that field.
            this.progressDialog = DialogUtils.createLoadingDialog(this, "充值中...");
            this.progressDialog.show();
            GoldenMallApp.api.rechargeTelcard(AppUtils.getUserId(),
                    carrierCode,
                    cardDetailId,
                    cardNumber,
                    cardPwd,
                    new RechargeResponseHandler());
        }
    }

    /** 跳转至支付宝页面 */
    public void submitAlipay(String url) {
        String amount = alipayAmountEdit.getText().toString();
        // The amount is read from the Alipay field at call time and passed with the URL and
        // paymentHelper to AlipayPayer.
        new AlipayPayer(this, paymentHelper).pay(url, amount);
    }

    /** 跳转至盛付通页面 */
    public void startShengpayPayment(PayData data) {
        // The Shengpay button id is passed as the task argument; the order number from the server
        // identifies the payment.
        new CreatePayOrderTask(this, data.getOrderNo()).execute(this.shengpaySubmitButton.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only "success" and "cancel" finish the activity; "fail" keeps it open. The dialog is
        // shown in every case, with an empty message for any other value.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String pay_result = bundle.getString("pay_result");
            String msg = "";
            if (pay_result.equalsIgnoreCase("success")) {
                msg = "支付成功";
                finish();

            } else if (pay_result.equalsIgnoreCase("fail")) {
                msg = "支付失败";
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                msg = "支付已被取消";
                finish();
            }
            AlertDialog dialog = new ChargingDialog(this, this);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    /** 按给定格式格式化日期 */
    @SuppressLint("SimpleDateFormat")
    private String formatDate(Date date, String pattern) {
        // A new formatter is built per call with the default locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page selection highlights its tab, clears all four input fields and logs an
        // analytics event. Switching pages therefore discards typed amounts and card data.
        switch (position) {
            case 0:
                updateTabColors(0);
                clearInputs();
                MobclickAgent.onEvent(this, "charge_tel");
                break;
            case 1:
                updateTabColors(1);
                clearInputs();
                MobclickAgent.onEvent(this, "charge_alipay");
                break;
            case 2:
                MobclickAgent.onEvent(this, "charge_ebank");
                updateTabColors(2);
                clearInputs();
                break;
            default:
                break;
        }
        rechargePager.setCurrentItem(position);
    }

    @Override
    public void refresh() {
        // Sends a request only when the current carrier has no cached list; otherwise it just
        // rebuilds the popup.
        loadCards();
    }

    public String getAmountText() {
        return alipayAmountEdit.getText().toString();
    }

    /** 电话卡充值的响应处理 */
    private class RechargeResponseHandler extends JsonHttpResponseHandler {

        /**
         * Starts as an empty PromptInfo. onFailure with a JSON body reports this object's text, or
         * the text from the last parsed response.
         */
        PromptInfo result = new PromptInfo();

        @Override
        public void onSuccess(JSONObject response) {
            // Three outcomes follow from the parsed result. Success ends the activity with
            // RESULT_OK and a "PAY" extra. An invalid session opens LoginActivity and finishes.
            // Anything else toasts the server message.
            this.result = ResponseParser.parseErrorResult(response);
            if (this.result.success) {
                Toast.makeText(ChargingActivity.this, "充值成功,1~10分钟内到账，如果在该时间段内未到账，请及时联系客服", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.putExtra("PAY", "PAY");
                ChargingActivity.this.setResult(Activity.RESULT_OK, intent);
                ChargingActivity.this.finish();
            } else {
                if (this.result.sessionInvalid) {
                    AppUtils.openActivity(ChargingActivity.this, LoginActivity.class);
                    ChargingActivity.this.finish();
                } else showError(result.text);
            }
            // Dismissed after every branch, including the ones that have already called finish.
            progressDialog.dismiss();
        }

        @Override
        public void onFailure(Throwable error, JSONObject errorResponse) {
            this.showError(result.text);
            progressDialog.dismiss();
        }

        @Override
        public void onFailure(Throwable e) {
            // Failure with no response body is treated as a network problem.
            AppUtils.showToast(ChargingActivity.this, "请检查网络");
            progressDialog.dismiss();
        }

        private void showError(String message) {
            // A null message falls back to the login_failed string resource.
            if( message == null ) {
                message = getText(R.string.login_failed).toString();
            }
            AppUtils.showToast(ChargingActivity.this, message);
        }

    }
}
