/*
 * Shows the about page: it registers itself with the shared activity list, wires the back button,
 * and reports each resume and pause to the analytics agent in step with the lifecycle.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_aboutus);
		ActivityHelper.addActivity(this);
		((ImageButton) findViewById(R.id.ib_common_backup)).setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
