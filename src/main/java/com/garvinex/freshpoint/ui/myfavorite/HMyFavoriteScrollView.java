/*
 * A plain ScrollView with only the two constructors, one for code and one for inflation with
 * layout attributes.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 达人主页的ScrollView，滚动由使用者通过OnTouchListener跟踪
 */
public class HMyFavoriteScrollView extends ScrollView {

	public HMyFavoriteScrollView(Context context) {
		super(context);
	}

	public HMyFavoriteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
