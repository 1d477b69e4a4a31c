package com.garvinex.freshpoint.common.gridview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the text and image of a pull-to-refresh loading header. Three labels match the
 * pulling, release and refreshing stages. The last-updated label is separate and may be null to
 * hide it. Any formatting must be done before the text is passed in.
 */
public interface ILoadingLayout {

	/**
	 * Set the label that is shown when the user is pulling
	 * 
	 * @param pullLabel
	 *            - Label to set
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label that is shown during a refresh. This is the main label set,
	 * and shown for the majority of the refresh process
	 * 
	 * @param refreshingLabel
	 *            - Label to set
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the label that is shown when the user has pulled and should release
	 * 
	 * @param releaseLabel
	 *            - Label to set
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the Drawable to be used to display the refresh progress. This is
	 * usually an AnimationDrawable instance.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

    /**
	 * Set the last updated label. This sets the text to be displayed with the
	 * "Last Updated" text. Any formatting should be performed before calling
	 * this method.
	 * 
	 * <p>
	 * You can also provide <strong>null</strong> here if you do not want an
	 * information label visible.
	 * </p>
	 * 
	 * @param label
	 *            - Label to set
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the typeface for all texts in a PullToRefresh header
	 * 
	 * @param tf
	 */
	public void setTextTypeface(Typeface tf);

}
