/*
 * Public view references for one special card, covering image container, image, name, price and
 * favorite text, filled once so later binds can reuse them.
 */
package com.garvinex.listgrid.listgrid1.listgrid;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 此数据结构的作用在于它存储了每个Card View的引用,
 * 因为需要展示View的引用时一般都是从此结构中拿出数据的
 * 
 */
public class SpecialViewHolder {
	public RelativeLayout electImageContainer;
	public TextView selectName;
	public TextView selectPrice, tvSelectFavorite;
	public ImageView selectImage;

}
