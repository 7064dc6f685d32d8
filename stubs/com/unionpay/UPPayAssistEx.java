/*
 * Stand-in for UnionPay's plug-in launcher UPPayAssistEx (a vendor SDK, not served here). It starts
 * the bank-card payment plug-in host that this project carries, com.unionpay.uppay.PayActivity,
 * for a result, with the trade number and mode; the plug-in answers with the extra "pay_result".
 * Where the host is not declared in the manifest, it answers -1, as for a plug-in not installed.
 */
package com.unionpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class UPPayAssistEx {

	public static final String PLUGIN_HOST = "com.unionpay.uppay.PayActivity";
	public static final int REQUEST_CODE = 10;

	public static int startPay(Activity activity, String spId, String sysProvider, String tradeNo, String mode) {
		Intent intent = new Intent().setComponent(new ComponentName(activity, PLUGIN_HOST));
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			return -1;
		}
		intent.putExtra("tn", tradeNo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}

	/** The plug-in ships with the app; there is nothing to install from elsewhere. */
	public static void installUPPayPlugin(Context context) {
		Toast.makeText(context, "支付插件不可用", Toast.LENGTH_SHORT).show();
	}
}
