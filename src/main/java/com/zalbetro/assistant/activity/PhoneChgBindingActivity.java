/*
 * Lets the signed-in user either bind a phone number or change the bound one, with the mode chosen
 * by flags passed in the launching intent. onCreate finds the views, reads the intent flags and
 * then wires the click handlers. onClick sends both the send-code and confirm buttons through the
 * same email-verification gate. Send-code validates the typed number and requests an SMS with the
 * mode's type code; confirm validates number and code, shows a progress dialog and calls bindPhone
 * or changePhone. BindResponseHandler receives the reply, toasts the parsed message and dismisses
 * the dialog, finishing the screen only on success.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.net.callback.SendSmsCallback;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.util.StringUtils;
import com.zalbetro.assistant.model.ShareInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 手机修改绑定Activity
 * 
 */
public class PhoneChgBindingActivity extends Activity implements View.OnClickListener {

    private ImageButton mIbBackup, mIbActionBar;
    Button mBtnSendSms, mBtnConfirm; // 发验证码, 确定按钮
    private EditText mEtNewPhone, mEtCaptcha; // 输入的新手机号

    /**
     * Both default to true, and they stay true when the intent has no extras; when extras are
     * present, Bundle.getBoolean turns a missing key into false.
     */
    private boolean phoneFlag = true, emailFlag = true;

    private ShareInfo bindResult;

    /**
     * session is read once in findViews; originalPhone and captcha come from the intent and are
     * sent only by the bind-phone request.
     */
    private String session = "", originalPhone = "", captcha = "";

    private Dialog progressDialog;

    public static final int REQUEST_CODE = 1;

    public static final int RESULT_FINISH = 4001;
    
    public static final String EXTRA_MOBILE_NUM = "key.str.mobile.num";
     
    public static final String EXTRA_SMS_CAPTCHA = "key.str.sms.captcha";

    private String newPhone = "";
    
    private String smsCaptcha = "";   // 短信验证码

    // 发送短信时使用的类型码
    private String bindType = "9907";

    /**
     * Paired with onResume so MobclickAgent can time this screen; both calls pass the activity
     * itself.
     */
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
        setContentView(R.layout.layout_personal_phone_chgbinding);
        
        ActivityHelper.addActivity(this);
        
        // findViews must come first, because loadIntentExtras may write the original number into
        // mEtNewPhone, which is null until then.
        findViews();
        
        //取得绑定手机和邮箱验证的参数
        loadIntentExtras();
        
