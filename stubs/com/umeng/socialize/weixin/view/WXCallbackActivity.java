/*
 * Stand-in for umeng social's WeChat callback screen (WXCallbackActivity): WeChat's SDK starts it
 * with the result of a share or sign-in. Neither service is here, so it has nothing to handle and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
