/*
 * Turns each payment result code sent to this handler into an alert dialog on the given activity,
 * looking up the text for that code in ResultMessages.
 */
package com.zalbetro.assistant.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.dialog.CustomAlertDialog;
import com.alipay.android.app.resource.ResourceIds;
import com.zalbetro.assistant.constant.ResultMessages;

/**
 * 支付宝支付的结果：msg.what 为结果码（9000 成功、8000 处理中、4000 失败、6001 取消、6002 网络错误），
 * 在界面线程上提示对应的文字；支付成功时关闭充值界面。
 */
public class PaymentHelper extends Handler {

	public static final int SUCCESS = 9000;

	private final Activity activity;

	public PaymentHelper(Activity activity) {
		// Bound to the main looper, so handleMessage and the dialog run on the UI thread whichever
		// thread sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Null for a code without text; the builder then shows 支付结果未知： followed by the raw code.
		String text = ResultMessages.getMessage(msg.what);
		new CustomAlertDialog.Builder(activity).setTitle(ResourceIds.confirmTitleString())
				.setMessage(text == null ? "支付结果未知：" + msg.what : text)
				.setPositiveButton(ResourceIds.ensureString(), null).show();
		// Only SUCCESS sets RESULT_OK and finishes the screen; every other code leaves it open
		// behind the dialog.
		if (msg.what == SUCCESS) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
