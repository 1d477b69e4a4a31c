/*
 * Caches one special card's container, image, name, price and favorite views in public fields,
 * which stay null until set.
 */
package com.garvinex.listgrid;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SpecialViewHolder {
    public RelativeLayout electImageContainer;
    public ImageView selectImage;
    public TextView selectName;
    public TextView selectPrice;
    public TextView tvSelectFavorite;
}
