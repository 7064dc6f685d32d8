/*
 * Keeps a single floating button per process that is shown as its own overlay window through
 * WindowManager, not inside an activity layout. showQPlusButton adds the window only when the view
 * has no parent, and hideQPlusButton removes it. The same LayoutParams object is built on first
 * attach and then reused, so the x/y offsets changed by dragging survive a hide and show. Dragging
 * moves the window by adding raw touch deltas to those offsets and calling updateViewLayout. The
 * unread badge works as in the in-layout button, and registration happens once in the constructor.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldazo.cssdk.main.CSAPIFactory;
import com.weldazo.cssdk.main.IUnReadMessageListener;
import com.weldazo.resources.generated.cs.R;

public class CSEnterButton extends FrameLayout implements IUnReadMessageListener {

	private TextView unreadView;
	private int lastRawX;
	private int lastRawY;
	private int downRawX;
	private int downRawY;

	boolean hasMoved = false;

	String entryTag = "";

	Context context;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	/**
	 * Holds the first instance together with the context it was built from.
	 */
	private static CSEnterButton instance = null;

	/**
	 * Only the first call's context is used; later calls return the existing button and ignore
	 * their argument.
	 */
	public static CSEnterButton getInstance(Context context) {
		if (instance == null) {
			instance = new CSEnterButton(context);
		}
		return instance;
	}

	private CSEnterButton(Context context) {
		super(context);
		this.context = context;
		super.setBackgroundColor(Color.TRANSPARENT);
		this.setOnClickListener(new CSEnterButtonClickListener(this, context));

		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}

		FrameLayout.LayoutParams paramUnreadView = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		unreadView = new TextView(context);
		unreadView.setTextColor(Color.WHITE);
		unreadView.setGravity(Gravity.CENTER);
		unreadView.setBackgroundResource(R.drawable.gotye_cs_bg_unread_num);
		unreadView.setVisibility(View.GONE);

		addView(unreadView, paramUnreadView);

		// Registered when the instance is built, with no link to attaching or detaching the
		// window.
		CSAPIFactory.getCSAPI().addUnReadMessageListener(this);

		setBackgroundResource(R.drawable.gotye_cs_btn_enter_selector);

	}



	public void setEntryTag(String entry) {
		if (entry != null) {
			entryTag = entry;
		}
	}

	public void showQPlusButton() {
		// Calling this again while the button is already shown adds nothing, because
		// attachToWindow checks getParent() first.
		attachToWindow();
	}

	public void hideQPlusButton() {
		try {
			// WindowManager throws when the view is not attached, so hiding a button that is not
			// shown is silently ignored.
			windowManager.removeView(this);
		} catch (Exception ingored) {
		}
	}

	// Adds the button as a floating system window in the top-left corner.
	private void attachToWindow() {
		if (getParent() == null) {
			// Built only on the first attach; afterwards the stored x/y keep the last dragged
			// position.
			if (layoutParams == null) {
				layoutParams = new WindowManager.LayoutParams();
				// System alert windows (the application overlay type from Android 8 on) need the
				// overlay permission, or addView throws.
				layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				layoutParams.format = PixelFormat.RGBA_8888;
				// FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the windows behind
				// it, and FLAG_NOT_FOCUSABLE keeps the window from taking key or input focus.
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				// With LEFT|TOP gravity, x and y are offsets from the top-left of the screen.
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.x = 0;
				layoutParams.y = 0;
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			}
			windowManager.addView(this, layoutParams);
			bringToFront();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			hasMoved = false;
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			downRawX = lastRawX;
			downRawY = lastRawY;
			break;
		case MotionEvent.ACTION_MOVE:
			// The window only moves when an earlier event already passed the 2 px threshold, so
			// the move that crosses it is not applied. Example: press at (100,100), then moves to
			// (105,100) and (110,100): the first move only sets hasMoved, and the second adds 5 to
			// x. Unlike the in-layout button, x and y are not bounded here.
			if (hasMoved) {
				int dx = (int) event.getRawX() - lastRawX;
				int dy = (int) event.getRawY() - lastRawY;
				layoutParams.x += dx;
				layoutParams.y += dy;
				windowManager.updateViewLayout(this, layoutParams);
				bringToFront();
			}
			// Raw screen coordinates are needed because the window moves with the finger, so
			// view-relative coordinates would not give a stable delta.
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			hasMoved = Math.abs(lastRawX - downRawX) > 2 || Math.abs(lastRawY - downRawY) > 2;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setUnRead(int unreadNum) {
		unreadView.setText(unreadNum + "");
		if (unreadNum == 0) {
			unreadView.setVisibility(View.GONE);
		} else {
			unreadView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onUnReadMessageChanged(int unreadNum) {
		setUnRead(unreadNum);

	}

	// Visibility changes are ignored; the button always stays as it is.
	@Override
	public void setVisibility(int visibility) {
	}

}
