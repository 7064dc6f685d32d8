/*
 * Puts a header above the first row that stays hidden behind a negative top padding equal to its
 * measured height. Once a listener is set, a downward drag from the top drives a small state
 * machine. A pull reveals the header by a third of the finger travel; a pull past the header
 * height plus 15 flips the arrow, and releasing there enters LOADING and calls the listener.
 * Releasing short of that hides the header again. Touches are ignored for pulling while LOADING,
 * until finishLoading returns the state to DRAW_DONE.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.resources.generated.cs.R;

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * PULLING_UP is the state past the threshold, where release starts a load; PULLING_DOWN is a
	 * shorter pull, where release only hides the header; DRAW_DONE means hidden and idle.
	 */
	private static final int PULLING_UP = 0;
	private static final int PULLING_DOWN = 1;
	private static final int DRAW_DONE = 3;
	private static final int LOADING = 2;
	// Never assigned in this class; while set, touch handling is skipped.
	private static final int BLOCKED = 4;

	private LayoutInflater inflater;

	private LinearLayout headerView;
	private TextView tipsText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * Measured once in init and used both as the hidden offset and as the base of the pull
	 * thresholds.
	 */
	private int headerHeight;
	private int headerWidth;
	/**
	 * Kept up to date by onScroll; position 0 is the header row itself, so pulls arm only when the
	 * list is at its very top.
	 */
	private int firstVisibleItem;
	/**
	 * Set when the arrow is turned to the release position, so that returning to PULLING_DOWN
	 * animates it back.
	 */
	private boolean flipped;
	private int state;
	private boolean loadMoreEnabled;
	/**
	 * Armed by the first down or move event seen at the top, with startY as the reference for pull
	 * distance; both arming and the flip flag are cleared on release.
	 */
	private boolean pullArmed;
	private int startY;


	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.gotye_cs_transparent2));
		inflater = LayoutInflater.from(context);
		// Inflated without a root, so the header has no layout params and measureHeader falls back
		// to match-parent width and wrap-content height.
		headerView = (LinearLayout) inflater.inflate(R.layout.gotye_cs_pullrefresh_head, null);

		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);

		// The header is measured by hand before any layout pass, because its height is needed at
		// once to hide it.
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// Example: a header 60 px tall gets a top padding of -60, which pushes its content fully
		// out of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		ChatLog.log("size", "width:" + headerWidth + " height:" + headerHeight);

		// Added as a non-selectable header here, so it is in place before applyAdapter sets an
		// adapter.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// Both rotations turn the arrow about its centre, and fillAfter keeps the final angle
		// after the animation ends.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(300);
		flipDownAnimation.setFillAfter(true);

		state = DRAW_DONE;
		// Pull handling stays off until setLoadMoreListener is called.
		loadMoreEnabled = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener all pull logic is skipped; super is always called at the end, so
		// normal scrolling and selection still happen.
		if (loadMoreEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0) {
					if (!pullArmed) {
						pullArmed = true;
						startY = (int) ev.getY();
						ChatLog.log("listview", "\u5728down\u65f6\u5019\u8bb0\u5f55\u5f53\u524d\u4f4d\u7f6e\u2018");
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// The checks run in order: after the PULLING_DOWN branch sets DRAW_DONE, the
				// PULLING_UP branch cannot also fire, so only a release past the threshold starts
				// a load.
				if (state != LOADING && state != BLOCKED) {
					if (state == PULLING_DOWN) {
						state = DRAW_DONE;
						updateHeaderState();
						ChatLog.log("listview", "\u7531\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\uff0c\u5230done\u72b6\u6001");
					}
					if (state == PULLING_UP) {
						state = LOADING;
						updateHeaderState();
						notifyLoadMore();
						ChatLog.log("listview", "\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\uff0c\u5230done\u72b6\u6001");
					}
				}
				pullArmed = false;
				flipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) ev.getY();
				// A move can also arm the pull, for a gesture that started lower in the list and
				// scrolled up to the top.
				if (!pullArmed && firstVisibleItem == 0) {
					ChatLog.log("listview", "\u5728move\u65f6\u5019\u8bb0\u5f55\u4e0b\u4f4d\u7f6e");
					pullArmed = true;
					startY = y;
				}

				if (state != LOADING && pullArmed && state != BLOCKED) {
					if (state == PULLING_UP) {
						// setSelection(0) keeps the list pinned to the top while the header is
						// being pulled.
						setSelection(0);
						// Integer division truncates. There is hysteresis: with a header height of
						// 60, entering PULLING_UP needs a travel/3 of at least 75, so 225 px,
						// while falling back needs a travel under 180 px. A travel at or above the
						// start point goes straight to DRAW_DONE.
						if (((y - startY) / 3 < headerHeight) && (y - startY) > 0) {
							state = PULLING_DOWN;
							updateHeaderState();
							ChatLog.log("listview",
									"\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u4e0b\u62c9\u5237\u65b0\u72b6\u6001");
						} else if (y - startY <= 0) {
							state = DRAW_DONE;
							updateHeaderState();
							ChatLog.log("listview",
									"\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230done\u72b6\u6001\u032c");
						}
					}
					if (state == PULLING_DOWN) {
						setSelection(0);
						if ((y - startY) / 3 >= headerHeight + 15) {
							state = PULLING_UP;
							flipped = true;
							updateHeaderState();
							ChatLog.log("listview",
									"\u7531done\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u677e\u5f00\u5237\u65b0");
						} else if (y - startY <= 0) {
							state = DRAW_DONE;
							updateHeaderState();
							ChatLog.log("listview",
									"\u7531DOne\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230done\u72b6\u6001");
						}
					}
					// A gesture that starts with the header hidden enters PULLING_DOWN on its
					// first downward move.
					if ((state == DRAW_DONE) && (y - startY) > 0) {
						state = PULLING_DOWN;
						updateHeaderState();
					}
					if (state == PULLING_DOWN) {
						// Example: header 60, travel 90 px gives a padding of -60 + 30 = -30, so
						// half the header shows; past the threshold the same formula turns
						// positive and opens space above the header.
						headerView.setPadding(0, -1 * headerHeight + (y - startY) / 3, 0, 0);
					}

					if (state == PULLING_UP) {
						headerView.setPadding(0, (y - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);

	}

	/**
	 * Sets the arrow, progress bar and tip text for the current state. LOADING pins the padding at
	 * 0, fully visible, and DRAW_DONE restores the hidden padding and selects row 0.
	 */
	private void updateHeaderState() {
		switch (state) {
		case PULLING_UP:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("\u677e\u5f00\u5373\u53ef\u52a0\u8f7d\u5386\u53f2...");
			ChatLog.log("listview", "\u5f53\u524d\u72b6\u6001\uff0c\u677e\u5f00\u52a0\u8f7d");
			break;
		case PULLING_DOWN:
			progressBar.setVisibility(View.INVISIBLE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("\u4e0b\u62c9\u53ef\u4ee5\u52a0\u8f7d\u5386\u53f2...");
			} else {
				tipsText.setText("\u4e0b\u62c9\u53ef\u4ee5\u52a0\u8f7d\u5386\u53f2...");
			}
			ChatLog.log("listview", "\u5f53\u524d\u72b6\u6001\uff0c\u4e0b\u62c9\u52a0\u8f7d");

			break;

		case LOADING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			tipsText.setText("\u6b63\u5728\u52a0\u8f7d...");
			ChatLog.log("listview", "\u5f53\u524d\u72b6\u6001,\u6b63\u5728\u52a0\u8f7d...");
			break;
		case DRAW_DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.INVISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.gotye_cs_arrow);
			tipsText.setText("\u4e0b\u62c9\u53ef\u4ee5\u52a0\u8f7d\u5386\u53f2...");

			setSelection(0);
			ChatLog.log("listview", "\u5f53\u524d\u72b6\u6001\uff0cdone");
			break;
		}
	}

	private OnLoadMoreListener loadMoreListener;

	/**
	 * This is the only way pulling gets enabled; a null listener still enables it, and
	 * notifyLoadMore then does nothing.
	 */
	public void setLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		loadMoreEnabled = true;
	}

	/**
	 * Must be called after each load: until then the state stays LOADING and every later pull is
	 * ignored.
	 */
	public void finishLoading() {
		state = DRAW_DONE;
		updateHeaderState();
	}

	private void notifyLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private void measureHeader(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so the width is left to the header's own
		// layout params.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; wrap-content or match-parent gets an
		// unspecified spec, so the header reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void applyAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setHeaderEnabled(boolean enabled) {
		// Passing true does nothing, and once removed the header is never added back by this
		// class; LoadMoreTask removes it when counts[1] is zero or less.
		if (!enabled) {
			removeHeaderView(headerView);
		}
	}
}
