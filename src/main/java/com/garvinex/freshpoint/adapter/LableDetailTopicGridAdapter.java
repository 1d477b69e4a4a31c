/*
 * Builds and fills product cards for a grid whose column count goes to the base class.
 * getItemNewCard inflates one card, looks up its child views into an ItemContentViewHolder and
 * sizes the image area to the card width; bindDataToView then writes one RecommentItemLableDetail
 * into that holder. The image loader comes from the application object, and the loaded URL is kept
 * as the ImageView's tag to skip reloading the same picture. Tapping a card opens ActBalconyDetail
 * with an item carrying only the card's id.
 */
package com.garvinex.freshpoint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.RecommentItemLableDetail;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.listgrid.CardDataHolder;
import com.garvinex.listgrid.ChildViewsClickHandler;
import com.garvinex.listgrid.GridItem;
import com.garvinex.listgrid.ItemContentViewHolder;

public class LableDetailTopicGridAdapter
		extends
		AbsListLableDetailTopicGridAdapter<RecommentItemLableDetail, ItemContentViewHolder> {

	private Context context;
	private RefreshApplication application;
	
	public LableDetailTopicGridAdapter(Context context, int columns) {
		
		super(context, columns);
		this.context = context;
		// The application context must be a RefreshApplication, or this cast throws
		// ClassCastException.
		application = (RefreshApplication) context.getApplicationContext();
	}

	@SuppressLint("InflateParams")
	@Override
	protected GridItem<ItemContentViewHolder> getItemNewCard(int cardwidth) {
		// Inflated without a parent, so layout params on the card's root element are not applied.
		View PerCardView = getLayoutInflater().inflate(
				R.layout.activity_labledetail_topic_layout, null);
		// cardwidth is passed on to initImageContainer, which makes the image area as tall as the
		// card is wide.
		ItemContentViewHolder cardViewHolder = initContentViewHolder(
				PerCardView, cardwidth);
		// Pairs the new card view with the holder filled from it.
		return new GridItem<>(PerCardView, cardViewHolder);
	}

	@Override
	protected void bindDataToView(
			CardDataHolder<RecommentItemLableDetail> cardDataHolder,
			ItemContentViewHolder cardViewHolder) {
		bindDataToViews(cardDataHolder, cardViewHolder);
	}

	@Override
	public void onCardClicked(RecommentItemLableDetail cardData) {
		// Only the id is set; every other field of the passed item keeps its default value.
		UserRecommentItem userRecommentItem = new UserRecommentItem();
		userRecommentItem.setId(cardData.getId());
		Intent actbalconyDetailIntent = new Intent(getContext(),
				ActBalconyDetail.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when getContext() is not an Activity,
		// such as an application context.
		actbalconyDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		// The item travels as a Serializable under "USERITEM_KEY"; the receiving screen has to
		// read it under the same key.
		bundle.putSerializable("USERITEM_KEY", userRecommentItem);
		actbalconyDetailIntent.putExtras(bundle);
		getContext().startActivity(actbalconyDetailIntent);
	}

	/**
	 * Registers no child view with the handler, so taps act on the card as a whole.
	 */
	@Override
	protected void registerChildrenViewClickEvents(
			ItemContentViewHolder cardViewHolder,
			ChildViewsClickHandler childViewsClickHandler) {
		
	}

	@Override
	public void onChildViewClicked(View clickedChildView,
			RecommentItemLableDetail cardData, int eventId) {
		
	}

	private void bindDataToViews(
			CardDataHolder<RecommentItemLableDetail> cardDataHolder,
			ItemContentViewHolder cardViewHolder) {
		RecommentItemLableDetail specialItemGrid = cardDataHolder.getData();
		// The author strip is hidden on every bind, so these cards show only name, price,
		// favorites, picture and badge.
		cardViewHolder.llytItemAuthorBg.setVisibility(View.GONE);
		cardViewHolder.selectName.setText(specialItemGrid.getName());
		cardViewHolder.selectPrice.setText(specialItemGrid.getPrice());
		cardViewHolder.tvSelectFavorite
				.setText(specialItemGrid.getFavoriteNum());
		// The tag holds the URL last loaded into this ImageView; on a new card it is null, and
		// picture.equals(null) is false, so the first bind always loads.
		String urlTag = (String) cardViewHolder.selectImage.getTag();
		String picture = specialItemGrid.getUserRecommentPicture().getPicture();
		// 图片地址与上次相同时不再重新加载
		if (!picture.equals(urlTag)) {
			application
					.getImageLoader()
					.displayImage(
							picture,
							cardViewHolder.selectImage,
							CommonTools.HDefines.PRODUCT_GRID_IMAGE_OPTION);
			// The tag is set only after a load, so binding a card again with the same URL skips
			// the loader entirely.
			cardViewHolder.selectImage.setTag(picture);
		}
		// Only the exact string "1" shows the badge. Any other value, or null, hides it.
		if ("1".equals(specialItemGrid
				.getIsShopCERT())) {
			cardViewHolder.selectImagecer.setVisibility(View.VISIBLE);
		} else {
			cardViewHolder.selectImagecer.setVisibility(View.GONE);
		}

	}

	private ItemContentViewHolder initContentViewHolder(View cardView,
			int cardwidth) {
		// Each init call looks up one view by id and stores it in its own field; none reads
		// another, so their order can change.
		ItemContentViewHolder cardViewHolder = new ItemContentViewHolder();
		initNameView(cardViewHolder, cardView);
		initImage(cardViewHolder, cardView);
		initImageCer(cardViewHolder, cardView);
		inintPtice(cardViewHolder, cardView);
		inintFavorite(cardViewHolder, cardView);
		initImageContainer(cardViewHolder, cardView, cardwidth);
		initBottomg(cardViewHolder, cardView);
		initAuthorBg(cardViewHolder, cardView);
		initAuthorHead(cardViewHolder, cardView);
		initAuthorName(cardViewHolder, cardView);
		initTime(cardViewHolder, cardView);
		initStyle(cardViewHolder, cardView);
		initLableBg(cardViewHolder, cardView);
		return cardViewHolder;
	}

	private void initLableBg(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.llytItemLableBg = (LinearLayout) cardView
				.findViewById(R.id.llytSpecialAuthorLableBg);

	}

	private void initStyle(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.specialItemAuthorStyle = (TextView) cardView
				.findViewById(R.id.specialItemAuthorStyle);

	}

	private void initTime(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.startTime = (TextView) cardView
				.findViewById(R.id.tvspecialItemTime);

	}

	private void initAuthorName(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.authorName = (TextView) cardView
				.findViewById(R.id.specialItemAuthorName);
	}

	private void initAuthorHead(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.specialItemAuthorHead = (ImageView) cardView
				.findViewById(R.id.specialItemAuthorHead);

	}

	private void initAuthorBg(ItemContentViewHolder cardViewHolder,
			View cardView) {
		// bindDataToViews calls setVisibility on this field, so the lookup must find the view or
		// every bind throws NullPointerException.
		cardViewHolder.llytItemAuthorBg = (LinearLayout) cardView
				.findViewById(R.id.llytSpecialAuthorBg);

	}

	private void initBottomg(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.llytItemMiddleBg = (LinearLayout) cardView
				.findViewById(R.id.llytItemMiddleBg);
	}

	private void initImageCer(ItemContentViewHolder cardViewHolder,
			View cardView) {
		// The badge that bindDataToViews shows only when getIsShopCERT() is "1".
		cardViewHolder.selectImagecer = (ImageView) cardView
				.findViewById(R.id.selectImageCer);

	}

	private void inintFavorite(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.tvSelectFavorite = (TextView) cardView
				.findViewById(R.id.tvSelectFavorite);

	}

	private void inintPtice(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectPrice = (TextView) cardView
				.findViewById(R.id.tvSelectPrice);
	}

	private void initNameView(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.selectName = (TextView) cardView.findViewById(R.id.name);
	}

	private void initImage(ItemContentViewHolder cardViewHolder, View cardView) {
		// This ImageView also carries the last loaded URL in its tag, which bindDataToViews
		// compares before loading.
		cardViewHolder.selectImage = (ImageView) cardView
				.findViewById(R.id.imageSpecialSelect);
	}

	// 图片容器高度与卡片宽度一致
	private void initImageContainer(ItemContentViewHolder cardViewHolder,
			View cardView, int cardwidth) {
		cardViewHolder.electImageContainer = (RelativeLayout) cardView
				.findViewById(R.id.image_container);
		// The height is written into the existing layout params before the fresh card is laid out;
		// with cardwidth 240 the image area becomes 240 tall.
		cardViewHolder.electImageContainer.getLayoutParams().height = cardwidth;
	}
}
