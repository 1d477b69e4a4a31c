/*
 * Adds nothing to AbsListAdapter; its constructor passes the activity, list and item layout
 * straight through.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 标签列表适配器基类，与AbsListAdapter相同
 */
public abstract class AbsListLableAdapter<T> extends AbsListAdapter<T> {

	public AbsListLableAdapter(Activity context, List<T> listData, int itemViewResource) {
		super(context, listData, itemViewResource);
	}
}
