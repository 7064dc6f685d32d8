/*
 * Final step shared by registration and password reset: the user enters a password, which is
 * checked locally and sent with the phone number and SMS code passed in by the previous screen.
 * The "switchTab" extra names the source screen. Whether it contains "FindPwdActivity" picks
 * resetPassword or register, the parser for the reply and the success toast.
 * RegisterResponseHandler stores the returned session on success, shows the result and dismisses
 * the progress dialog.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ButtonEnableWatcher;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.NetworkUtils;
import com.zalbetro.assistant.util.PageUtils;
import com.zalbetro.assistant.model.DialogInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 设置注册新密码
 * 
 */
public class RegStepTwoActivity extends Activity implements View.OnClickListener {

    private ImageButton mIbBackup;

    private Button mBtnNext;

    private EditText mEtPwd;

    private Dialog progressDialog;

    /**
     * Both come from the intent and are sent unchanged with the request.
     */
    private String phone, smsCode;

    private String tab; // 获取的来源

    private static final int MIN_PASSWORD_LENGTH = 6; // 最小密码字符长度

    @Override
    protected void onPause(){
    	
    	super.onPause();
		MobclickAgent.onPause(this);
}
	
    @Override
    protected void onResume(){
    	
		super.onResume();
		MobclickAgent.onResume(this);
}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_password);
        
        ActivityHelper.addActivity(this);
        
        findViews();
        bindListeners();
        // Runs after the listeners are attached, which works because the extras are only read
        // inside onClick and the response handler.
        loadIntentExtras();
    }

    /**
     * 读取intent extra的内容
     */
    private void loadIntentExtras() {

        Intent intent = getIntent();        
        // These keys are the same literals as PhoneChgBindingActivity.EXTRA_MOBILE_NUM and
        // EXTRA_SMS_CAPTCHA.
        phone = intent.getStringExtra("key.str.mobile.num");        
        smsCode = intent.getStringExtra("key.str.sms.captcha");
        // The source checks call contains on this value, so the launching screen must supply it.
        tab = intent.getStringExtra("switchTab");

    }
    
    private void findViews() {
        mIbBackup = (ImageButton) findViewById(R.id.ib_common_backup);
        mEtPwd = (EditText) findViewById(R.id.register_passsword);
        mBtnNext = (Button) findViewById(R.id.btn_register_next);
    }

    private void bindListeners() {
        // 点击事件
        mBtnNext.setOnClickListener(this);
        mIbBackup.setOnClickListener(this);
        // 监听button是否可以点击
        mEtPwd.addTextChangedListener(new ButtonEnableWatcher(mEtPwd, mBtnNext));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_next:
                // Disabled first so a double tap sends only one request;
                // RegisterResponseHandler.onSuccess turns it back on when the server reports
                // failure.
                mBtnNext.setEnabled(false);// 重复点击，两次网路请求

                // 友盟注册计数
                MobclickAgent.onEvent(this, "register");

                String password = mEtPwd.getText().toString();
                // 判断网络
                if (!NetworkUtils.isNetworkAvailable(RegStepTwoActivity.this)) {
                    AppUtils.showErrorToast(RegStepTwoActivity.this, "请检查网络");
                    DialogUtils.dismissDialog(progressDialog);

                } else {
                    // 判断密码强度
                    if (password.length() < MIN_PASSWORD_LENGTH) {
                        // 密码过短
                        AppUtils.showToast(this, R.string.password_hint);
                    } else if (FieldValidator.isInvalidPassword(password)) {
                        // 密码格式不符合要求
                        AppUtils.showToast(this, R.string.register_pwd);
                    } else {

                        // 密码验证通过
                        progressDialog = DialogUtils.showProgressDialog(this, "数据提交中...");
                        progressDialog.show();

                        // 判断源
                        if (tab.contains("FindPwdActivity")) {
                            // 来自忘记密码
                            GoldenMallApp.api.resetPassword(phone, password, smsCode, 1,
                                    new RegisterResponseHandler());
                        } else {
                            // 来自注册
                            GoldenMallApp.api.register(phone, password, smsCode,
                                    getDeviceFlag(), new RegisterResponseHandler());
                        }
                    }
                }
                break;
            case R.id.ib_common_backup:
                // Back does not simply finish: it opens step one again and then closes this
                // screen.
                AppUtils.startActivity(this, RegStepOneActivity.class);
                finish();
                break;
        }

    }
    
    /**
     * 获取设备标识
     * @return 标识
     */
    private int getDeviceFlag() {
        // The result is passed only to register; resetPassword gets the literal 1 in that position
        // instead.
        int deviceFlag = 0;
        //判断平板
        if (PageUtils.isTablet(this)) {
            //20 平板标识
            deviceFlag = 20;
        } else {
            //21 手机标识
            deviceFlag = 21 ;
        }
        com.app.util.LogUtil.info("grage", "deviceFlag=" + deviceFlag);
        return deviceFlag;
    }

    /**
     * 请求注册回调处理
     * 
     */
    private class RegisterResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(JSONObject json) {
            DialogInfo dialogInfo;
            // Uses the same source check as onClick to choose the parser, because reset and
            // register replies are read by different ResponseParser methods.
            if (tab.contains("FindPwdActivity")) {
                dialogInfo = ResponseParser.parseFindPasswordResult(json);
            } else {
                dialogInfo = ResponseParser.parseLoginResult(json);
            }

            if (dialogInfo.success) {
                // 设置全局变量中的sessionkey
                GoldenMallApp.config.putString("key.session", dialogInfo.session);

                // 消息通知
                AppUtils.showMessage(RegStepTwoActivity.this, "我的3YX");
                showSuccessToast();
                // 关闭当前页面
                finish();

            } else {
                // 请求失败
                // 给出失败的具体消息
                mBtnNext.setEnabled(true);
                showErrorToast(dialogInfo.message);
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailure(Throwable e, JSONObject json) {
            // The JSON body is ignored here; passing null makes showErrorToast fall back to the
            // register_failed text.
            showErrorToast(null);
            progressDialog.dismiss();
        }

        @Override
        public void onFailure(Throwable e) {
            AppUtils.showErrorToast(RegStepTwoActivity.this, "请检查网络");
            DialogUtils.dismissDialog(progressDialog);
        }

        private void showSuccessToast() {
            if (tab.contains("FindPwdActivity")) {
                AppUtils.showToast(RegStepTwoActivity.this, R.string.new_pwd_set_success);
            } else {
                AppUtils.showToast(RegStepTwoActivity.this, R.string.register_success);
            }
        }

        private void showErrorToast(String message) {
            // Only null selects the register_failed string; any non-null message, even an empty
            // one, is shown as given.
            if (message == null) {
                message = getText(R.string.register_failed).toString();
            }

            AppUtils.showErrorToast(RegStepTwoActivity.this, message);

        }

    }

}
