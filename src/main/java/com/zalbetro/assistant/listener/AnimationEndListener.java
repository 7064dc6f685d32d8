/*
 * Listens for an animation's end: it opens MainActivity and finishes the given activity. Start and
 * repeat events are ignored.
 */
package com.zalbetro.assistant.listener;

import android.app.Activity;
import android.view.animation.Animation;

import com.zalbetro.assistant.activity.MainActivity;
import com.zalbetro.assistant.util.AppUtils;

/** 欢迎动画播完后进入主界面 */
public class AnimationEndListener implements Animation.AnimationListener {

	private final Activity activity;

	public AnimationEndListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// finish() comes after the new screen is started, so the given activity is removed from
		// the back stack and Back does not return to it.
		AppUtils.startActivity(activity, MainActivity.class);
		activity.finish();
	}
}
