/*
 * Draws a photo tag as a pulsing white dot beside a text box and places itself at a given point of
 * its parent. setLabelInfo fills the text from up to three titles and moves the view to the
 * label's pixel position, which pointAtX and pointAtY keep for other code to read. A press marks
 * this tag as current in the TagRelativeLayout given through setTagRelativeLayout.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.business.LabelInfo;

/**
 * 图片上的标签：闪动的圆点加标题文字，按下时交给TagRelativeLayout拖动
 */
public class AnimateLabelView extends LinearLayout {
	public float pointAtX, pointAtY;
	private final View dotView;
	private final TextView titleView;
	private TagRelativeLayout tagRelativeLayout;

	public AnimateLabelView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		float dp = context.getResources().getDisplayMetrics().density;
		dotView = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.WHITE);
		dotView.setBackgroundDrawable(dot);
		addView(dotView, new LayoutParams(Math.round(10 * dp), Math.round(10 * dp)));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(0x88000000);
		titleView.setPadding(Math.round(6 * dp), Math.round(2 * dp), Math.round(6 * dp), Math.round(2 * dp));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Math.round(4 * dp);
		addView(titleView, lp);
		// Scales the dot from 1 to 1.5 around its center over 800 ms, reversing forever, so it
		// pulses in place.
		ScaleAnimation pulse = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(800);
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);
		dotView.startAnimation(pulse);
	}

	public void setLabelInfo(LabelInfo labelInfo) {
		StringBuilder title = new StringBuilder();
		for (String text : new String[] { labelInfo.title1Text, labelInfo.title2Text, labelInfo.title3Text }) {
			if (!TextUtils.isEmpty(text)) {
				// Empty titles are skipped and the rest joined by " | ", so "A", empty and "C"
				// give "A | C".
				title.append(title.length() > 0 ? " | " : "").append(text);
			}
		}
		titleView.setText(title);
		setPointAt(labelInfo.pxX, labelInfo.pxY);
	}

	public void setTagRelativeLayout(TagRelativeLayout tagRelativeLayout) {
		this.tagRelativeLayout = tagRelativeLayout;
	}

	/**
	 * 把标签的圆点移到(x, y)
	 */
	public void setPointAt(float x, float y) {
		pointAtX = x;
		pointAtY = y;
		// setX and setY move the view's top-left corner to (x, y) relative to its parent.
		setX(x);
		setY(y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// selected here, dragged by the parent layout's touch handling
		if (event.getAction() == MotionEvent.ACTION_DOWN && tagRelativeLayout != null) {
			tagRelativeLayout.setCurrLabel(this);
		}
		// Returning false keeps this view from holding the rest of the gesture.
		return false;
	}
}
