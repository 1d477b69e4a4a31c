/*
 * Wraps a scrollable view in a vertical layout with a hidden label above and below it, and turns a
 * drag past either end into a refresh callback. A subclass supplies the view and says when it sits
 * at its start or end; the container steals the drag once it passes the touch slop that way, shows
 * the matching label, and on a long enough release calls onPullDownToRefresh or onPullUpToRefresh.
 * While a refresh runs, pulls are ignored until onRefreshComplete hides both labels.
 */
package com.garvinex.freshpoint.common.gridview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：包住一个可滚动的View，在其顶部下拉或底部上拉超过头部高度后松手即触发
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int triggerDistance;
	private final int touchSlop;
	private float downY;
	private boolean pullingDown;
	private boolean refreshing = false;
	private OnRefreshListener2<T> onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp; the finger distance is halved before the test, so at density 3 a release needs
		// more than 360 pixels of travel.
		triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context);
		footerLayout = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		// The view is built from the same attributes and would take the container's android:id;
		// clearing it leaves that id to the container alone.
		refreshableView.setId(View.NO_ID);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the view all the space the two labels leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * 头部（includeStart）或底部的文字设置；调用者每次只取一边
	 */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// Only includeStart decides: true returns the header, false the footer, whatever
		// includeEnd says.
		return includeStart ? headerLayout : footerLayout;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerLayout.setVisibility(GONE);
		footerLayout.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = ev.getY() - downY;
			// Downward drags past the slop are taken only at the view's start, upward ones only at
			// its end; pullingDown records which label later events drive.
			if (dy > touchSlop && isReadyForPullStart()) {
				pullingDown = true;
				return true;
			}
			if (dy < -touchSlop && isReadyForPullEnd()) {
				pullingDown = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false during a refresh hands the gesture back, so no new pull starts until
		// onRefreshComplete.
		if (refreshing) {
			return false;
		}
		LoadingLayout layout = pullingDown ? headerLayout : footerLayout;
		boolean release = Math.abs(ev.getY() - downY) / 2 > triggerDistance;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			layout.setVisibility(VISIBLE);
			layout.setText(release ? layout.releaseLabel : layout.pullLabel);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without a listener a long pull just hides the label, and refreshing stays false.
			if (release && onRefreshListener != null) {
				refreshing = true;
				layout.setText(layout.refreshingLabel);
				if (pullingDown) {
					onRefreshListener.onPullDownToRefresh(this);
				} else {
					onRefreshListener.onPullUpToRefresh(this);
				}
			} else {
				layout.setVisibility(GONE);
			}
			return true;
		}
		return false;
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static class LoadingLayout extends TextView implements ILoadingLayout {
		CharSequence pullLabel = "下拉刷新", releaseLabel = "松开刷新", refreshingLabel = "正在刷新...";

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
			setVisibility(GONE);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			this.pullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			this.refreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			this.releaseLabel = releaseLabel;
		}

		@Override
		public void setLoadingDrawable(Drawable imageDrawable) {
			setCompoundDrawablesWithIntrinsicBounds(imageDrawable, null, null, null);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			setTypeface(tf);
		}
	}
}
