/*
 * Shows three full-screen guide images followed by a final inflated page in a ViewPager, and
 * leaves for MainActivity when startbutton is invoked.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.ViewPagerAdapter;
import com.zalbetro.assistant.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity
 * 
 */
public class GuidePageActivity extends Activity {

	/**
	 * 引导页ViewPager
	 */
	private ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_page);
		ActivityHelper.addActivity(this);
		ImageView img1 = new ImageView(this);
		ImageView img2 = new ImageView(this);
		ImageView img3 = new ImageView(this);
		img1.setImageResource(R.drawable.guide_page_1);
		img2.setImageResource(R.drawable.guide_page_2);
		img3.setImageResource(R.drawable.guide_page_3);
		// FIT_XY stretches each image to fill its page, ignoring its aspect ratio.
		img1.setScaleType(ScaleType.FIT_XY);
		img2.setScaleType(ScaleType.FIT_XY);
		img3.setScaleType(ScaleType.FIT_XY);

		List<View> views = new ArrayList<View>();
		views.add(img1);
		views.add(img2);
		views.add(img3);
		views.add(getLayoutInflater().inflate(R.layout.layout_guide_page_end, null));
		pager = (ViewPager) findViewById(R.id.vp_guidepage_play);
		pager.setAdapter(new ViewPagerAdapter(views));
	}

	/**
	 * Takes a View argument, the form Android uses for a click handler named in a layout.
	 */
	public void startbutton(View v) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			// finish removes the guide from the back stack, so Back from MainActivity does not
			// return to it.
			finish();
	}
}
