/*
 * Grid adapter that reacts to card clicks by opening the detail screen for the clicked item,
 * passing only its id.
 */
package com.garvinex.listgrid.listgrid1.listgrid;

import android.content.Context;
import android.content.Intent;

import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.listgrid.SpecialItemGrid;

/**
 * 网格列表适配器，点击卡片时打开专题详情页
 */
public class GridItemClickHandlingAdapter extends SpecialListGridAdapter {
	/**
	 * Kept from the constructor because launching an Activity needs a Context; the same one is
	 * also handed to the superclass.
	 */
	private Context context;

	public GridItemClickHandlingAdapter(Context context, int totalItemsInRow) {
		super(context, totalItemsInRow);
		this.context = context;
	}

	/**
	 * The extra carries itemGrid.getId(), which is "" if the id was never set; a null itemGrid
	 * would throw before any launch.
	 */
	@Override
	public void onCardClicked(SpecialItemGrid itemGrid) {
		// Every click starts a new SpecialDetailActivity for the clicked topic.
		context.startActivity(new Intent(context, SpecialDetailActivity.class)
				.putExtra(IntentKey.SPECIAL_ID_KEY, itemGrid.getId()));
	}
}
