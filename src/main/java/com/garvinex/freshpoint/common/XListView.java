/*
 * Adds a pull-down header and a tap-or-scroll load-more footer to a ListView and reports both
 * through IXListViewListener. The header starts at height 0 and grows by half the finger travel
 * while the list is at its top; releasing past 60dp starts a refresh. The refreshing and
 * loadingMore flags block repeat requests until the owner calls refreshComplete or
 * loadMoreComplete, so without those calls the list stays stuck.
 */
package com.garvinex.freshpoint.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部（或点击底部）加载更多的ListView。头部占第0行，点击位置要减1
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView headerView;
	private final TextView footerView;
	private final int headerHeight;
	private IXListViewListener listener;
	private float lastY = -1;
	private boolean refreshing = false;
	private boolean loadingMore = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60dp in pixels, 120 at density 2, used both as the release threshold and as the footer's
		// minimum height.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout headerContainer = new LinearLayout(context);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// Height 0 hides the header until a drag grows it, while its container still occupies list
		// position 0.
		headerContainer.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerContainer);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinHeight(headerHeight);
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// a row may take the DOWN, so the first event seen starts the track
		if (lastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerView.getLayoutParams().height;
			if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight(height + (int) (dy / 2));
				headerView.setText(headerView.getLayoutParams().height > headerHeight ? "松开刷新" : "下拉刷新");
				// Pinning the selection to row 0 keeps the stretched header in view instead of
				// letting the list scroll.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Past the threshold the header settles at exactly headerHeight with the refreshing
			// text; a shorter pull collapses it to 0.
			if (!refreshing && headerView.getLayoutParams().height > headerHeight) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				headerView.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// A refresh in progress also blocks loading more, so both requests never run at once.
		if (loadingMore || refreshing) {
			return;
		}
		loadingMore = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void refreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void loadMoreComplete() {
		loadingMore = false;
		footerView.setText("查看更多");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer, so the last position is the footer; stopping with
		// it in view starts loading.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
