/*
 * Puts a center-cropped image as the list's first header, stretches it while the user drags down
 * at the very top, and snaps it back on release. Touch moves resize the header only while the list
 * sits at its top; otherwise the list scrolls as usual.
 */
package com.garvinex.freshpoint.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 顶部带大图的ListView：在顶部下拉时图片随之放大，松手还原
 */
public class PullToZoomListView extends ListView {
	private final ImageView headerImageView;
	private final int headerHeight;
	private float lastY = -1;

	public PullToZoomListView(Context context) {
		this(context, null);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three quarters of the screen width: 810 pixels on a 1080-pixel-wide screen, the floor
		// the header never shrinks below.
		headerHeight = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
		headerImageView = new ImageView(context);
		headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		headerImageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		addHeaderView(headerImageView);
	}

	public ImageView getHeaderImageView() {
		return headerImageView;
	}

	private void setHeaderImageHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerImageView.getLayoutParams();
		lp.height = height;
		headerImageView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks no gesture in progress, so the first event seen, even without a DOWN, starts
		// tracking.
		if (lastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerImageView.getLayoutParams().height;
			if (getFirstVisiblePosition() == 0 && headerImageView.getTop() >= 0 && (height > headerHeight || dy > 0)) {
				// Half the finger travel is applied, so a 40-pixel drag adds 20 pixels; returning
				// true keeps the list from scrolling meanwhile.
				setHeaderImageHeight(Math.max(headerHeight, height + (int) (dy / 2)));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			setHeaderImageHeight(headerHeight);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
