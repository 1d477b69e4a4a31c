package com.garvinex.freshpoint.adapter;

import android.content.Context;

import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.listgrid.PositionInfo;
import com.garvinex.listgrid.RowPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Same row-of-cards layout as AbsListLableDetailTopicGridAdapter, but rows keep the column count
 * given to the constructor, and the item starting each row is cast to TagInfo.
 */
public abstract class AbsTaginfoListGridAdapter<T, CVH> extends AbsTagGridAdapter<T, CVH> {

	protected List<T> dataList = new ArrayList<T>();

	private int columns;

	public AbsTaginfoListGridAdapter(Context context, int columns) {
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
		return (dataList != null) ? dataList.size() : 0;
	}

	/**
	 * Page 1 replaces the data and rows, so an empty page 1 empties the grid, and other pages
	 * append. Null input, or an empty page other than 1, returns without notifying.
	 */
	public void addItemsInGrid(List<T> newDataList, int page) {
		if (newDataList == null || newDataList.isEmpty() && page != 1)
			return;
		if (page == 1) {
			// invalidate current position and size (if any previous data)
			dataList.clear();
			invalidateStructure();

			dataList.addAll(newDataList);
		} else {
			dataList.addAll(newDataList);
		}
		updateGridWithNewSize(getItemCount());
	}

	private void updateGridWithNewSize(int totalDataSize) {
		if (totalDataSize > 0) {
			updateStructure(rowPositionList, typeList, totalDataSize);
		}
		notifyDataSetChanged();
	}

	/**
	 * @param rowPositions
	 *            A reference to the internal list holding the position
	 *            matrix of the grid rows.
	 * @param typeList
	 *            A reference to the internal list holding the type of every
	 *            row.
	 * @param dataListSize
	 *            total number of data items to allocate positions for.
	 */
	private void updateStructure(List<RowPosition> rowPositions,
			List<Integer> typeList, int dataListSize) {

		if (rowPositions == null)
			throw new IllegalArgumentException(
					"Data lists shouldn't be empty.");
		int size = rowPositions.size();
		// designates fist run of table struture (first chunk of information)
		boolean isFirstChunk = (size == 0) ? true : false;
		int itemPosition = 0; // Card position pointer
		int emptyCardIndex = -1;

		// Example with 3 columns: 4 items give rows [0,1,2][3,empty 4,empty 5]. Growing to 6 items
		// removes both empties, re-adds 4 and 5 as data cards, and adds no new row.
		if (!isFirstChunk) {
			// more than zero designates a following chunk of data, we've to
			// start from last total item position
			RowPosition lastPostest = rowPositions.get(size - 1);
			if (lastPostest != null) {
				// Requires the last row to hold at least columns cards, which addNewRow always
				// gives it.
				itemPosition = lastPostest.getPositionInfos()
						.get(columns - 1).getTotalPositionValue();
				itemPosition += 1;
				/*
				 * If there are any previous empty cards, start from them to fill
				 * with data, or create new if any (out of range)
				 */
				for (int i = columns - 1; i >= 0; i--) {
					PositionInfo positionInfo = lastPostest.getPositionInfos()
							.get(i);
					// Scanning from the right, removing index i leaves lower indices valid. The
					// first data card ends the scan, so only trailing empties are reused.
					if (!positionInfo.isEmptyCard()) {
						break; // we've not empty cards to be manipulated,
								// so create new cards.
					} else {
						// designate the current empty card as a start for new
						// data.
						itemPosition = positionInfo.getTotalPositionValue();
						// store empty card pointer to start making clones from
						// it
						emptyCardIndex = i;
						// do clean for this empty card as it's will be reused
						lastPostest.getPositionInfos().remove(i);
					}
				}

				// means that we've empty cards need to be met with actual
				// data
				if (emptyCardIndex != -1) {
					for (int cardPositionInaRow = emptyCardIndex; cardPositionInaRow < columns; cardPositionInaRow++) {
						itemPosition = addNewCard(lastPostest, itemPosition,
								dataListSize);
					}
				}
			}
		}
		while (itemPosition < dataListSize) {
			itemPosition = addNewRow(rowPositions, typeList, dataListSize,
					itemPosition);
		}
	}

	private int addNewRow(List<RowPosition> gridRowList,
			List<Integer> typeList, int dataListSize, int itemPosition) {
		// New row
		RowPosition rowPosition = new RowPosition();

		// Called only while itemPosition < dataListSize, so the get stays in range. A data item
		// that is not a TagInfo throws ClassCastException here.
		TagInfo tagInfo = (TagInfo) dataList.get(itemPosition);
		if (tagInfo != null) {
			tagInfo.getExpert();
		}

		for (int i = 0; i < columns; i++) {
			itemPosition = addNewCard(rowPosition, itemPosition, dataListSize);
		}
		gridRowList.add(rowPosition);
		// 0 marks a single-card row and 1 a two-card row. Any other column count gives a type that
		// AbsTagGridAdapter treats like a two-card row.
		typeList.add(columns - 1);

		return itemPosition;
	}

	private int addNewCard(RowPosition rowPosition, int cardposition,
			int dataListSize) {
		boolean isEmptyCard = false;
		if (cardposition >= dataListSize) {
			// means empty card slot as row might contains more
			isEmptyCard = true;
		}
		// 2 marks an empty card, 1 a data card
		int type = (isEmptyCard) ? 2 : 1;
		PositionInfo position = new PositionInfo(type, cardposition);
		rowPosition.getPositionInfos().add(position);
		return cardposition + 1;
	}
}
