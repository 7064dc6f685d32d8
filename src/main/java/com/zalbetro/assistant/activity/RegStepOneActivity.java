/*
 * First registration screen: it finds the phone and captcha fields and the send-code, next and
 * agreement controls, then attaches listener objects that each receive this activity. This class
 * only finds views, attaches listeners and closes itself when a later screen reports
 * RESULT_FINISH.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.umeng.analytics.MobclickAgent;

public class RegStepOneActivity extends Activity {

    private ImageButton mIbBackup, mIbActionBar;
    Button reloadCaptchaButton, nextButton; // 验证码按钮，下一步按钮
    TextView agreementText; // 用户协议
    EditText phoneEditText, captchaEditText; // 手机号，验证码
    Dialog dialog;
    
    public static final int REQUEST_CODE = 1;

    public static final int RESULT_FINISH = 4001;
    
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
        setContentView(R.layout.layout_register);
        
        ActivityHelper.addActivity(this);
        
        findViews();
        bindListeners();

    }

    private void findViews() {
        mIbBackup = (ImageButton) findViewById(R.id.ib_common_backup);
        mIbActionBar = (ImageButton) findViewById(R.id.ib_common_action_bar);
        phoneEditText = (EditText) findViewById(R.id.register_phone);
        captchaEditText = (EditText) findViewById(R.id.register_captcha);
        reloadCaptchaButton = (Button) findViewById(R.id.btn_reload_captcha);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        // Next starts disabled; nothing in this class turns it back on, which leaves that to the
        // listeners attached in bindListeners.
        nextButton.setEnabled(false);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
    }

    private void bindListeners() {
        // 点击事件
        mIbActionBar.setOnClickListener(new ActionBarPopup(this));
        mIbBackup.setOnClickListener(new ActivityClickListener(this));
        reloadCaptchaButton.setOnClickListener(new RegSendCodeClickListener(this));
        // 输入监听
        captchaEditText.addTextChangedListener(new RegPhoneTextWatcher(this));
        nextButton.setOnClickListener(new RegVerifyClickListener(this));
        agreementText.setOnClickListener(new RegAgreementClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both values must match: a screen started with REQUEST_CODE that returns RESULT_FINISH
        // closes this one too, so going back skips step one. Any other result leaves it open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_FINISH) {

            this.finish();  // 退出页面

        }
    }



}
