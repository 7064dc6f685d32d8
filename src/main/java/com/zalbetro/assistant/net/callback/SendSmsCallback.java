/*
 * Reacts to the SMS-code request for a screen that passes in its code field and send button. A
 * parsed success shows a toast, moves focus to the code field and starts the countdown. A refusal
 * or a network failure shows the reason and turns the button back on.
 */
package com.zalbetro.assistant.net.callback;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.model.ShareInfo;
import com.zalbetro.assistant.util.AppUtils;

import org.json.JSONObject;

/**
 * 发送短信验证码的结果：发出后焦点移到验证码输入框，按钮倒计时 60 秒后才能重发；发送失败提示原因并恢复按钮。
 */
public class SendSmsCallback extends JsonHttpResponseHandler {

	static final int RESEND_SECONDS = 60;

	private final Activity activity;
	private final EditText codeInput;
	private final Button sendButton;

	public SendSmsCallback(Activity activity, EditText codeInput, Button sendButton) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.sendButton = sendButton;
	}

	@Override
	public void onSuccess(JSONObject response) {
		ShareInfo result = ResponseParser.parseBindResultWithReason(response);
		if (result.success) {
			AppUtils.showToast(activity, "验证码已发送，请查收短信");
			codeInput.requestFocus();
			startCountdown();
		} else {
			AppUtils.showToast(activity, result.message);
			sendButton.setEnabled(true);
		}
	}

	@Override
	public void onFailure(Throwable e) {
		AppUtils.showToast(activity, "获取验证码失败，请检查网络");
		sendButton.setEnabled(true);
	}

	private void startCountdown() {
		// Saved before the countdown overwrites the text, so onFinish can put the original label
		// back.
		final CharSequence label = sendButton.getText();
		sendButton.setEnabled(false);
		// Runs 60 000 ms in total and ticks once a second; the button stays disabled until
		// onFinish.
		new CountDownTimer(RESEND_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds the remaining time up to whole seconds: 59 500 ms gives (59 500 + 999) /
				// 1000 = 60, so the first tick shows 60 rather than 59.
				sendButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				sendButton.setText(label);
				sendButton.setEnabled(true);
			}
		}.start();
	}
}
