/*
 * Extends ScrollView to report scroll position to a ScrollListener and to double the fling speed.
 * onScrollChanged calls scrollTop at the top, calls scrollBottom once each time the isBottom flag
 * is armed, and makes one up or down call each time a caller sets isScrolling. Touch events record
 * drag state at the top or bottom edge before the normal ScrollView handling runs.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
* @ClassName: CustomScrollView
* @Description:自定义滚动视图
*
*/
public class CustomScrollView extends ScrollView {

	private float ACTIONDOWN_Y;
	private static final int SCROLLLIMIT = 144;
	private View inner;

	private boolean isScrolling = false;
	private boolean isMoveing = false;
	private boolean isCount = false;
	private Rect normal = new Rect();
	private boolean isBottom = true;

	
	public boolean isBottom() {
		return isBottom;
	}

	public void setIsBottom(boolean isBottom) {
		this.isBottom = isBottom;
	}

	public boolean isScrolling() {
		return isScrolling;
	}

	public void setIsScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}


	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The maximum offset is the child's height minus the viewport height, e.g. 2000 - 800 =
		// 1200, so scrollY 1200 counts as the bottom.
		int maxScrollY = getChildAt(0).getMeasuredHeight() - getMeasuredHeight();

		if (scrollListener != null) {
			if (getScrollY() == 0) {// 在顶部
				scrollListener.scrollTop();
			} else if (getScrollY() == maxScrollY && this.isBottom()) {// 在底部
				this.setIsBottom(false);
				scrollListener.scrollBottom();
			} else if (this.isScrolling()) {
				this.setIsScrolling(false);
				// oldt > t means the offset shrank and the content moved back toward the top,
				// which is reported as scrollDown.
				if (oldt > t) {
					scrollListener.scrollDown();
				} else if (oldt < t) {
					scrollListener.scrollUp();
				} 
			}
		}
	}

	private ScrollListener scrollListener;

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollListener {

		public void scrollTop();

		public void scrollBottom();
		
		public void scrollDown();

		public void scrollUp();

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// State is recorded first and the event still reaches ScrollView, so normal scrolling and
		// flinging are kept.
		handlerTouchEvent(ev);

		return super.onTouchEvent(ev);
	}

	private void handlerTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY = ev.getY();

			isNeedMove();

			isCount = true;

			ACTIONDOWN_Y = nowY;

			break;

		case MotionEvent.ACTION_UP:

			isMoveing = false;

			if (isNeedAnimation()) {
				animation();
			}

			break;
		}
	}

	/**
	 * normal is never given bounds in this class, so it stays empty and each ACTION_UP resets the
	 * drag state through animation().
	 */
	private boolean isNeedAnimation() {
		return normal.isEmpty();
	}

	public void animation() {

		isCount = false;

		ACTIONDOWN_Y = 0;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
		super.onFinishInflate();
	}

	public void isNeedMove() {

		// inner is set only in onFinishInflate, so this needs a child declared in XML; offset is
		// the same bottom offset as in onScrollChanged.
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();

		// 0是顶部，后面那个是底部
		if (scrollY == 0 || scrollY == offset) {
			isMoveing = true;
		}

	}
	
	/**
	 * Passing twice the velocity makes a fling travel further and faster than a plain ScrollView
	 * would.
	 */
	@Override
	public void fling(int velocityY) {
		// 加倍惯性滑动速度
		super.fling(velocityY*2);
	}

}
