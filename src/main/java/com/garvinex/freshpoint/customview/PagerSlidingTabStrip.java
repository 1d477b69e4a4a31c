/*
 * Horizontally scrolling tab row for a ViewPager. Tabs are appended with addTab into one inner
 * LinearLayout, and each tab click moves the pager and notifies the sync callback. Page events are
 * not read from the pager here: whoever forwards them calls onCurrentPageScrolled while a drag is
 * in progress and onPageSelected when it settles. Both update the shared currentPosition and
 * offset fields, which onDraw then reads to paint an underline that slides from the current tab
 * toward the next one.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.ui.myfavorite.HInterface;

/**
 * ViewPager的标签栏：标签由外部addTab加入，翻页事件由适配器转发过来，当前标签下画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Sole child of the scroll view, so a tab's index is its child index.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private ViewPager pager;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private PageSlidListener pageSlidListener;
	private HInterface.ITabStripCallBack syncTabStripCallBack;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to the strip width, so the weighted tabs share the space when
		// they fit.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// HorizontalScrollView is a ViewGroup, which skips onDraw unless this flag is cleared, and
		// onDraw is where the indicator is painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Indicator height of 2dp, for example 6px at density 3.
		indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(context.getResources().getColor(R.color.garvinex_color));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
	}

	public void setPageSlidListener(PageSlidListener pageSlidListener) {
		this.pageSlidListener = pageSlidListener;
	}

	public void setSyncTabStripCallBack(HInterface.ITabStripCallBack callBack) {
		this.syncTabStripCallBack = callBack;
	}

	public void addTab(View tab) {
		// The index is read before the add, so the first tab gets 0, and the click listener below
		// captures that value.
		final int position = tabsContainer.getChildCount();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					pager.setCurrentItem(position);
				}
				if (syncTabStripCallBack != null) {
					syncTabStripCallBack.syncClicked(position);
				}
			}
		});
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		// Marks the new tab selected if its index already equals the current position.
		tab.setSelected(position == currentPosition);
	}

	public void setCurrentPosition(int position) {
		currentPosition = position;
		// A settled page has no partial slide, so the indicator sits fully under the tab.
		currentPositionOffset = 0f;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab in the strip. For a strip 1080 wide, a tab at left 900 that is 200
			// wide gives 900 - 440 = 460. The scroll view clamps this to its range, so tabs near
			// either end cannot be centred.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onCurrentPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		// positionOffset grows from 0 toward 1 as the next page slides in, and position is the
		// page on the left.
		currentPositionOffset = positionOffset;
		invalidate();
	}

	public void onPageSelected(int position) {
		setCurrentPosition(position);
		if (pageSlidListener != null) {
			// With a single tab only onScrollToLeft fires, because position 0 is tested before the
			// last index.
			if (position == 0) {
				pageSlidListener.onScrollToLeft();
			} else if (position == tabsContainer.getChildCount() - 1) {
				pageSlidListener.onScrollToRight();
			} else {
				pageSlidListener.onScrollToMiddle();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// An offset of 0, or no tab after the current one, leaves the bar exactly under the
		// current tab.
		if (next != null && currentPositionOffset > 0f) {
			// Linear blend of both edges. With the tab at 0..200, the next at 200..400 and offset
			// 0.25, this gives left 50 and right 250.
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	public interface PageSlidListener {
		void onScrollToLeft();

		void onScrollToRight();

		void onScrollToMiddle();
	}
}
