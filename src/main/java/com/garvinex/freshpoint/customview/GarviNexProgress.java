/*
 * A LinearLayout that inflates progressbar_layout in each constructor, adds it as a child and
 * starts the AnimationDrawable of its loading image, so the indicator animates as soon as it is
 * created.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;

public class GarviNexProgress extends LinearLayout {

	public GarviNexProgress(Context context) {
		super(context);

		initAnima(context);
	}

	private void initAnima(Context context) {
		View progressBarItemView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.progressbar_layout, null);

		addView(progressBarItemView);

		// The lookup searches only this layout's children, so it must follow addView. A drawable
		// that is not an AnimationDrawable fails the cast with a ClassCastException.
		ImageView progressImageView = (ImageView) findViewById(R.id.fragment_swiperefresh_image_loading);

		AnimationDrawable animationDrawable = (AnimationDrawable) progressImageView
				.getDrawable();

		// setOneShot is not called, so whether the frames loop depends on the drawable resource's
		// own oneshot setting.
		animationDrawable.start();
	}

	public GarviNexProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAnima(context);
	}

	public GarviNexProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAnima(context);
	}
}
