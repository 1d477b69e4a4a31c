/*
 * ScrollView that reports reaching the top or bottom on every scroll change. When armed with
 * setIsScrolling(true), it also reports a single scroll direction.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 通知滚动到顶部、底部及滚动方向的ScrollView
 */
public class RefreshScrollView extends ScrollView {
	private boolean isScrolling = false;
	private ScrollListener scrollListener;

	public RefreshScrollView(Context context) {
		super(context);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener == null || getChildCount() == 0) {
			return;
		}
		// The edge checks run first, so at the top or bottom no direction is reported and the
		// armed flag stays set.
		if (t == 0) {// 在顶部
			scrollListener.scrollTop();
		} else if (t + getHeight() >= getChildAt(0).getHeight()) {// 在底部
			scrollListener.scrollBottom();
		} else if (isScrolling) {
			// One-shot: clearing the flag limits direction reports to one per
			// setIsScrolling(true).
			isScrolling = false;
			// A shrinking offset reports scrollDown and a growing one reports scrollUp. Equal
			// offsets report nothing, and the flag is still consumed.
			if (oldt > t) {
				scrollListener.scrollDown();
			} else if (oldt < t) {
				scrollListener.scrollUp();
			}
		}
	}

	public interface ScrollListener {
		void scrollTop();

		void scrollBottom();

		void scrollUp();

		void scrollDown();
	}
}
