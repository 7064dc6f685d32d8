/*
 * Draws AppConstants.indexLetters from top to bottom in equal cells and maps each touch height to
 * one entry. While a finger is down, each change of entry calls the host activity's tip and scroll
 * methods; lifting or cancelling clears the choice and hides the tip. Touches only reach a host
 * after setActivity, and only the two known host types are acted on.
 */
package com.zalbetro.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalbetro.assistant.activity.GameAddActivity;
import com.zalbetro.assistant.activity.GameCenterActivity;
import com.zalbetro.assistant.constant.AppConstants;

/**
 * 游戏列表右侧的字母索引条（HOT、A-Z、#）：按住某字母时提示该字母并滚动到该组，松开后隐藏提示。
 */
public class PCGameQucikSearchBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Activity activity;
	/**
	 * Last entry sent, so moves within one cell do not repeat the tip and the scroll; null when no
	 * finger is down.
	 */
	private String current;

	public PCGameQucikSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 设置宿主：游戏中心或添加游戏界面 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String[] letters = AppConstants.indexLetters;
		// For example, a 400 px bar with 20 entries gives 20 px cells.
		float cell = (float) getHeight() / letters.length;
		// Text size is the smaller of 80% of a cell and 60% of the width.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < letters.length; i++) {
			// Baseline sits 20% above a cell's bottom: with 20 px cells, row 0 is drawn at y 16.
			canvas.drawText(letters[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		String[] letters = AppConstants.indexLetters;
		int index = (int) (event.getY() / getHeight() * letters.length);
		// Clamped because drags can leave the bar: y equal to the height gives letters.length and
		// maps to the last entry; y of -30 on 400 px with 20 entries gives -1 and maps to 0.
		index = Math.max(0, Math.min(letters.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (!letters[index].equals(current)) {
				current = letters[index];
				select(current);
			}
			// Returning true keeps the move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset so the next press selects again, even on the same entry.
			current = null;
			hideTip();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void select(String letter) {
		// The two hosts name their tip methods differently, hence the separate casts; any other
		// host, or none, is ignored.
		if (activity instanceof GameCenterActivity) {
			((GameCenterActivity) activity).showTip(letter);
			((GameCenterActivity) activity).scrollToGame(letter);
		} else if (activity instanceof GameAddActivity) {
			((GameAddActivity) activity).showSelectedTip(letter);
			((GameAddActivity) activity).scrollToGame(letter);
		}
	}

	private void hideTip() {
		if (activity instanceof GameCenterActivity) {
			((GameCenterActivity) activity).hideTip();
		} else if (activity instanceof GameAddActivity) {
			((GameAddActivity) activity).hideSelectedTip();
		}
	}
}
