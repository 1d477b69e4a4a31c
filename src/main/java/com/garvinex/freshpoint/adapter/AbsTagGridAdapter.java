package com.garvinex.freshpoint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;
import com.garvinex.listgrid.CardDataHolder;
import com.garvinex.listgrid.ChildViewsClickHandler;
import com.garvinex.listgrid.GridItem;
import com.garvinex.listgrid.PositionInfo;
import com.garvinex.listgrid.RowPosition;
import com.garvinex.listgrid.RowViewList;
import com.garvinex.listgrid.ViewHolderPositionTagger;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter whose list items are rows of cards. Each row is a RowPosition holding one
 * PositionInfo per card, and that card's total position indexes the data through getCardData.
 * rowPositionList and typeList run in parallel, with one entry per row.
 */
public abstract class AbsTagGridAdapter<E, CVH> extends BaseAdapter {

	// Event Id marking a click on the whole card item
	private final int ITEM_CLICK_EVENT_ID = -99;
	
	// Context.
	private Context context = null;

	// LayoutInflater
	private LayoutInflater inflater = null;

	// A total collection model of list
	protected List<RowPosition> rowPositionList = null;

	protected final int VIEW_TYPE_VALUE_AUOTHOR = 0;
	protected final int VIEW_TYPE_VALUE_PRODUCT = 1;

	// Holds types of rows to distinguish row like behavior
	protected List<Integer> typeList = null;

	// Device widht and inter card spacing
	private final int DEVICE_WT;
	private final int CARD_SPACING;

	private ViewHolderPositionTagger positionTagger;
	private ChildViewsClickHandler childViewsClickHandler;

