/*
 * A LinearLayout that, in every constructor, inflates layout_animation, adds it as a child and
 * starts the frame animation of its loading image, set to loop.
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

public class GarviNexAnimation extends LinearLayout {

	public GarviNexAnimation(Context context) {
		super(context);

		initAnima(context);
	}

	private void initAnima(Context context) {
		View progressBarItemView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_animation, null);

		addView(progressBarItemView);

		// findViewById searches this layout's children, so it works only after addView. The cast
		// requires the image's drawable to be an AnimationDrawable.
		ImageView progressImageView = (ImageView) findViewById(R.id.fragment_detail_loading_animation);

		AnimationDrawable animationDrawable = (AnimationDrawable) progressImageView
				.getDrawable();

		animationDrawable.start();
		// setOneShot(false) makes the frames repeat instead of stopping on the last one.
		animationDrawable.setOneShot(false);
	}

	public GarviNexAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAnima(context);
	}

	public GarviNexAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAnima(context);
	}
}
