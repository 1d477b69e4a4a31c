/*
 * Base for list adapters that keep an Activity, the backing list and an item layout id, and build
 * one LayoutInflater from the Activity for subclasses to reuse in getView.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据、条目布局和视图容器，子类实现getView
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {
	protected Activity context;
	protected List<T> listData;
	protected int itemViewResource;
	protected LayoutInflater listContainer;

	public AbsListAdapter(Activity context, List<T> listData, int itemViewResource) {
		this.context = context;
		this.listData = listData;
		this.itemViewResource = itemViewResource;
		this.listContainer = LayoutInflater.from(context);
	}

	public List<T> getListData() {
		return listData;
	}

	public void setListData(List<T> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// The list must not be null; setListData swaps it without notifying the view.
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
