/*
 * Moves itself under the finger by calling layout() with shifted edges on each ACTION_MOVE, and
 * keeps it inside the screen width and the screen height less 50 px. Every event still goes on to
 * FrameLayout, so clicks keep working. The touch fields carry state from one event to the next:
 * the press point, the previous point and hasMoved. The badge is a child TextView that the
 * constructor adds hidden, and each count delivered to onUnReadMessageChanged goes to setUnRead,
 * which shows or hides it.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldazo.cssdk.main.CSAPIFactory;
import com.weldazo.cssdk.main.IUnReadMessageListener;
import com.weldazo.resources.generated.cs.R;

/**
 * Draggable entry button with an unread-count badge in its top-right corner; it is an unread
 * listener while it is attached to a window.
 */
public class CSButton extends FrameLayout implements IUnReadMessageListener {

	private TextView unreadView;
	/**
	 * Raw (screen) coordinates are used because getX/getY are relative to this view, which itself
	 * moves under the finger.
	 */
	private int lastRawX;
	private int lastRawY;
	private int downRawX;
	private int downRawY;

	/**
	 * True once the finger is more than 2 px from the press point on either axis; it is reset on
	 * every ACTION_DOWN and left package-visible.
	 */
	boolean hasMoved = false;

	String entryTag = "";

	Context context;

	/**
	 * The click listener gets this view and the context. The transparent colour is replaced by the
	 * background resource set at the end, so the selector drawable is what shows.
	 */
	public CSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		super.setBackgroundColor(Color.TRANSPARENT);
		this.setOnClickListener(new CSButtonClickListener(this, context));
		FrameLayout.LayoutParams paramUnreadView = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		unreadView = new TextView(context);
		unreadView.setTextColor(Color.WHITE);
		unreadView.setGravity(Gravity.CENTER);
		unreadView.setBackgroundResource(R.drawable.gotye_cs_bg_unread_num);
		unreadView.setVisibility(View.GONE);

		addView(unreadView, paramUnreadView);

		setBackgroundResource(R.drawable.gotye_cs_btn_enter_selector);
		
		
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is tied to the window, so the button only receives counts while attached;
		// removal happens before super so no callback arrives during detach.
		CSAPIFactory.getCSAPI().addUnReadMessageListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		CSAPIFactory.getCSAPI().removeUnReadMessageListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * A null entry is ignored and the previous tag, initially the empty string, is kept.
	 */
	public void setEntryTag(String entry) {
		if (entry != null) {
			entryTag = entry;
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int maxX;
		int maxY;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		maxX = dm.widthPixels;
		// The lower bound is 50 px short of the screen height, so the button cannot be dragged to
		// the very bottom edge.
		maxY = dm.heightPixels - 50;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			hasMoved = false;
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			downRawX = lastRawX;
			downRawY = lastRawY;
			break;
		case MotionEvent.ACTION_MOVE:

			int nowX = (int) event.getRawX();
			int nowY = (int) event.getRawY();
			int movedX = nowX - lastRawX;
			int movedY = nowY - lastRawY;
			// All four edges shift by the same delta, so the button keeps its size.
			int newLeft = getLeft() + movedX;
			int newTop = getTop() + movedY;

			int newRight = getRight() + movedX;
			int newbottom = getBottom() + movedY;

			// Each clamp moves the opposite edge by the same amount. Example: screen 1080 wide,
			// edges 1000..1100 after a move gives newRight 1100 > 1080, so newLeft becomes 1000 +
			// (1080 - 1100) = 980 and newRight becomes 1080, still 100 wide.
			if (newLeft < 0) {
				newRight += 0 - newLeft;
				newLeft = 0;
			}
			if (newRight > maxX) {
				newLeft += maxX - newRight;
				newRight = maxX;
			}
			if (newTop < 0) {
				newbottom += 0 - newTop;
				newTop = 0;
			}
			if (newbottom > maxY) {
				newTop += maxY - newbottom;
				newbottom = maxY;
			}
			this.layout(newLeft, newTop, newRight, newbottom);

			// Updating the previous point after each move makes the next delta incremental, not
			// relative to the press.
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			// Recomputed on every move, so it can turn false again. Example: press at (100,100),
			// finger at (102,103): dy is 3 > 2, so it is true; back at (101,101) it is false.
			hasMoved = Math.abs(lastRawX - downRawX) > 2 || Math.abs(lastRawY - downRawY) > 2;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setUnRead(int unreadNum) {
		unreadView.setText(unreadNum + "");
		// Zero hides the badge and any other value, negative included, shows it. The override of
		// setVisibility below only affects this button, not the child badge.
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
