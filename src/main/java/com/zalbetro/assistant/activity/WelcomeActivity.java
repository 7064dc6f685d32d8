/*
 * Launch screen: configures the analytics agent, then on the first run stores a flag in the
 * "guide" preferences and opens the guide pages. On later runs it plays the welcome animation on
 * the logo and leaves the next step to AnimationEndListener.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.AnimationEndListener;
import com.zalbetro.assistant.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		ActivityHelper.addActivity(this);

		/*
		 * 测试阶段以及发布开启log
		 */
		MobclickAgent.setDebugMode(true);

		// Automatic activity duration tracking is turned off, while onPause and onResume still
		// report to the agent.
		MobclickAgent.openActivityDurationTrack(false);

		MobclickAgent.updateOnlineConfig(this);

		SharedPreferences welcomeset = getSharedPreferences(
				"guide", MODE_PRIVATE);

		// The flag is empty only until the first launch stores "isEnter", so any stored value
		// means the guide was already shown.
		if (TextUtils.isEmpty(welcomeset.getString("guide", ""))) {
			// commit() writes synchronously, so the flag is saved before the guide opens and the
			// guide is not shown again on a later launch.
			welcomeset.edit().putString("guide", "isEnter").commit();
			// 未进入过 开启进入向导页
			AppUtils.startActivity(this, GuidePageActivity.class);
			// Finishing removes the welcome screen from the back stack, so pressing back from the
			// guide does not return here.
			this.finish();
		} else {
			// 已进入过 开启原有Welcome
			ImageView imageView = (ImageView) findViewById(R.id.img_welcome_logo);

			Animation anim = AnimationUtils.loadAnimation(WelcomeActivity.this,
					R.anim.welcome);
			anim.setAnimationListener(new AnimationEndListener(this));
			imageView.startAnimation(anim);
		}
	}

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
}
