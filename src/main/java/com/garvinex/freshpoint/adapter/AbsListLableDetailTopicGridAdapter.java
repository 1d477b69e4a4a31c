package com.garvinex.freshpoint.adapter;

import android.content.Context;

import com.garvinex.listgrid.PositionInfo;
import com.garvinex.listgrid.RowPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over an in-memory list. Data is laid out as rows of cards; the last row is padded
 * with empty cards, which are filled when more data arrives.
 */
public abstract class AbsListLableDetailTopicGridAdapter<T, CVH> extends AbsGridAdapter<T, CVH> {

	protected List<T> dataList = new ArrayList<T>();

	private int columns;

	public AbsListLableDetailTopicGridAdapter(Context context, int columns) {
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
	 * Page 1 replaces all data and the row structure, and any other page appends. A null or empty
	 * list returns without notifying, so the grid stays as it was.
	 */
	public void addItemsInGrid(List<T> newDataList, int page) {
		if (newDataList == null || newDataList.isEmpty())
			return;
		if (page == 1) {
			// invalidate current position and size (if any previous data)
			dataList.clear();
			// Must run before updateStructure so rowPositionList is empty and the layout restarts
			// from card 0.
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

		// Example with 2 columns: 5 items give rows [0,1][2,3][4,empty 5]. Growing to 8 items
		// removes empty 5, re-adds it as a data card, then adds row [6,7].
		if (!isFirstChunk) {
			// more than zero designates a following chunk of data, we've to
			// start from last total item position
			RowPosition lastPostest = rowPositions.get(size - 1);
			if (lastPostest != null) {
				// Requires the last row to hold at least columns cards.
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
					// Re-adds cards from the first removed slot to the end, so the row again has
					// columns cards.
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
		// viewType is always 0 here, so every new row gets 2 columns. This overwrites the columns
		// field, which the next updateStructure call uses to find the last card of the final row.
		int viewType = 0;

		if (viewType != 0) {
			columns = 1;
		} else {
			columns = 2;
		}

		for (int i = 0; i < columns; i++) {
			itemPosition = addNewCard(rowPosition, itemPosition, dataListSize);
		}
		gridRowList.add(rowPosition);
		// Row type is columns - 1: 1 for two-card rows and 0 for single-card rows, matching the
		// view types in AbsTagGridAdapter.
		typeList.add(columns - 1);

		return itemPosition;
	}

	private int addNewCard(RowPosition rowPosition, int cardposition,
			int dataListSize) {
		boolean isEmptyCard = false;
		// Slots past the end of the data become empty cards, so every row has a full set of cards.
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
