/*
 * Third guide page: the Context-only constructor used by the pager chains down to inflating
 * activity_guide_page_3, and the overrides return the third indicator drawable, banner id and
 * description id.
 */
package com.garvinex.freshpoint.ui.guidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garvinex.freshpoint.R;

public class HGuidePage03 extends HAbsGuidePage {

	public HGuidePage03(Context context) { this(context, null);  }
	public HGuidePage03(Context context, AttributeSet attrs) { this(context, attrs, 0); }
	public HGuidePage03(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View v = inflate(context, R.layout.activity_guide_page_3, null);
		this.addView(v);
	} @Override public int getPageIndicatorId() { return R.drawable.guide_page_indicator_3; }
	@Override public int getGuideBannerId() { return R.id.guide_page_banner_3; }
	@Override public int getGuideDescriptionId() { return R.id.guide_page_desc_3; }
	
	
}
