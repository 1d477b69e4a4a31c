/*
 * Builds and fills the cards of a grid list whose items are either experts or products, telling
 * them apart by whether a SpecialItemGrid carries an Expert. getItemNewCard inflates one card and
 * gathers its child views into an ItemContentViewHolder. bindDataToView later fills that holder
 * for whichever item the card shows. The same expert check steers onCardClicked to either the
 * expert page or the product detail page, and each page is opened through the stored context.
 */
package com.garvinex.freshpoint.adapter.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.AbsListGridAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.ui.HClassification.HProductClassificationInfo;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.listgrid.CardDataHolder;
import com.garvinex.listgrid.ChildViewsClickHandler;
import com.garvinex.listgrid.GridItem;
import com.garvinex.listgrid.ItemContentViewHolder;
import com.garvinex.listgrid.SpecialItemGrid;

import java.util.List;

public class SearchResultListGridAdapter extends
		AbsListGridAdapter<SpecialItemGrid, ItemContentViewHolder> {

	private Context context;
	/**
	 * The constructor casts the application context, so the app's Application object must be a
	 * RefreshApplication or construction throws ClassCastException; it is kept only to reach the
	 * shared image loader.
	 */
	private RefreshApplication application;

	public SearchResultListGridAdapter(Context context, int colNumOneRow) {
		super(context, colNumOneRow);
		this.context = context;
		application = (RefreshApplication) context.getApplicationContext();
	}

	@SuppressLint("InflateParams")
	@Override
	protected GridItem<ItemContentViewHolder> getItemNewCard(int cardwidth) {
		// Inflating with a null parent means any layout_ attributes on the layout's root are
		// ignored; the SuppressLint annotation silences the lint warning about that.
		View PerCardView = getLayoutInflater().inflate(
				R.layout.activity_special_select_layout, null);
		// The holder is built once per card here, so binding never has to call findViewById again.
		ItemContentViewHolder cardViewHolder = initContentViewHolder(PerCardView,
				cardwidth);
		return new GridItem<ItemContentViewHolder>(PerCardView, cardViewHolder);
	}

	@Override
	protected void bindDataToView(CardDataHolder<SpecialItemGrid> cardDataHolder,
			ItemContentViewHolder cardViewHolder) {

		bindDataToViews(cardDataHolder, cardViewHolder);
	}


	@Override
	public void onCardClicked(SpecialItemGrid cardData) {
		// A non-null expert opens the expert page keyed by the expert's id; anything else is
		// treated as a product and opened by the card's own id.
		Expert expert = cardData.getExpert();
		if (expert != null)
		{
			Intent intent = new Intent();
			intent.putExtra(IntentKey.AUTHOR_ID_KEY, expert.getId());
			intent.setClass(context, HModel.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // when context is application, have to add it.
			context.startActivity(intent);
		}else{
            Intent productIntent = new Intent(context, HProductDetailedPage.class);
            productIntent.putExtra(CommonTools.HDefines.PRODUCT_ID, cardData.getId());
            productIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(productIntent);


		}

	}

	/**
	 * Nothing is wired here, so a card reacts only to clicks on the card as a whole.
	 */
	@Override
	protected void registerChildrenViewClickEvents(
			ItemContentViewHolder cardViewHolder,
			ChildViewsClickHandler childViewsClickHandler) {
	
	}

	/**
	 * Left empty because no child view is registered for click events.
	 */
	@Override
	public void onChildViewClicked(View clickedChildView,
			SpecialItemGrid cardData, int eventId) {
	
	}

	/**
	 * Cards can be reused for other items, so each branch sets the visibility of the views the
	 * other branch changes; the expert branch hides name, image container and middle background,
	 * and the product branch makes them visible again.
	 */
	private void bindDataToViews(
			CardDataHolder<SpecialItemGrid> cardDataHolder,
			ItemContentViewHolder cardViewHolder) {
		SpecialItemGrid specialItemGrid = cardDataHolder.getData();
		Expert expert = specialItemGrid.getExpert();
		if (expert != null)
		{
			cardViewHolder.selectName.setVisibility(View.GONE);
			cardViewHolder.electImageContainer.setVisibility(View.GONE);
			cardViewHolder.llytItemMiddleBg.setVisibility(View.GONE);
			List<HProductClassificationInfo>listTag = expert.getListProductTag();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, and this one params object is shared by every
			// tag view added below.
			params.leftMargin = 12;
			if (listTag != null) {
				// Clears the tags left from an earlier binding before adding one TextView per tag,
				// so an expert with three tags ends with exactly three children.
				cardViewHolder.llytItemLableBg.removeAllViews();
				for (int i = 0; i < listTag.size(); i++) {
					TextView tagItem = new TextView(getContext());
					tagItem.setBackgroundResource(R.drawable.tag_template_bg);
					tagItem.setText(listTag.get(i).getName());
					// setTextSize with one argument is in sp, while the padding on the next lines
					// is in pixels.
					tagItem.setTextSize(12);
					tagItem.setTextColor(getContext().getResources().getColor(
							R.color.model_tag_text_color));
					tagItem.setPadding(6,0,6,0);
					cardViewHolder.llytItemLableBg.addView(tagItem, params);
				}
			}
			
			String picture = expert.getPicture();
			application.getImageLoader().displayImage(picture, cardViewHolder.specialItemAuthorHead,
					CommonTools.HDefines.PRODUCT_GRID_IMAGE_OPTION);
			
			
		}else
		{
			cardViewHolder.selectName.setVisibility(View.VISIBLE);
			cardViewHolder.electImageContainer.setVisibility(View.VISIBLE);
			cardViewHolder.llytItemMiddleBg.setVisibility(View.VISIBLE);

			cardViewHolder.selectName.setText(specialItemGrid.getMainTitle());
	
			cardViewHolder.tvSelectFavorite.setText(specialItemGrid.getFavoriteNum());
			
			
			
			// Only reload the image when the view is showing a different picture
			String urlTag = (String) cardViewHolder.selectImage.getTag();
			// The picture must not be null here, because equals is called on it; on a card's first
			// binding the tag is still null, so the image is always loaded.
			String picture = specialItemGrid.getPicture();
			if (!picture.equals(urlTag)) {
				application.getImageLoader().displayImage(picture, cardViewHolder.selectImage,
						CommonTools.HDefines.PRODUCT_GRID_IMAGE_OPTION);
				// Storing the URL as the tag lets the next binding skip the loader when the same
				// picture comes round again.
				cardViewHolder.selectImage.setTag(picture);
			}
			// Comparing from the literal side is null-safe, so a null or any value other than "1"
			// hides the certification badge.
			if ("1".equals(specialItemGrid.getIsShopCERT())) {
				cardViewHolder.selectImagecer.setVisibility(View.VISIBLE);
			} else {
				cardViewHolder.selectImagecer.setVisibility(View.GONE);
			}
		}
		
		
	}

	/**
	 * Each init helper looks up one view by id in this card's layout and stores it on the holder,
	 * which bindDataToViews then relies on being non-null.
	 */
	private ItemContentViewHolder initContentViewHolder(View cardView,
			int cardwidth) {

		ItemContentViewHolder cardViewHolder = new ItemContentViewHolder();

		initNameView(cardViewHolder, cardView);
		initImage(cardViewHolder, cardView);
		initImageCer(cardViewHolder, cardView);
		inintFavorite(cardViewHolder, cardView);
		
		initImageContainer(cardViewHolder, cardView, cardwidth);
		initBottomg(cardViewHolder, cardView);
		initLableBg(cardViewHolder, cardView);
		initAuthorHead(cardViewHolder, cardView);
		
		
		return cardViewHolder;
	}

	private void initLableBg(
			ItemContentViewHolder cardViewHolder, View cardView) {
		// Container that receives the generated tag TextViews for expert items.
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

	private void initAuthorName(
			ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.authorName = (TextView) cardView
				.findViewById(R.id.specialItemAuthorName);
	}

	private void initAuthorHead(
			ItemContentViewHolder cardViewHolder, View cardView) {
		// The expert picture is loaded into this view.
		cardViewHolder.specialItemAuthorHead = (ImageView) cardView
				.findViewById(R.id.specialItemAuthorHead);
	}

	private void initAuthorBg(
			ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.llytItemAuthorBg = (LinearLayout) 
				cardView.findViewById(R.id.llytSpecialAuthorBg);
	}

	private void initBottomg(
			ItemContentViewHolder cardViewHolder, View cardView) {
		// Hidden for experts and shown for products during binding.
		cardViewHolder.llytItemMiddleBg = (LinearLayout) 
				cardView.findViewById(R.id.llytItemMiddleBg);
	}

	private void initImageCer(
			ItemContentViewHolder cardViewHolder, View cardView) {
		// Certification badge, toggled by the item's certification flag.
		cardViewHolder.selectImagecer = (ImageView) cardView
				.findViewById(R.id.selectImageCer);
	}


	private void inintFavorite(
			ItemContentViewHolder cardViewHolder, View cardView) {
		
		cardViewHolder.tvSelectFavorite = (TextView) cardView
				.findViewById(R.id.tvSelectFavorite);
		
		}


	private void inintPtice(
			ItemContentViewHolder cardViewHolder, View cardView) {
		
		cardViewHolder.selectPrice = (TextView)   cardView
				.findViewById(R.id.tvSelectPrice);

	}
	private void initNameView(
			ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectName = (TextView) cardView
				.findViewById(R.id.name);
	}

	private void initImage(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectImage = (ImageView) cardView
				.findViewById(R.id.imageSpecialSelect);
	}

	private void initImageContainer(
			ItemContentViewHolder cardViewHolder, View cardView, int cardwidth) {

		// The container must have layout params, which it gets as a child in the inflated layout.
		cardViewHolder.electImageContainer = (RelativeLayout) cardView
				.findViewById(R.id.image_container);
		// The image area's height is set equal to the card width passed in, so a 360 px card width
		// gives a 360 px tall image area.
		cardViewHolder.electImageContainer.getLayoutParams().height = cardwidth;
	}

}