        bindListeners();
    }

    private void findViews() {
        mIbBackup = (ImageButton) findViewById(R.id.ib_common_backup);
        mIbActionBar = (ImageButton) findViewById(R.id.ib_common_action_bar);
        mBtnSendSms = (Button) findViewById(R.id.btn_phonebind_send_sms);
        mBtnConfirm = (Button) findViewById(R.id.btn_phonebind_confirm);
        mEtNewPhone = (EditText) findViewById(R.id.et_phonebind_num);
        mEtCaptcha = (EditText) findViewById(R.id.et_phonebind_captcha);

        // 当前用户的会话
        session = AppUtils.getSessionKey();
    }
    
    /**
     * 读取intent extra的内容
     */
    public void loadIntentExtras() {

        try {

            // 获取上一步传进来的操作类型,和原手机号码
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                // Each key must match what the launching screen put in; a missing boolean key
                // reads as false and a missing string as null.
                phoneFlag = extra.getBoolean("phoneflag");
                emailFlag = extra.getBoolean("email_flag");
                originalPhone = extra.getString("phone");
                captcha = extra.getString("mEtSmsCaptcha");

                // In change mode (phoneFlag false) with a known original number, the field is
                // prefilled so the current number can be edited.
                if (!phoneFlag && !StringUtils.isEmpty(originalPhone)) {

                    mEtNewPhone.setText(originalPhone);

                }                                
            }

        } catch (Exception e) {
            // An exception while reading extras is only logged; the flags keep whatever was set
            // before it was thrown, and bindType is still derived below.
            e.printStackTrace();

        }
        // The SMS code is asked for with the type that the confirm below sends for this mode.
        bindType = phoneFlag ? "9905" : "9907";
    }

    private void bindListeners() {
        // 点击事件
        mIbActionBar.setOnClickListener(new ActionBarPopup(this));
        mIbBackup.setOnClickListener(this);
        mBtnSendSms.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // 输入监听
        mEtCaptcha.addTextChangedListener(new PhoneChgCaptchaWatcher(this));
    }

    @Override
    public void onClick(View view) {
        // 获取输入的手机号码
        newPhone = mEtNewPhone.getText().toString();
        switch (view.getId()) {
            case R.id.ib_common_backup:
                AppUtils.finishActivity(this);
                break;
            case R.id.btn_phonebind_send_sms:
                
                // emailFlag true with phoneFlag false means email verification is still pending;
                // both buttons refuse with the same toast in that state.
                if(emailFlag && !phoneFlag) {
                                       
                    Toast.makeText(PhoneChgBindingActivity.this, "请先完成邮箱验证后进行绑定功能", Toast.LENGTH_SHORT).show();
                }else {

                    // 验证手机号码的合法性,成功就发送验证码
                    if (FieldValidator.validatePhone(this, newPhone)) {

                            // Disabled before the request so a second tap can't send another code;
                            // this class never re-enables it, and the button is handed to
                            // SendSmsCallback together with the captcha field.
                            mBtnSendSms.setEnabled(false);

                            // bindType is the type of this screen's mode, set with the mode
                            // in loadIntentExtras.
                            GoldenMallApp.api.sendSmsCode(newPhone, bindType, AppUtils.getSessionKey(), 
                                    new SendSmsCallback(PhoneChgBindingActivity.this, mEtCaptcha, mBtnSendSms));
                    }
                }
                break;
            case R.id.btn_phonebind_confirm:
                
                if(emailFlag && !phoneFlag) {
                    
                    Toast.makeText(PhoneChgBindingActivity.this, "请先完成邮箱验证后进行绑定功能", Toast.LENGTH_SHORT).show();

                }else {
                    smsCaptcha = mEtCaptcha.getText().toString();
    
                    // 验证输入
                    if (FieldValidator.validateBindInput(this, newPhone, smsCaptcha)) {
                        // 验证成功
                        progressDialog = DialogUtils.showProgressDialog(this, "绑定中...");
                        // Shown before the request starts; every BindResponseHandler callback
                        // dismisses it.
                        progressDialog.show();
                        
                        /**
                         * phoneFlag为true时请求绑定手机, 否则请求修改绑定
                         */
                        if (phoneFlag) {
    
                            // 网络请求绑定手机
                            bindType = "9905";
                            // Bind mode also sends the original number and the code passed in from
                            // the previous step, alongside the new number and the SMS code just
                            // typed.
                            GoldenMallApp.api.bindPhone(session, originalPhone, captcha, newPhone, smsCaptcha,
                                    new BindResponseHandler());
                        } else {
    
                            bindType = "9907";
                            GoldenMallApp.api.changePhone(session, newPhone, smsCaptcha, new BindResponseHandler());
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 请求绑定回调处理
     *
     */
    private class BindResponseHandler extends JsonHttpResponseHandler {

        /**
         * Finishes on success but still shows the returned message as a toast and dismisses the
         * dialog afterward.
         */
        @Override
        public void onSuccess(JSONObject json) {
            // Parsed into the bindResult field, whose success flag decides between finishing and
            // staying on the screen.
            bindResult = ResponseParser.parseBindResult(json);
            if (bindResult.success) {
                // 绑定成功
                PhoneChgBindingActivity.this.finish();
            }
            showToast(bindResult.message);
            DialogUtils.dismissDialog(progressDialog);
        }

        @Override
        public void onFailure(Throwable e, JSONObject json) {
            // A failure that carries a JSON body still shows the server's message; the overload
            // without a body falls back to a generic network toast.
            bindResult = ResponseParser.parseBindResult(json);
            showToast(bindResult.message);
            DialogUtils.dismissDialog(progressDialog);
        }

        @Override
        public void onFailure(Throwable e) {
            AppUtils.showErrorToast(PhoneChgBindingActivity.this, "请检查网络");
            DialogUtils.dismissDialog(progressDialog);
        }

        private void showToast(String msg) {
            AppUtils.showErrorToast(PhoneChgBindingActivity.this, msg);
        }

    }

}
