/*
 * Watches every touch that passes through this vertical layout and, on release, compares how far
 * the finger moved since the press with a threshold. A downward pull while the first list child is
 * at its top calls the header listener. An upward pull while that list is at its bottom calls the
 * footer listener. A single refreshing flag is set when either listener fires and cleared by
 * either finish method, and it blocks further triggers until then. Events always reach the
 * children through the superclass.
 */
package com.zalbetro.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多：列表已在顶部时下拉交给 HeaderRefreshListener，已在底部时上拉交给
 * FooterRefreshListener；刷新结束前不再重复触发。
 */
public class PullToRefreshView extends LinearLayout {

	public interface HeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface FooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;
	private final int pullDistance;
	private float downY;
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Four times the touch slop: a slop of 8 px means the finger must travel more than 32 px.
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		this.footerListener = listener;
	}

	public void finishHeaderRefresh() {
		refreshing = false;
	}

	/**
	 * Clears the same flag as finishHeaderRefresh, so finishing either kind unblocks both.
	 */
	public void finishFooterRefresh() {
		refreshing = false;
	}

	/**
	 * Searches direct children only and returns the first AbsListView, or null; without one, no
	 * refresh can fire.
	 */
	private AbsListView findList() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the y of the press is kept and MOVE events are ignored, so only the net travel from
		// press to release counts.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			float dy = ev.getY() - downY;
			AbsListView list = findList();
			// dy > 0 means the finger moved down, and canScrollVertically(-1) being false means
			// the list is already at its top; the header is checked first.
			if (list != null && dy > pullDistance && headerListener != null && !list.canScrollVertically(-1)) {
				refreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (list != null && -dy > pullDistance && footerListener != null && !list.canScrollVertically(1)) {
				refreshing = true;
				footerListener.onFooterRefresh(this);
			}
		}
		// Runs for every event, so the list still scrolls normally; a listener fired on UP runs
		// before the children see that UP.
		return super.dispatchTouchEvent(ev);
	}
}
