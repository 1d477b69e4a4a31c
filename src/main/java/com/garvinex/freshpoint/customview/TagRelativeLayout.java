/*
 * Turns touches on this layout into either a drag of the selected label or a tap report to an
 * outside listener. Callers choose the label through setCurrLabel. When a gesture ends with a
 * label selected, the label is cleared and no tap is reported. Otherwise the listener gets the
 * lift point, if adding is allowed.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 标签相对布局，负责标签的添加事件和标签拖动
 */
public class TagRelativeLayout extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Reset to true on every ACTION_DOWN, so setIsCanAdd(false) only blocks the tap report of a
	 * gesture already in progress.
	 */
	private boolean isCanAdd = true;

	public void setIsCanAdd(boolean isCanAdd) {
		this.isCanAdd = isCanAdd;
	}

	public TagRelativeLayout(Context context) {
		super(context);
		// Each constructor registers the layout as its own touch listener.
		setOnTouchListener(this);
	}

	public TagRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public TagRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}

	private OnOuterSideClickListener onOuterSideClickListener = null;

	public OnOuterSideClickListener getOnOuterSideClickListener() {
		return onOuterSideClickListener;
	}

	public void setOnOuterSideClickListener(OnOuterSideClickListener onOuterSideClickListener) {
		this.onOuterSideClickListener = onOuterSideClickListener;
	}

	public static interface OnOuterSideClickListener {
		public void onOuterClick(float pointAtX, float pointAtY);
	}

	private AnimateLabelView currLabel;

	public AnimateLabelView getCurrLabel() {
		return currLabel;
	}

	public void setCurrLabel(AnimateLabelView currLabel) {
		this.currLabel = currLabel;
	}

	private float downX, downY;
	/**
	 * Label position at ACTION_DOWN, used as the base that each move offset is added to.
	 */
	private float labelOx, labelOy; // label的原始坐标

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 控制标志，初始可以添加
			isCanAdd = true;
			downX = event.getX();
			downY = event.getY();
			// 如果点击时选中某个label，记录label初始坐标
			if (currLabel != null) {
				labelOx = currLabel.pointAtX;
				labelOy = currLabel.pointAtY;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 满足以下条件，表示可以移动label
			if (currLabel != null) {
				// Moves the label by the finger's offset from the down point: origin (100,50),
				// down at (10,10) and move to (30,25) give (120,65).
				currLabel.setPointAt(labelOx + event.getX() - downX, labelOy + event.getY() - downY);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 所有标签都设置没选中了
			float upX = event.getX();
			float upY = event.getY();

			// With a label selected, the gesture is a drag; the label is deselected and the method
			// returns false without notifying the listener.
			if (getCurrLabel() != null) {
				// 计算滑动的距离，如果距离很小视为点击
				double len = Math.sqrt((Math.abs(upX - downX) * Math.abs(upX - downX)) + Math.abs(upY - downY) * Math.abs(upY - downY));
				if (len < 15) {
				}
				setCurrLabel(null);
				break;
			}
			// 通知外部点击
			if (isCanAdd && getOnOuterSideClickListener() != null) {
				getOnOuterSideClickListener().onOuterClick(upX, upY);
			}
			result = true;
			break;
		default:
			break;
		}
		return result;
	}
}
