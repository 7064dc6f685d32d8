/*
 * Stand-in for jfeinstein's SlidingMenu library (not served by any registry here): a side menu laid
 * over the right (or left) edge of an activity's content, shown and hidden by toggle(). Touch modes and
 * fading are accepted but not animated.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private int mode = LEFT;
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private View menu;
	private OnOpenedListener openedListener;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
		setBackgroundColor(0x66000000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setMenu(View menu) {
		this.menu = menu;
		menu.setClickable(true);
		if (menu.getBackground() == null) {
			menu.setBackgroundColor(Color.WHITE);
		}
		addView(menu);
		layoutMenu();
	}

	public void setBehindWidth(int width) {
		this.behindWidth = width;
		layoutMenu();
	}

	private void layoutMenu() {
		if (menu != null) {
			menu.setLayoutParams(new LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
					mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
		}
	}

	/**
	 * The fade degree is ignored in this stub, unlike the library, where it sets how much the
	 * content behind dims as the menu opens.
	 */
	public void setFadeDegree(float degree) {
	}

	/**
	 * Ignored here; in the library it chooses whether a swipe from the margin or from anywhere on
	 * the content opens the menu.
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		this.openedListener = listener;
	}

	/** Lays the menu over the activity's content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			bringToFront();
			if (openedListener != null) {
				openedListener.onOpened();
			}
		}
	}
}
