package com.garvinex.freshpoint.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.PageList;

/**
 * The discovery list: the paged list of AbsRecommendFragment, with row taps handed on as the
 * list's own item type.
 */
public abstract class AbsRecommendFoundFragment<Data extends Entity, Result extends PageList<Data>>
		extends AbsRecommendFragment<Data, Result> {

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object data = parent.getAdapter().getItem(position);
		if (data != null)
			absOnItemClick(position, (Data) data);
	}

	public void absOnItemClick(int position, Data data) {
	}
}
