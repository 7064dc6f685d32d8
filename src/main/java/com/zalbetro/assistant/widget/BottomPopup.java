/*
 * Dialog pinned to the bottom of the screen with the given styles. Callers reach its inflated
 * layout through getContentView to find the list inside.
 */
package com.zalbetro.assistant.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalbetro.assistant.R;

/** 从屏幕底部弹出的选择列表（layout_bottom_view 中的 lv_bottom_view） */
public class BottomPopup extends Dialog {

	private final View contentView;

	public BottomPopup(Activity activity) {
		super(activity, R.style.bottomview_common_style);
		// Inflated without a parent; the window settings below decide its size.
		contentView = activity.getLayoutInflater().inflate(R.layout.layout_bottom_view, null);
		setContentView(contentView);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full screen width, with height wrapping the content.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.bottomview_top_anim);
	}

	public View getContentView() {
		return contentView;
	}

	/** 显示；cancelOnOutside 为真时点弹窗外关闭 */
	public void show(boolean cancelOnOutside) {
		// Set before show() so the choice applies to this display.
		setCanceledOnTouchOutside(cancelOnOutside);
		show();
	}
}
