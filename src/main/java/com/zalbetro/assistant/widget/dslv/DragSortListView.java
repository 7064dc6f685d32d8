/*
 * Intercepts a press that lands on a row's handle view or remove view, then handles the rest of
 * that gesture itself until UP or CANCEL. Releasing a drag passes the start row and the row under
 * the finger to the drop listener. Releasing a remove press on the same row passes that row to the
 * remove listener. Both views are found by ids read from XML attributes, and an id of 0 or a
 * missing listener turns that gesture off. Other touches go to ListView unchanged.
 */
package com.zalbetro.assistant.widget.dslv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalbetro.assistant.R;

/**
 * 可拖动排序、可点击删除的列表：按住行内 drag_handle_id 所指的视图拖到另一行放下即交给 DropListener，
 * 点击行内 click_remove_id 所指的视图即交给 RemoveListener。
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	/** 拖动时跟随手指的视图 */
	public interface FloatViewManager {
		View createFloatView(int position);

		void onDragFloatView(View floatView, Point position, Point touch);

		void onDestroyFloatView(View floatView);
	}

	private final int dragHandleId;
	private final int clickRemoveId;
	private DropListener dropListener;
	private RemoveListener removeListener;
	/**
	 * Adapter positions for the gesture in progress, INVALID_POSITION when there is none; a press
	 * sets at most one of them.
	 */
	private int dragFrom = INVALID_POSITION;
	private int removeAt = INVALID_POSITION;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragSortListView);
		dragHandleId = a.getResourceId(R.styleable.DragSortListView_drag_handle_id, 0);
		clickRemoveId = a.getResourceId(R.styleable.DragSortListView_click_remove_id, 0);
		a.recycle();
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		this.removeListener = listener;
	}

	/** (x, y) 是否落在第 position 行中 id 为 viewId 的视图上 */
	private boolean hits(int position, int viewId, int x, int y) {
		// getChildAt takes an index among visible children, so the adapter position is shifted by
		// the first visible one; a row that is off screen gives null.
		View row = getChildAt(position - getFirstVisiblePosition());
		View target = row == null || viewId == 0 ? null : row.findViewById(viewId);
		if (target == null || target.getVisibility() != VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		// getHitRect gives the target's bounds in its parent's coordinates. The loop adds each
		// ancestor's offset up to the row, and then the row's own offset, which puts the rect in
		// list coordinates like the touch. A handle at left 10 inside a frame at left 200 ends up
		// at x 210 within the row.
		target.getHitRect(rect);
		for (View parent = (View) target.getParent(); parent != row; parent = (View) parent.getParent()) {
			rect.offset(parent.getLeft(), parent.getTop());
		}
		rect.offset(row.getLeft(), row.getTop());
		return rect.contains(x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			int position = pointToPosition(x, y);
			// Reset on every press so that positions from an earlier gesture never carry into this
			// one.
			dragFrom = removeAt = INVALID_POSITION;
			if (position != INVALID_POSITION) {
				// The handle is tested first, so a view that serves as both handle and remove
				// target starts a drag.
				if (dropListener != null && hits(position, dragHandleId, x, y)) {
					dragFrom = position;
					// Returning true sends the remaining events of this gesture to onTouchEvent.
					return true;
				}
				if (removeListener != null && hits(position, clickRemoveId, x, y)) {
					removeAt = position;
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION && removeAt == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			if (dragFrom != INVALID_POSITION) {
				int to = pointToPosition(x, y);
				if (to == INVALID_POSITION) {
					// A release above the list (y < 0) drops on the first visible row, and any
					// other miss, such as below the last row, drops on the last visible row.
					to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
				}
				dropListener.drop(dragFrom, to);
			} else if (pointToPosition(x, y) == removeAt) {
				removeListener.remove(removeAt);
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragFrom = removeAt = INVALID_POSITION;
		}
		// Consumes every event of a gesture it owns, so the list neither scrolls nor fires item
		// clicks during it.
		return true;
	}
}
