package com.garvinex.freshpoint.adapter.adapter2;

import android.content.Context;

import com.garvinex.freshpoint.adapter.AbsTaginfoListGridAdapter;

/**
 * List-backed grid of TagInfo cards, keeping the column count it is given.
 */
public abstract class AbsListGridAdapter<T, CVH> extends AbsTaginfoListGridAdapter<T, CVH> {

	public AbsListGridAdapter(Context context, int columns) {
		super(context, columns);
	}
}
