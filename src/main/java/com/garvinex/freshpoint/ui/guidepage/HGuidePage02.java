/*
 * Second guide page: its constructors chain to one that inflates activity_guide_page_2 as its only
 * child, and it returns the second set of indicator, banner and description resource ids.
 */
package com.garvinex.freshpoint.ui.guidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garvinex.freshpoint.R;

public class HGuidePage02 extends HAbsGuidePage {

	public HGuidePage02(Context context) { this(context, null); }
	public HGuidePage02(Context context, AttributeSet attrs) { this(context, attrs, 0); }
	public HGuidePage02(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View v = inflate(context, R.layout.activity_guide_page_2, null);
		this.addView(v);
	}

	@Override public int getPageIndicatorId() { return R.drawable.guide_page_indicator_2; }
	@Override public int getGuideBannerId() { return R.id.guide_page_banner_2; }
	@Override public int getGuideDescriptionId() { return R.id.guide_page_desc_2; }
}
