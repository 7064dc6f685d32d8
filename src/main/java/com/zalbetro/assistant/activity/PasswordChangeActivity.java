/*
 * Lets the signed-in user change either the login password or the pay password, each on its own
 * page of a ViewPager. Tab taps and swipes both end in onPageSelected, which sets the shared mode
 * field (1 login, 2 pay), recolours the tabs, slides the underline and clears all four inputs.
 * Either OK button runs submit, which copies the current page's inputs into oldPwd and newPwd,
 * validates them and sends one changePassword request. ChangeResultCallback reads mode again when
 * the reply arrives, then dismisses loadingDialog, so both fields carry state from submit into the
 * callback.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.ViewPagerAdapter;
import com.zalbetro.assistant.model.PromptInfo;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.listener.ButtonEnableWatcher;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统修改登录密码和支付密码页面
 */
public class PasswordChangeActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private EditText newLoginPwdInput;// 新登陆密码
    private EditText oldLoginPwdInput;// 旧登陆密码

    private EditText newPayPwdInput;// 新支付密码
    private EditText oldPayPwdInput;// 旧的支付密码

    private ImageView tabUnderline;
    private ViewPager pager;// 页卡内容
    private TextView payPwdTab;
    private TextView loginPwdTab;

    private View loginPwdView;
    private View payPwdView;

    /**
     * Starts at 1 because initPager shows page 0, the login page, first; onPageSelected keeps it
     * in step with the page, and readInputs, submit and the callback all branch on it.
     */
    private int mode = 1; // 密码属于哪种:1.登陆 2.支付
    /**
     * Filled by readInputs at the start of each submit, so validation always works on freshly read
     * text; empty strings until then.
     */
    private String oldPwd = "";
    private String newPwd = "";

    private ImageButton backButton;
    private ImageButton actionBarButton;
    private Button loginOkButton; // OK button
    private Button payOkButton;
    /**
     * Created anew for each request that passes validation; every callback path dismisses it.
     */
    private Dialog loadingDialog;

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
        // initViews must run before initPager and bindListeners, because both use the views it
        // looks up and the two pages it inflates.
        setContentView(R.layout.layout_personal_password_change);
        ActivityHelper.addActivity(this);
        initViews();
        initPager();
        bindListeners();
    }

    /**
     * 初始化视图控件
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.ib_common_backup);
        this.actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
        loginPwdTab = (TextView) findViewById(R.id.tv_login_pwd);
        payPwdTab = (TextView) findViewById(R.id.tv_pay_pwd);
        tabUnderline = (ImageView) findViewById(R.id.tv_pwd_slide_underline);
        pager = (ViewPager) findViewById(R.id.recharge_viewpager);
        // Both pages are inflated without a parent so ViewPagerAdapter can attach them later;
        // their inputs and buttons are therefore looked up on the page views, not on the activity
        // layout.
        loginPwdView = getLayoutInflater().inflate(R.layout.layout_personal_loginpwd_changge, null);
        newLoginPwdInput = (EditText) loginPwdView.findViewById(R.id.et_new_loginpwd);
        oldLoginPwdInput = (EditText) loginPwdView.findViewById(R.id.et_old_loginpwd);
        loginOkButton = (Button) loginPwdView.findViewById(R.id.btn_login_ok);
        payPwdView = getLayoutInflater().inflate(R.layout.layout_personal_paypwd_changge, null);
        newPayPwdInput = (EditText) payPwdView.findViewById(R.id.et_new_paypwd);
        oldPayPwdInput = (EditText) payPwdView.findViewById(R.id.et_old_paypwd);
        payOkButton = (Button) payPwdView.findViewById(R.id.btn_pay_ok);
    }

    /**
     * 清空所有密码输入框
     */
    public void clearInputs() {
        // Clears both pages, not only the visible one, so text typed on one page is gone after any
        // page switch.
        newLoginPwdInput.setText("");
        oldLoginPwdInput.setText("");
        newPayPwdInput.setText("");
        oldPayPwdInput.setText("");
    }

    /**
     * 初始化页卡内容
     */
    private void initPager() {
        // Page order fixes the index mapping used elsewhere: index 0 is the login page (mode 1)
        // and index 1 the pay page (mode 2).
        List<View> views = new ArrayList<View>();
        views.add(loginPwdView);
        views.add(payPwdView);
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so onPageSelected does not run for the
        // first page; the field default mode = 1 covers it.
        pager.setOnPageChangeListener(this);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        this.backButton.setOnClickListener(new ActivityClickListener(this));
        this.actionBarButton.setOnClickListener(new ActionBarPopup(this));
        newLoginPwdInput
                .addTextChangedListener(new ButtonEnableWatcher(newLoginPwdInput, null));
        oldLoginPwdInput
                .addTextChangedListener(new ButtonEnableWatcher(oldLoginPwdInput, null));
        payPwdTab.setOnClickListener(this);
        loginPwdTab.setOnClickListener(this);
        loginOkButton.setOnClickListener(this);
        payOkButton.setOnClickListener(this);

    }

    /**
     * 获取用户输入
     * 
     * @param type
     */
    public void readInputs(int type) {
        // A type other than 1 or 2 leaves oldPwd and newPwd as they were. Both values are trimmed,
        // so input made only of spaces becomes empty and fails submit's empty checks.
        switch (type) {
            case 1:
                /* 登录密码 */
                newPwd = newLoginPwdInput.getText().toString().trim();
                oldPwd = oldLoginPwdInput.getText().toString().trim();
                break;
            case 2:
                /* 支付密码 */
                newPwd = newPayPwdInput.getText().toString().trim();
                oldPwd = oldPayPwdInput.getText().toString().trim();
                break;
            default:
                break;
        }

    }

    /**
     * 动态修改tab字体颜色以及移动下划线位置
     * 
     * @param index
     */
    private void updateTabs(int index) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // underline scale
        int width = dm.widthPixels / 2;
        switch (index) {
            // index here is the mode number, 1 or 2, not the page index; onPageSelected converts
            // page 0 to 1 and page 1 to 2 before calling.
            case 1:
                // tab parent view
                loginPwdTab.setTextColor(getResources().getColor(R.color.light_green));
                payPwdTab.setTextColor(getResources().getColor(R.color.main_content_text));
                AppUtils.translateView(tabUnderline, width, 0);
                break;
            case 2:
                loginPwdTab.setTextColor(getResources().getColor(R.color.main_content_text));
                payPwdTab.setTextColor(getResources().getColor(R.color.light_green));
                AppUtils.translateView(tabUnderline, 0, width);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currentIndex) {
        // Page 0 sets mode 1 and page 1 sets mode 2; other indexes change nothing. Clearing on
        // each switch means a submit only sees text typed on the current page since the last
        // switch.
        switch (currentIndex) {
            case 0:
                mode = 1;
                updateTabs(1);
                clearInputs();
                break;
            case 1:
                mode = 2;
                updateTabs(2);
                clearInputs();
                break;
            default:
                break;
        }
        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onClick(View v) {
        // Tab taps only change the page; mode, colours and clearing follow through onPageSelected.
        // Both OK buttons call the same submit, which acts on mode rather than on which button was
        // pressed.
        switch (v.getId()) {
            case R.id.tv_pay_pwd:
                pager.setCurrentItem(1);
                break;
            case R.id.tv_login_pwd:
                pager.setCurrentItem(0);
                break;
            case R.id.btn_login_ok: // ok for login pwd
                submit();
                break;
            case R.id.btn_pay_ok: // ok for pay pwd
                submit();
                break;
            default:
                break;

        }
    }

    /**
     * 内容验证
     */
    private void submit() {
        // Checks run in a fixed order and stop at the first failure, each with a toast: empty old
        // password, empty new password, FieldValidator's rule (login only), a new pay password
        // equal to the stored login password (pay only), then old equal to new. In mode 2 with old
        // and new both "abc", the format check is skipped and the last check blocks the request.
        readInputs(mode);
        if (StringUtils.isEmpty(oldPwd)) {
            AppUtils.showToast(this, "\u539f\u59cb\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (StringUtils.isEmpty(newPwd)) {
            AppUtils.showToast(this, "\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (FieldValidator.isInvalidPassword(newPwd) && mode == 1) {
            AppUtils.showToast(this, R.string.register_pwd);
        } else {
            // If nothing is stored under "key.user.pwd" the default null is returned,
            // newPwd.equals(null) is false, and the pay-password clash check never blocks.
            String loginPwd = GoldenMallApp.config
                    .getString("key.user.pwd", null);
            if (mode == 2 && newPwd.equals(loginPwd)) {
                // 登录密码与支付密码一致给用户提示
                AppUtils.showToast(this, R.string.register_pwdcomp);
            } else {
                if (oldPwd.equals(newPwd)) {
                    AppUtils.showToast(this, "\u539f\u5bc6\u7801\u548c\u65b0\u5bc6\u7801\u4e0d\u80fd\u76f8\u540c");
                } else {
                    // Shown before the request starts, so each callback path has a dialog to
                    // dismiss.
                    loadingDialog = DialogUtils.createLoadingDialog(this, "\u6570\u636e\u63d0\u4ea4\u4e2d");
                    loadingDialog.show();
                    // A pay password is sent as setting and paying send it, the login password as typed
                    GoldenMallApp.api.changePassword(AppUtils.getUserId(),
                            mode == 2 ? AppUtils.hashPayPassword(oldPwd) : oldPwd,
                            mode == 2 ? AppUtils.hashPayPassword(newPwd) : newPwd, mode, new ChangeResultCallback());
                }
            }
        }

    }

    /**
     * @descp: 修改密码回调类
     */
    private class ChangeResultCallback extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(JSONObject response) {
            // parseErrorResult turns the reply into a PromptInfo whose success, sessionInvalid and
            // text fields pick one of three outcomes.
            PromptInfo resultInfo = ResponseParser.parseErrorResult(response);
            if (resultInfo.success) {
                // After a login-password change the login screen is opened before this activity
                // finishes; a pay-password change only closes the page.
                if (mode == 1) {
                    AppUtils.startActivity(PasswordChangeActivity.this, LoginActivity.class);
                }
                showToast("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                PasswordChangeActivity.this.finish();
            } else {
                // The sessionInvalid flag on a failed result sends the user to the login screen instead
                // of showing the error text.
                if (resultInfo.sessionInvalid) {
                    Intent i = new Intent(PasswordChangeActivity.this,
                            LoginActivity.class);
                    startActivity(i);
                    // 页面跳转到：登陆页面
                    PasswordChangeActivity.this.finish();
                } else {
                    showToast(resultInfo.text);
                }
            }
            // Runs after every branch, including those that call finish.
            DialogUtils.dismiss(loadingDialog);
        }

        @Override
        public void onFailure(Throwable throwable, JSONObject response) {
            // A null argument makes showToast use the login_failed string resource.
            showToast(null);
            DialogUtils.dismiss(loadingDialog);

        }

        @Override
        public void onFailure(Throwable throwable) {
            // This overload has no JSON body, so a fixed network message is shown through AppUtils
            // instead of the inner showToast.
            AppUtils.showToast(PasswordChangeActivity.this, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
            DialogUtils.dismiss(loadingDialog);

        }

        /**
         * Takes a server message or null; null is replaced by the login_failed resource text
         * before the Toast is built.
         */
        private void showToast(String arg) {
            if (arg == null) {
                arg = getText(R.string.login_failed).toString();
            }
            Toast.makeText(PasswordChangeActivity.this, arg, Toast.LENGTH_SHORT).show();
        }
    }

}
