/*
 * Measures the grid with an AT_MOST height of Integer.MAX_VALUE >> 2, which fits in a
 * MeasureSpec's size bits without reaching the mode bits, so the grid takes the full height of its
 * rows instead of scrolling itself.
 */
package com.zalbetro.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 首页中随内容展开、自身不滚动的游戏宫格 */
public class UserGameGrid extends GridView {

	public UserGameGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
