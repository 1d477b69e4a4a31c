/*
 * ImageView that clips its image to the view bounds with 6dp rounded corners.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedImageView extends ImageView {
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final float radius;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on every draw so the clip follows any size change.
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// The clip is applied before super.onDraw so the drawable is painted inside it. The
		// background is drawn before onDraw, so it keeps square corners.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
