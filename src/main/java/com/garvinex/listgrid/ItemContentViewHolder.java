/*
 * Caches the public view references for one content card: image area, title, time, price and
 * favorite texts, author name, head, style and heat views, and three background layouts.
 */
package com.garvinex.listgrid;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder设计模式
 **/
public class  ItemContentViewHolder {
	public RelativeLayout electImageContainer;
	public TextView startTime,selectName,authorTheme;
	public TextView selectPrice, tvSelectFavorite;
	public ImageView selectImage, authorHeat,selectImagecer;
	public TextView authorName, specialItemAuthorStyle;
	public ImageView specialItemAuthorHead;
	public LinearLayout llytItemAuthorBg, llytItemLableBg,llytItemMiddleBg;

}
