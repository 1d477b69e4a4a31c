/*
 * Lays out a list as rows of cards. Each list row is a RowPosition whose PositionInfo entries are
 * the cards in that row, and typeList gives each row's view type: 0 for author rows and 1 for
 * product rows. The first time a row is shown, getView builds a horizontal LinearLayout with one
 * card per entry and keeps the card holders in a RowViewList tagged on the row; on recycling it
 * takes them back, then binds each card through the subclass hooks. Card and child clicks go
 * through one listener that reads position and event id tags and dispatches to onCardClicked or
 * onChildViewClicked. Subclasses must keep rowPositionList and typeList filled in step.
 */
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
 * 自定义BaseAdpter，按行绑定数据与布局样式。
 * @param <E> 适配器数据类型。
 * @param <CVH>布局holder类型。
 */
public abstract class AbsGridAdapter<E, CVH> extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;

	/**
	 * Row i of the list is entry i here, and entry i of typeList is its view type. getView and
	 * getItemViewType index both lists with the same position, so the two lists must have the same
	 * length.
	 */
	protected List<RowPosition> rowPositionList = null;

	protected final int VIEW_TYPE_VALUE_AUOTHOR = 0;//标记观察器类型
	protected final int VIEW_TYPE_VALUE_PRODUCT = 1;//标记观察器类型

	protected List<Integer> typeList = null;//观察器类型值
	private final int DEVICE_WT;//设备宽度
	private final int CARD_SPACING;//设备显示间距
	private ViewHolderPositionTagger positionTagger;
	private ChildViewsClickHandler childViewsClickHandler;
	/**
	 * Shared by every card and, through ChildViewsClickHandler, by child views. The position read
	 * from the tag is the card's total position value, which getCardData turns into data.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = ChildViewsClickHandler.getPositionFromViewTag(v);
            int eventId = ChildViewsClickHandler.getEventIdFromViewTag(v);
            E data = getCardData(position);
            //如果是点击事件，则响应onCardClicked()
            if(isClickEvent(eventId)){
                onCardClicked(data);
            }
            //如果不是点击事件，则响应onChildViewClicked()
            else{
                onChildViewClicked(v, data, eventId);
            }

        }
	};

	/**
	 * Event id stored on whole-card clicks; any other id on a clicked view is treated as a child
	 * view click.
	 */
	private final int ITEM_CLICK_EVENT_ID = -99;

	public AbsGridAdapter(Context context, int listSpan) {//传递context、列数。
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowPositionList = new ArrayList<RowPosition>();
		typeList = new ArrayList<Integer>();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		DEVICE_WT = dm.widthPixels;
		CARD_SPACING = getCardSpacing();
		// getPositionTagger is overridable and runs inside this constructor, before a subclass's
		// own fields are initialised, so an override must not depend on them.
		positionTagger = getPositionTagger();
		childViewsClickHandler = new ChildViewsClickHandler(itemClickListener);
	}

	//返回用于标记位置的tagger。
	protected ViewHolderPositionTagger getPositionTagger() {
		return new ViewHolderPositionTagger();
	}

	@Override
	public int getCount() {
		return rowPositionList != null ? rowPositionList.size() : 0;
	}

	@Override
	public RowPosition getItem(int position) {
		// Returns null past the end of the list, but a negative position still reaches List.get
		// and throws.
		return rowPositionList != null && position < rowPositionList.size() ? rowPositionList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {//利用观察器类型，添加已有视图。
		RowPosition rowPos = getItem(position);//当前行
		int viewSpan = rowPos.getPositionInfos().size();
		int type = typeList.get(position);
		RowViewList<CVH> roViewList = null;

		// The two view types use separate tag keys. Because getViewTypeCount is 2 and
		// getItemViewType returns the row's type, a recycled view comes back only for the same
		// type, so the key read matches the key written.
		if (convertView == null) {
			if(type == VIEW_TYPE_VALUE_AUOTHOR) {
				convertView = getNewRowLinearLayout();
				roViewList = getNewRowViewHolder();
				addNewAuthor((LinearLayout) convertView, roViewList, viewSpan);
				convertView.setTag(R.id.tag_first, roViewList);
			}
			else
			{
				convertView = getNewRowLinearLayout();
				roViewList = getNewRowViewHolder();
				addNewCards((LinearLayout) convertView, roViewList, viewSpan);
				convertView.setTag(R.id.tag_second, roViewList);
			}
		} else {
			if(type == VIEW_TYPE_VALUE_AUOTHOR)
			     {roViewList = getTagged(R.id.tag_first, convertView);}
			else {roViewList = getTagged(R.id.tag_second, convertView);}

		}

		// Binding and row styling run on every call, for new and recycled rows alike, so a
		// recycled row always shows the current row's data and spacing.
		if(type == VIEW_TYPE_VALUE_AUOTHOR)
		{
		authorRow(convertView, roViewList, rowPos);
		setRowViewBacround(convertView);
		setRowSpacing(convertView, position);
	    setRowViewProperties(convertView);
		}
		else {
			setCardViews(convertView, roViewList, rowPos);
			setRowViewBacround(convertView);
			setRowSpacing(convertView, position);
			setRowViewProperties(convertView);
		}


		return convertView;
	}

	private RowViewList<CVH> getTagged(int key, View convertView) {//获取观察器。
		return (RowViewList<CVH>) convertView.getTag(key);
	}

	private LinearLayout getNewRowLinearLayout() {
		LinearLayout layout = new LinearLayout(this.context);
		return layout;
	}

	private RowViewList<CVH> getNewRowViewHolder() {
		return new RowViewList<CVH>();
	}

	protected void setRowViewProperties(View v) {//配置视图
		v.setClickable(true);
		v.setEnabled(false);
		v.setFocusable(false);
	}

	//方法描述：设置视图的间距
	//参数说明：
	//v:视图对象
	//position:位置
	private void setRowSpacing(View v, int position) {//设置视图间距。
		// With the fixed -20 spacing, every row gets a top padding of -20, and only the last row
		// also gets a bottom padding of -20; in a five-row list, only position 4 has both.
		int vertical = getRowSpacing();//获取行间距
		boolean lastRow = (position == getCount() - 1);
		int bottom = lastRow ? vertical : 0;

		v.setPadding(0, vertical, 0, bottom);
	}

	private void setCardViews(View convertView, RowViewList<CVH> roViewList,
			RowPosition rowPos) {
		int viewSpan = rowPos.getPositionInfos().size();
		for (int posInRow = 0; posInRow < viewSpan; posInRow++) {
			// Finds the card by the Integer tag set when the row was built. The size check below
			// skips positions beyond the cards a recycled row was built with.
			View cardView = convertView.findViewWithTag(posInRow);
			PositionInfo posInfo = rowPos.getPositionInfos().get(posInRow);
			ArrayList<CVH> holders = roViewList.getCardViewLists();
			if (posInRow < holders.size()) {
				CVH holder = holders.get(posInRow);
				setSingleCardView(cardView, holder, posInfo);
			}
		}
	}
	private void authorRow(View convertView, RowViewList<CVH> roViewList,
								RowPosition rowPos) {
		int viewSpan = rowPos.getPositionInfos().size();
		for (int posInRow = 0; posInRow < viewSpan; posInRow++) {
			View cardView = convertView.findViewWithTag(posInRow);
			PositionInfo posInfo = rowPos.getPositionInfos().get(posInRow);
			ArrayList<CVH> holders = roViewList.getCardViewLists();
			if (posInRow < holders.size()) {
				CVH holder = holders.get(posInRow);
				setSingleCardView(cardView, holder, posInfo);
			}
		}
	}

	private void setSingleCardView(View cardView, CVH holder, PositionInfo posInfo) {
		// Empty cards are set to GONE, not removed, so the row keeps its card views for reuse.
		if (posInfo.isEmptyCard()) {
			hideCardView(cardView);
		} else {
			setVisibleCardViews(cardView, holder, posInfo);
		}
	}

	private void hideCardView(View cardView) {
		cardView.setVisibility(View.GONE);
	}

	private void setVisibleCardViews(View cardView, CVH holder, PositionInfo posInfo) {
		cardView.setVisibility(View.VISIBLE);

		int currentValue = posInfo.getTotalPositionValue();
        positionTagger.scanAndTagViewsWithPositionValue(holder, currentValue);

		E data = getCardData(currentValue);
		CardDataHolder<E> dataHolder = new CardDataHolder<E>(data, posInfo);
		bindDataToView(dataHolder, holder);
        // Re-tagging on every bind keeps a recycled card's position current, so a click reports
        // the data the card now shows.
        registerItemClickEvent(cardView, currentValue);
	}

	 //方法描述：给视图注册事件,注册onclick回调函数。
	 //参数说明：
	 //cardView：视图
	 //currentValue：当前位置的值。
	private void registerItemClickEvent(View cardView, int currentValue) {
        ChildViewsClickHandler.tagPositionValueToView(cardView, currentValue);
        ChildViewsClickHandler.tagEventIdValueToView(cardView,ITEM_CLICK_EVENT_ID);
        cardView.setOnClickListener(itemClickListener);
    }

    private boolean isClickEvent(int eventId) {
        return eventId == ITEM_CLICK_EVENT_ID;
    }

	//  方法描述；向一行中添加作者项视图。该方法拥有3个参数，
	// 参数说明：<br>
	//  1.LinearLayout:整体根视图 <br>
	//  2.RowViewList<CVH>:<br>
	//  3.spanWidth:一行的数据项个数。
	private void addNewAuthor(LinearLayout rowBacground, RowViewList<CVH> roViewList, int spanWidth) {
		int cardWidth = getCardWidth(spanWidth);//获取单个项目宽度
		for (int posInRow = 0; posInRow < spanWidth; posInRow++) {
			boolean isLastCardInaRow = (posInRow == (spanWidth - 1));

			GridItem<CVH> tuple = getItemNewCard(cardWidth);
			View cardViewBg = tuple.getCardViewBg();
			cardViewBg.setTag(Integer.valueOf(posInRow));//将行内位置存储在视图tag上，供findViewWithTag查找。

			// Author cards use WRAP_CONTENT size with no margins, so the computed cardWidth only
			// reaches getItemNewCard, not the row layout.
			LinearLayout.LayoutParams params = getAuothorLayoutParams(cardWidth, isLastCardInaRow);
			rowBacground.addView(cardViewBg, params);

			CVH holder = tuple.getCardViewHolder();
			roViewList.getCardViewLists().add(holder);

			// Child click registration happens once per holder when the row is built; only the
			// position tags are refreshed on later binds.
			registerChildrenViewClickEvents(holder, childViewsClickHandler);
		}
	}
	private void addNewCards(LinearLayout rowBacground, RowViewList<CVH> roViewList, int spanWidth) {
		int cardWidth = getCardWidth(spanWidth);//获取单个项目宽度
		for (int posInRow = 0; posInRow < spanWidth; posInRow++) {
			boolean isLastCardInaRow = (posInRow == (spanWidth - 1));

			GridItem<CVH> tuple = getItemNewCard(cardWidth);
			View cardViewBg = tuple.getCardViewBg();
			cardViewBg.setTag(Integer.valueOf(posInRow));//将行内位置存储在视图tag上，供findViewWithTag查找。

			LinearLayout.LayoutParams params = getCardLayoutParams(cardWidth, isLastCardInaRow);
			rowBacground.addView(cardViewBg, params);

			CVH holder = tuple.getCardViewHolder();
			roViewList.getCardViewLists().add(holder);

			registerChildrenViewClickEvents(holder, childViewsClickHandler);
		}
	}

	private LinearLayout.LayoutParams getCardLayoutParams(int cardWidth, boolean isLastCardInaRow) {
		LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every card gets a left margin and the last one also gets a right margin, so a row of n
		// cards has n + 1 gaps, matching getCardWidth.
		myParams.leftMargin = CARD_SPACING;
		if (isLastCardInaRow) {
			myParams.rightMargin = CARD_SPACING;
		}
		return myParams;
	}

	private LinearLayout.LayoutParams getAuothorLayoutParams(int cardWidth, boolean isLastCardInaRow) {
		LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return myParams;
	}

	/**
	 * Leaves getCount at 0 until a subclass refills both lists, and the list view still has to be
	 * told that the data changed.
	 */
	void invalidateStructure() {//清空行结构
		rowPositionList.clear();
		typeList.clear();
	}

	public int getRowSpacing() {//行的上内边距固定为-20px
		return -20;
	}

	private int getCardSpacing() {
		return 18;
	}

	//获取单个项目宽度，计算项目间总间距
	private int getCardWidth(int spanWidth) {
		// spanWidth must be at least 1, since 0 makes the division throw. On a 1080-pixel screen
		// with two cards, the gaps are 3 × 18 = 54, so each card is (1080 − 54) / 2 = 513, and 2 ×
		// 513 + 54 fills the 1080 pixels exactly; pixels left over from integer division are
		// dropped.
		int spacingMax = (spanWidth + 1) * CARD_SPACING;
		int cardWidth = (DEVICE_WT - spacingMax) / spanWidth;
		return cardWidth;
	}

	public Context getContext() {
		return context;
	}

	public LayoutInflater getLayoutInflater() {
		return inflater;
	}


	protected void setRowViewBacround(View rowView) {
		rowView.setBackgroundColor(context.getResources().getColor(R.color.global_white));
	}

	@Override
	public int getItemViewType(int position) {
		return typeList.get(position).intValue();
	}

	// 列数对应不同的行类型。
	private int columnsToType(int columns) {
		// One column gives type 0 and two give type 1; any other count matches no case and keeps
		// the default 0.
		int dataType = 0;
		switch (columns) {
		case 1://一列
			dataType = 0;
			break;
		case 2://两列
			dataType = 1;
			break;
		}
		return dataType;
	}


	@Override
	public int getViewTypeCount() {
		return 2;// 两种行类型。
	}

	/**
	 * Receives the total position value of a card, the same number tagged on its views.
	 */
	public abstract E getCardData(int position);

	public abstract void validatePositionOrThrow(int position);

	public abstract int getItemCount();

	protected abstract void bindDataToView(CardDataHolder<E> cardDataHolder, CVH holder);

	protected abstract void registerChildrenViewClickEvents(CVH holder, ChildViewsClickHandler handler);

	protected abstract void onCardClicked(E data);

	/**
	 * eventId is whatever a child view was tagged with; it is never the whole-card id -99 here.
	 */
	protected abstract void onChildViewClicked(View clicked, E data, int eventId);

	/**
	 * Called once per card when a row is first built; returns the card's root view together with
	 * its holder.
	 */
	protected abstract GridItem<CVH> getItemNewCard(int cardWidth);

}
