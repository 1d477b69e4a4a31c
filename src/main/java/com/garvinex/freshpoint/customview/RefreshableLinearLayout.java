/*
 * Vertical layout that turns an overscroll of the ScrollView sv into pull to refresh at the top
 * and load more at the bottom. onInterceptTouchEvent takes over a drag only past the touch slop,
 * and only when sv is at the matching edge. onTouchEvent then either moves a header hidden by a
 * negative top margin or changes the footer text, and on release fires the shared RefreshListener.
 * While a refresh is running, new drags are ignored until finishRefresh resets both states. The
 * sv, footer view and footer text fields are public and are set by the owner.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的LinearLayout：sv在顶部时下拉出现头部，在底部时上拉加载更多；
 * 两种情况都调用RefreshListener.onRefresh，状态为REFRESHING(4)的一方即为触发者
 */
public class RefreshableLinearLayout extends LinearLayout {
	public static final int PULL_TO_REFRESH = 2;
	public static final int RELEASE_TO_REFRESH = 3;
	public static final int REFRESHING = 4;

	public int mRefreshState = PULL_TO_REFRESH;
	public int mfooterRefreshState = PULL_TO_REFRESH;
	public View mfooterView;
	public TextView mfooterViewText;
	public ScrollView sv;

	private TextView headerView;
	private int headerHeight;
	private int touchSlop;
	private float downY;
	private boolean pullingDown;
	private RefreshListener refreshListener;

	public RefreshableLinearLayout(Context context) {
		this(context, null);
	}

	public RefreshableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp is both the header height and the half-travel distance a pull must exceed before
		// release triggers.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the header's height keeps it just above the visible area.
		lp.topMargin = -headerHeight;
		addView(headerView, lp);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private boolean isAtTop() {
		// Without sv the layout counts as being at the top, so a pull down still works.
		return sv == null || sv.getScrollY() <= 0;
	}

	private boolean isAtBottom() {
		// Returns false when sv or its child is missing, so load more needs sv to be set.
		return sv != null && sv.getChildCount() > 0
				&& sv.getScrollY() + sv.getHeight() >= sv.getChildAt(0).getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Start point shared by intercept and onTouchEvent, which both measure dy from it.
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& mRefreshState != REFRESHING && mfooterRefreshState != REFRESHING) {
			float dy = ev.getRawY() - downY;
			// Returning true takes the rest of the gesture away from the child, and pullingDown
			// tells onTouchEvent which end is being dragged.
			if (dy > touchSlop && isAtTop()) {
				pullingDown = true;
				return true;
			}
			if (dy < -touchSlop && isAtBottom()) {
				pullingDown = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getRawY() - downY;
		boolean refreshing = mRefreshState == REFRESHING || mfooterRefreshState == REFRESHING;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// no child took the touch
			downY = ev.getRawY();
			// A drag that starts on an empty area counts as a header pull only at the top;
			// otherwise it counts as a footer pull.
			pullingDown = isAtTop();
			break;
		case MotionEvent.ACTION_MOVE:
			if (refreshing) {
				break;
			} else if (pullingDown) {
				// The header follows half the finger travel, never rising above fully hidden. With
				// headerHeight 180px, dy 300 gives top -30 (still pull) and dy 500 gives 70
				// (release).
				int top = (int) Math.max(-headerHeight, -headerHeight + dy / 2);
				mRefreshState = top > 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				headerView.setText(top > 0 ? "松开刷新" : "下拉刷新");
				setHeaderTop(top);
			} else {
				// The footer view does not move; half the upward travel beyond headerHeight arms
				// it. For example, dy -400 gives 200 > 180.
				mfooterRefreshState = -dy / 2 > headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				setFooterText(mfooterRefreshState == RELEASE_TO_REFRESH ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A header release takes priority over the footer. Both call the same onRefresh, and
			// the listener tells them apart by which state is REFRESHING.
			if (mRefreshState == RELEASE_TO_REFRESH) {
				mRefreshState = REFRESHING;
				headerView.setText("正在刷新...");
				// The header stays fully shown until finishRefresh hides it.
				setHeaderTop(0);
				refreshListener.onRefresh();
			} else if (mfooterRefreshState == RELEASE_TO_REFRESH) {
				mfooterRefreshState = REFRESHING;
				if (mfooterView != null) {
					mfooterView.setVisibility(View.VISIBLE);
				}
				setFooterText("正在加载...");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				finishRefresh();
			}
			break;
		}
		// Always consumes the event so the rest of the gesture keeps arriving here.
		return true;
	}

	/**
	 * 刷新或加载结束，收起头部
	 */
	public void finishRefresh() {
		// The owner must call this when loading ends, because until then both intercept and move
		// handling ignore drags.
		mRefreshState = PULL_TO_REFRESH;
		mfooterRefreshState = PULL_TO_REFRESH;
		setHeaderTop(-headerHeight);
		setFooterText("上拉加载更多");
	}

	private void setHeaderTop(int top) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = top;
		// Setting the params again requests a layout, so the new margin takes effect.
		headerView.setLayoutParams(lp);
	}

	private void setFooterText(String text) {
		if (mfooterViewText != null) {
			mfooterViewText.setText(text);
		}
	}

	public interface RefreshListener {
		void onRefresh();
	}
}
