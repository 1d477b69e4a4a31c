/*
 * Declares two setters that attach a view to show when a widget has no content.
 */
package com.garvinex.freshpoint.common.gridview;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
