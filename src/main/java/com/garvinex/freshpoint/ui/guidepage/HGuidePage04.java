/*
 * Last guide page: inflates its layout, wires a start button to itself, and on a click of that
 * button asks the hosting guide activity to clear the first-launch flag and open the home screen.
 */
package com.garvinex.freshpoint.ui.guidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.garvinex.freshpoint.R;

public class HGuidePage04 extends HAbsGuidePage implements View.OnClickListener {
	private Button mStartBtn = null;
	public HGuidePage04(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View v = inflate(context, R.layout.activity_guide_page_4, null);
		mStartBtn = (Button) v.findViewById(R.id.btnGuidePageStartUse);
		mStartBtn.setOnClickListener(this);
		this.addView(v);
	}
	public HGuidePage04(Context context) { this(context, null); }
	public HGuidePage04(Context context, AttributeSet attrs) { this(context, attrs, 0); }
	@Override public int getPageIndicatorId() { return R.drawable.guide_page_indicator_4; }
	@Override public int getGuideBannerId() { return R.id.guide_page_banner_4; }
	@Override public int getGuideDescriptionId() { return R.id.guide_page_desc_4; }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGuidePageStartUse:
			Log.d("jzhao","click the use now");
			// The cast holds because the pager constructs every page with the guide activity as
			// its Context; built under any other Context, this would throw ClassCastException.
			HGuidePage g =  (HGuidePage) getContext();
			g.setFirstLaunch();
			break;
		default:
			break;
		}
	}
	
	
}