	// Handles with all card clicks
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			/*
			 * We get both position value and event id value embedded as fake
			 * view tags
			 */
			int position = ChildViewsClickHandler
					.getPositionFromViewTag(view);
			int eventId = ChildViewsClickHandler.getEventIdFromViewTag(view);
			// Reads the position tagged at bind time. The shown subclasses throw
			// IndexOutOfBoundsException if it is no longer within the data.
			E cardData = getCardData(position);
			if (isClickEvent(eventId))
				onCardClicked(cardData);
			else
				onChildViewClicked(view, cardData, eventId);
		}
	};

	public AbsTagGridAdapter(Context context, int columns) {
		// Save context.
		this.context = context;
		// Get layout inflater.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Init list positon info and types.
		this.rowPositionList = new ArrayList<RowPosition>();
		this.typeList = new ArrayList<Integer>();

		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();

		DEVICE_WT = displaymetrics.widthPixels;

		// Read once here. Card width and margins depend on this value staying fixed.
		CARD_SPACING = getCardSpacing();

		// Prepare view holder tags locators
		positionTagger = getPositionTagger();
		childViewsClickHandler = new ChildViewsClickHandler(itemClickListener);
	}

	/**
	 * Tag all needed views with their position values to be easily reached in
	 * convertView process and share same logic for all situations (recycling
	 * manner)
	 * 
	 * @return an instance of {@link ViewHolderPositionTagger}
	 */
	protected ViewHolderPositionTagger getPositionTagger() {
		return new ViewHolderPositionTagger();
	}

	@Override
	public int getCount() {
		return (rowPositionList != null) ? rowPositionList.size() : 0;
	}

	@Override
	public RowPosition getItem(int position) {
		return (rowPositionList != null && position < rowPositionList.size()) ? rowPositionList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return (typeList.get(position) == VIEW_TYPE_VALUE_AUOTHOR) ? VIEW_TYPE_VALUE_AUOTHOR
				: VIEW_TYPE_VALUE_PRODUCT;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		RowPosition rowPostion = getItem(position);

		// card count of the row
		int columnCount = rowPostion.getPositionInfos().size();

		RowViewList<CVH> viewsData;

		// Type 0 rows are built by addNewAuthor and store their holder under tag_first. Other rows
		// use addNewCards and tag_second. A recycled row is read back under the key of the current
		// row's type.
		int mType = typeList.get(position);
		if (rowView == null) {
			// First time loaded
			if (mType == VIEW_TYPE_VALUE_AUOTHOR) {// SINGLE
				rowView = getNewRowLinearLayout();
				viewsData = getNewRowViewHolder();
				addNewAuthor((LinearLayout) rowView, viewsData, columnCount);
				rowView.setTag(R.id.tag_first, viewsData);
			} else {
				// DOUBLE

				rowView = getNewRowLinearLayout();
				viewsData = getNewRowViewHolder();

				addNewCards((LinearLayout) rowView, viewsData,
						columnCount);
				rowView.setTag(R.id.tag_second, viewsData);
			}
		} else {
			if (mType == VIEW_TYPE_VALUE_AUOTHOR) {
				viewsData = getTagged(R.id.tag_first, rowView);
			} else {
				viewsData = getTagged(R.id.tag_second, rowView);
			}
		}
		// Binding, background, spacing and properties run on every call, because a recycled row
		// may carry state from another position.
		if (mType == VIEW_TYPE_VALUE_AUOTHOR) {
			// Set views.
			authorRow(rowView, viewsData, rowPostion);
			// Set row view background.
			setRowViewBacround(rowView);
			// Set row view spacing.
			setRowSpacing(rowView, position);
			// Set row properties i.e (enabled, focusable, ... etc)
			setRowViewProperties(rowView);

		} else {
			// Set views.
			setCardViews(rowView, viewsData, rowPostion);
			// Set row view background.
			setRowViewBacround(rowView);
			// Set row view spacing.
			setRowSpacing(rowView, position);

			// Set row properties i.e (enabled, focusable, ... etc)
			setRowViewProperties(rowView);
		}
		return rowView;
	}

	@SuppressWarnings("unchecked")
	private RowViewList<CVH> getTagged(int resId, View row) {
		return (RowViewList<CVH>) row.getTag(resId);
	}

	private LinearLayout getNewRowLinearLayout() {
		LinearLayout rowBacground = new LinearLayout(context);
		return rowBacground;
	}

	private RowViewList<CVH> getNewRowViewHolder() {
		RowViewList<CVH> viewsData = new RowViewList<CVH>();
		return viewsData;

	}

	/**
	 * Sets rowView properties every time the row is displayed
	 * 
	 * @param rowView
	 */
	protected void setRowViewProperties(View rowView) {

		rowView.setClickable(true);
		rowView.setEnabled(false);
		rowView.setFocusable(false);
	}

	/**
	 * Set up space between every row.
	 * 
	 * @param gridPosition
	 *            which row you're setting its spacing.
	 */
	private void setRowSpacing(View rowView, final int gridPosition) {
		int spacing = getRowSpacing();
		// Every row gets top padding, and only the last also gets bottom padding. With
		// getRowSpacing at -20, that padding is negative.
		boolean isLast = (gridPosition == getCount() - 1) ? true : false;
		rowView.setPadding(0, spacing, 0, (isLast) ? spacing : 0);
	}

	/**
	 * Binds data to its right views inside the rows collection.
	 * 
	 * @param rowView
	 *            The whole recylabel row view.
	 * @param row
	 *            The row view to populate its card views with data.
	 * @param postionInfo
	 */
	private void setCardViews(View rowView, RowViewList<CVH> row,
			RowPosition postionInfo) {
		// retrieve row count, reponsible for card views finding inside
		// row/linearLayout (we're using its tag value for pointing its right
		// card views inside the row card view and populating its data.)
		int rowCount = postionInfo.getPositionInfos().size();
		// A reusable card view setup process (View & its Data)
		for (int index = 0; index < rowCount; index++) {
			// Get card view at the current index
			View cardLayout = rowView.findViewWithTag(index);
			// Get CardPosition for the current card view
			PositionInfo card = postionInfo.getPositionInfos().get(index);
			// We get CVH at the current index of internal list
			ArrayList<CVH> listViewHolders = row.getCardViewLists();
			// Prevent trying to access CVH that might not be populated within
			// its internal list
			if (index < listViewHolders.size()) {
				// The holder at this index belongs to the card found by Integer tag index, which
				// addNewCards and addNewAuthor set to match.
				CVH holder = listViewHolders.get(index);
				setSingleCardView(cardLayout, holder, card);
			}
		}
	}
	
	/**
	 * Same binding as setCardViews, for rows built by addNewAuthor.
	 */
	private void authorRow(View rowView, RowViewList<CVH> row,
			RowPosition postionInfo) {
		// retrieve row count, reponsible for card views finding inside
		// row/linearLayout (we're using its tag value for pointing its right
		// card views inside the row card view and populating its data.)
		int rowCount = postionInfo.getPositionInfos().size();
		// A reusable card view setup process (View & its Data)
		for (int index = 0; index < rowCount; index++) {
			// Get card view at the current index
			View cardLayout = rowView.findViewWithTag(index);
			// Get CardPosition for the current card view
			PositionInfo card = postionInfo.getPositionInfos().get(index);
			// We get CVH at the current index of internal list
			ArrayList<CVH> listViewHolders = row.getCardViewLists();
			// Prevent trying to access CVH that might not be populated within
			// its internal list
			if (index < listViewHolders.size()) {
				CVH holder = listViewHolders.get(index);
				setSingleCardView(cardLayout, holder, card);
			}
		}
	}

	private void setSingleCardView(View cardLayout, CVH holder,
			PositionInfo card) {
		if (card.isEmptyCard())
			hideCardView(cardLayout);
		else
			setVisibleCardViews(cardLayout, holder, card);
	}

	/**
	 * Hides an empty card view with GONE, so it takes no space in the row.
	 * 
	 * @param cardView
	 *            the view to be hid
	 */
	private void hideCardView(View cardView) {
		cardView.setVisibility(View.GONE);
	}

	/**
	 * Adjusts visibility for practical not empty cards and populates them witht
	 * their data.
	 * 
	 * @param cardView
	 *            The card to be displayed and populated.
	 * @param cardViewHolder
	 *            A CVH associated with the cardView for binding data
	 * @param cardPosition
	 *            position info of the card
	 */
	private void setVisibleCardViews(View cardView, CVH cardViewHolder,
			PositionInfo cardPosition) {
		// Needed because a recycled card may have been set GONE while it showed an empty slot.
		cardView.setVisibility(View.VISIBLE);

		// Tags are rewritten on every bind, since the same views show different positions after
		// recycling.
		int totalPosition = cardPosition.getTotalPositionValue();
		// tag the view holder views with their position for later tracking
		positionTagger.scanAndTagViewsWithPositionValue(cardViewHolder,
				totalPosition);
		// mapping
		E cardData = getCardData(totalPosition);
		
		// Prepare data carrier
		CardDataHolder<E> dataHolder = new CardDataHolder<E>(cardData,
				cardPosition);

		// once we finished preparing needed source data and tagging view
		// holder fields, we call children implementation to
		// populate data on its views.
		bindDataToView(dataHolder, cardViewHolder);
		// Register item click for the whole cardView, tagging the cardView
		// with position and event id for the listener.
		registerItemClickEvent(cardView, totalPosition);
	}

	/**
	 * Both tags are rewritten on every bind. The shared itemClickListener reads them back to find
	 * the card data and to tell a whole-card click (ITEM_CLICK_EVENT_ID) from a child view click.
	 */
	private void registerItemClickEvent(View cardView, int totalPosition) {
		// set item click position tag
		ChildViewsClickHandler.tagPositionValueToView(cardView,
				totalPosition);
		/*
		 * set item click eventId tag, to differ it between other children event
		 * id tags, this event id means if this click is from any of children of
		 * the item (i.e imageView) or it's whole item click action
		 */
		ChildViewsClickHandler.tagEventIdValueToView(cardView,
				ITEM_CLICK_EVENT_ID);

		/*
		 * one click listener collects the actions of all card items.
		 */
		cardView.setOnClickListener(itemClickListener);
	}

	/**
	 * Help to identify the event id is a card item click or it's children
	 * click, by comparing the event id with ITEM_CLICK_EVENT_ID
	 * 
	 * @param eventId
	 *            to be considered
	 * @return true if id is ITEM_CLICK_EVENT_ID , false otherwise
	 */
	private boolean isClickEvent(int eventId) {
		return eventId == ITEM_CLICK_EVENT_ID;
	}

	/**
	 * Creates the author card views of a row.
	 * 
	 * @param rowBacground
	 *            the row layout the cards are added to
	 * @param viewsData
	 *            the row's list of card view holders
	 * @param counter
	 *            number of cards in the row
	 */
	private void addNewAuthor(LinearLayout rowBacground,
			RowViewList<CVH> viewsData, int counter) {
		boolean isLastCardInaRow = false;
		// Get card width.
		int cardwidth = getCardWidth(counter);
		// Card will be added to the end of this view

		// Create card views.
		for (int i = 0; i < counter; i++) {

			isLastCardInaRow = (i == counter - 1) ? true : false;
			// Create card view.
			GridItem<CVH> gridItem = getItemNewCard(cardwidth);

			View cardViewBg = gridItem.getCardViewBg();

			// Integer tag i is how authorRow finds this card with findViewWithTag. It must equal
			// the holder's index in viewsData.
			cardViewBg.setTag(i);
			LinearLayout.LayoutParams layoutParams = getAuothorLayoutParams(cardwidth,
					isLastCardInaRow);

			rowBacground.addView(cardViewBg, layoutParams);

			CVH viewHolder = gridItem.getCardViewHolder();

			viewsData.getCardViewLists().add(viewHolder);

			registerChildrenViewClickEvents(viewHolder,
					childViewsClickHandler);

		}
	}
	/**
	 * Creates the card views of a row.
	 * 
	 * @param rowBacground
	 *            the row layout the cards are added to
	 * @param viewsData
	 *            the row's list of card view holders
	 * @param counter
	 *            number of cards in the row
	 */
	private void addNewCards(LinearLayout rowBacground,
			RowViewList<CVH> viewsData, int counter) {
		boolean isLastCardInaRow = false;
		// Get card width.
		int cardwidth = getCardWidth(counter);
		// Card will be added to the end of this view

		// Create card views.
		for (int i = 0; i < counter; i++) {

			isLastCardInaRow = (i == counter - 1) ? true : false;
			// Create card view.
			GridItem<CVH> gridItem = getItemNewCard(cardwidth);

			View cardViewBg = gridItem.getCardViewBg();

			// Integer tag i is how setCardViews finds this card with findViewWithTag. It must
			// equal the holder's index in viewsData.
			cardViewBg.setTag(i);
			LinearLayout.LayoutParams layoutParams = getCardLayoutParams(cardwidth,
					isLastCardInaRow);

			rowBacground.addView(cardViewBg, layoutParams);

			CVH viewHolder = gridItem.getCardViewHolder();

			// Holders are appended in card order, so index i here matches tag i above.
			viewsData.getCardViewLists().add(viewHolder);

			registerChildrenViewClickEvents(viewHolder,
					childViewsClickHandler);

		}
	}
	private LinearLayout.LayoutParams getCardLayoutParams(int cardwidth,
			boolean isLastCardInaRow) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				cardwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Set horizontal spacing.
		layoutParams.leftMargin = CARD_SPACING;
		// Every card gets a left margin and only the last gets a right one. That gives (columns +
		// 1) margins, the same spacing getCardWidth subtracts.
		if (isLastCardInaRow)
			layoutParams.rightMargin = CARD_SPACING;
		return layoutParams;
	}
	private LinearLayout.LayoutParams getAuothorLayoutParams(int cardwidth,
			boolean isLastCardInaRow) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		return layoutParams;
	}
	/**
	 * Flushes all row positions and row types.
	 */
	void invalidateStructure() {

		// Both lists are cleared together to keep one type entry per row.
		rowPositionList.clear();
		typeList.clear();

	}

	/**
	 * Use this method to modify space between rows. A negative value makes
	 * rows overlap.
	 * 
	 * @return custom row vertical space
	 */
	public int getRowSpacing() {
		return -20;
	}

	/**
	 * @return the space taken by card view borders between cards.
	 */
	private int getCardSpacing() {
		return 18;
	}

	/**
	 * Accomplishes & measures card width using its CARD_SPACING between cards
	 * within a row.
	 * 
	 * @return card width
	 */
	private int getCardWidth(int columns) {
		// Example: a 1080-pixel-wide screen with 2 columns and spacing 18 gives (1080 - 3 * 18) /
		// 2 = 513. columns must be above 0, and integer division drops the remainder.
		int totalHorizonspacing = (columns + 1) * CARD_SPACING;
		int cardwidth = (DEVICE_WT - totalHorizonspacing) / columns;
		return cardwidth;
	}
	/**
	 * Returns work context.
	 * 
	 * @return Work context.
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Returns layoutInflator.
	 * 
	 * @return
	 */
	public LayoutInflater getLayoutInflater() {
		return inflater;
	}

	/**
	 * Set background for grid RowView
	 * 
	 * @param rowView
	 */
	protected void setRowViewBacround(View rowView) {
		rowView.setBackgroundColor(context.getResources().getColor(
				R.color.global_white));
	}

	/**
	 * Send click events happened into the in-grid new requested cards of
	 * implemented grid card layout
	 * 
	 * @param cardData
	 *            the data type for the card
	 */
	protected abstract void onCardClicked(E cardData);

	/**
	 * Send click event into the in-grid card layout with the view information
	 * of which and from which view the click been happened
	 * 
	 * @param view
	 *            , the view used as the root card layout for grid item or a
	 *            subView inside it.
	 * @param cardData
	 *            the data type for the card
	 * @param eventId
	 *            , the identifier for the event of which view click been
	 *            happened
	 */
	protected abstract void onChildViewClicked(View view, E cardData,
			int eventId);

	/**
	 * Get data for the internal data set adapted. Keep in mind it's could be
	 * obtained from any data source, not particulary ArrayList.
	 * 
	 * @param absoluteCardPosition
	 *            the index of data requested
	 * @return The carries whichever is the data type.
	 */
	public abstract E getCardData(int absoluteCardPosition);

	/**
	 * Validates the requested data position.
	 * 
	 * @param position
	 *            of data to be validated
	 */
	public abstract void validatePositionOrThrow(int position);

	/**
	 * Bind data to it's in-grid card layout according to the data type of the
	 * generic data type
	 * 
	 * @param cardDataHolder
	 *            the common type to hold information for actual data
	 * @param cardViewHolder
	 *            the holder type for the card
	 */
	protected abstract void bindDataToView(
			CardDataHolder<E> cardDataHolder, CVH cardViewHolder);

	/**
	 * Get data count inside the generic array
	 * 
	 * @return the size of inner data-set
	 */
	public abstract int getItemCount();


	/**
	 * 
	 * @param gridCardWidth
	 *            the card view width, it is up to you to use it or not
	 * @return {@link GridItem} , baseClass instance of the custom RowItem
	 */
	protected abstract GridItem<CVH> getItemNewCard(
			int gridCardWidth);

	/**
	 * 
	 * @param cardViewHolder
	 *            , the base CVH of {@link GridItem} !
	 * @param clickHandler
	 *            , used to register click events for every subView of the
	 *            card.
	 * 
	 * @see ChildViewsClickHandler
	 */
	protected abstract void registerChildrenViewClickEvents(
			CVH cardViewHolder, ChildViewsClickHandler clickHandler);


}
