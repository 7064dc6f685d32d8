/*
 * Measures as a RelativeLayout with the width spec also passed as the height spec, so with an
 * exact width the cell comes out square.
 */
package com.zalbetro.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 高度与宽度相同的 RelativeLayout（游戏格子） */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
