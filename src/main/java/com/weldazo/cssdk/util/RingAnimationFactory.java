/*
 * Builds a looping three-frame ring animation from drawable resources, decoding a fresh bitmap for
 * each frame on every call.
 */
package com.weldazo.cssdk.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.weldazo.config.ResourceIds.DrawableRes;

public class RingAnimationFactory {

	public static AnimationDrawable createRingAnimration(Resources res) {
		AnimationDrawable frameAnim = new AnimationDrawable();
		BitmapDrawable frame1 = new BitmapDrawable(BitmapFactory.decodeResource(res,DrawableRes.gotye_cs_talk_ring));
		// Every frame lasts 400 ms, so one cycle takes 1200 ms.
		frameAnim.addFrame(frame1, 400);
		BitmapDrawable frame2 = new BitmapDrawable(BitmapFactory.decodeResource(res,DrawableRes.gotye_cs_talk_ring1));
		frameAnim.addFrame(frame2, 400);
		BitmapDrawable frame3 = new BitmapDrawable(BitmapFactory.decodeResource(res,DrawableRes.gotye_cs_talk_ring2));
		frameAnim.addFrame(frame3, 400);
		// Not one-shot, so the frames repeat until the animation is stopped.
		frameAnim.setOneShot(false);
		return frameAnim;
	}
}
