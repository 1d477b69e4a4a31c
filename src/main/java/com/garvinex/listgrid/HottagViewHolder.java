/*
 * Caches references to a hot-tag card's container, tag-name text and image views.
 */
package com.garvinex.listgrid;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder设计模式
 */
public class HottagViewHolder {
	public RelativeLayout electImageContainer;
	public TextView tagName;
	public ImageView imageView;

}
