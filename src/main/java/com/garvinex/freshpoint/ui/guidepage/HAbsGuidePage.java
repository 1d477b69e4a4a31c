/*
 * Base FrameLayout for the guide pages: subclasses supply resource ids for an indicator drawable,
 * a banner and a description, and receive enter/leave calls as the pager selection changes.
 */
package com.garvinex.freshpoint.ui.guidepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract  class HAbsGuidePage extends FrameLayout {

	public HAbsGuidePage(Context context) { super(context); }

	public HAbsGuidePage(Context context, AttributeSet attrs) { super(context, attrs); }

	public HAbsGuidePage(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	/**
	 * Drawable resource id that the pager sets as the background of this page's indicator child.
	 */
	public abstract int getPageIndicatorId();

	public abstract int getGuideBannerId();

	public abstract int getGuideDescriptionId();

	public void onEnterPage(){
        this.findViewById(this.getGuideBannerId());
    }

	public void onLeavePage() {
       
    }

	
}
