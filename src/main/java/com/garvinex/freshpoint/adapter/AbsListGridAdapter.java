package com.garvinex.freshpoint.adapter;

import android.content.Context;

import com.garvinex.listgrid.PositionInfo;
import com.garvinex.listgrid.RowPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over an in-memory list with a fixed number of cards per row. The last row is padded
 * with empty cards, which are filled when more data arrives.
 */
public abstract class AbsListGridAdapter<T, CVH> extends AbsGridAdapter<T, CVH> {

	protected List<T> dataList = new ArrayList<T>();

	private int columns;

	public AbsListGridAdapter(Context context, int columns) {
		super(context, columns);
		this.columns = columns;
	}

	@Override
	public T getCardData(int absoluteCardPosition) {
		validatePositionOrThrow(absoluteCardPosition);
		return dataList.get(absoluteCardPosition);
	}

	@Override
	public void validatePositionOrThrow(int position) {
		if (position < 0 || position >= getItemCount()) {
			throw new IndexOutOfBoundsException("Position requested "
					+ position + " Available list size " + getItemCount());
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * Page 1 replaces the data and rows, other pages append. Null or empty input changes nothing.
	 */
	public void addItemsInGrid(List<T> newDataList, int page) {
		if (newDataList == null || newDataList.isEmpty())
			return;
		if (page == 1) {
			dataList.clear();
			invalidateStructure();
		}
		dataList.addAll(newDataList);
		updateStructure(getItemCount());
		notifyDataSetChanged();
	}

	private void updateStructure(int dataListSize) {
		int itemPosition = 0;
		if (!rowPositionList.isEmpty()) {
			// empty cards of the last row take the new data first
			List<PositionInfo> lastRow = rowPositionList.get(rowPositionList.size() - 1).getPositionInfos();
			for (int i = 0; i < lastRow.size(); i++) {
				int value = lastRow.get(i).getTotalPositionValue();
				if (lastRow.get(i).isEmptyCard() && value < dataListSize)
					lastRow.set(i, new PositionInfo(PositionInfo.TYPE_CONTENT, value));
				itemPosition = value + 1;
			}
		}
		while (itemPosition < dataListSize) {
			RowPosition rowPosition = new RowPosition();
			for (int i = 0; i < columns; i++, itemPosition++) {
				int type = itemPosition < dataListSize ? PositionInfo.TYPE_CONTENT : PositionInfo.TYPE_EMPTY;
				rowPosition.getPositionInfos().add(new PositionInfo(type, itemPosition));
			}
			rowPositionList.add(rowPosition);
			typeList.add(VIEW_TYPE_VALUE_PRODUCT);
		}
	}
}
