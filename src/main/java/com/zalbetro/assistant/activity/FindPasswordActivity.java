/*
 * Sets up a find-password screen: a phone field, a captcha field, a reload-captcha button and a
 * next button are bound to listener classes that each receive this activity. The next button
 * starts disabled, and nothing in this class enables it again. The views and progressDialog are
 * package-private so those listeners can reach them. Pause and resume are reported to analytics.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户找回密码模块
 */
public class FindPasswordActivity extends Activity {

    private ImageButton backButton;
    Dialog progressDialog;
    EditText phoneEdit;
    EditText captchaEdit;
    Button nextButton;
    Button reloadCaptchaButton;
    private ImageButton actionBarButton;

    /**
     * Returns progressDialog, which this class never assigns, so it is null unless set from
     * elsewhere in the package.
     */
    public Dialog getProgressDialog() {
        return progressDialog;
    }

    static final int CAPTCHA_LENGTH = 6;
    public static final int REQUEST_CAPTCHA = 1;
    public static final int REQUEST_FIND_PWD = 4001;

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
        setContentView(R.layout.layout_find_password);
        ActivityHelper.addActivity(this);
        initViews();
        bindListeners();
    }

    /** 返回，发送验证码，验证，下一步 */
    private void bindListeners() {
        actionBarButton.setOnClickListener(new ActionBarPopup(this));
        backButton.setOnClickListener(new ActivityClickListener(this));
        // The send listener, the captcha text watcher and the next listener all take this activity
        // and act through its package-private fields.
        reloadCaptchaButton.setOnClickListener(new FindPasswordSendClickListener(this));
        captchaEdit.addTextChangedListener(new FindPasswordCodeWatcher(this));
        nextButton.setOnClickListener(new FindPasswordClickListener(this));
    }

    /** 加载控件 */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_common_backup);
        actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
        phoneEdit = (EditText) findViewById(R.id.et_findpwd_phone);
        captchaEdit = (EditText) findViewById(R.id.et_findpwd_captcha);
        reloadCaptchaButton = (Button) findViewById(R.id.btn_find_reload_captcha);
        nextButton = (Button) findViewById(R.id.btn_findpwd_next);
        // Disabled from the start so the next step cannot be taken before the listeners allow it.
        nextButton.setEnabled(false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
