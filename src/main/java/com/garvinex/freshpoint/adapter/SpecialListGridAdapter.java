/*
 * Builds and binds grid cards for topic items, using a holder whose image container is made as
 * tall as the card is wide. A card whose item has an expert shows that expert's tag labels and
 * hides the product views. Any other card shows the title, price, favorite count, picture and a
 * certification mark. Tapping a card opens the expert's page or the product detail page. No
 * child-view click events are registered.
 */
package com.garvinex.freshpoint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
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

public class SpecialListGridAdapter extends AbsListGridAdapter<SpecialItemGrid, ItemContentViewHolder> {

	/**
	 * Supplies the image loader used for product pictures.
	 */
	private RefreshApplication application;
	/**
	 * Used to start activities; the intents add FLAG_ACTIVITY_NEW_TASK so this context need not be
	 * an Activity.
	 */
	private Context context;
	
	public SpecialListGridAdapter(Context context, int columns) {
		super(context, columns);
		this.context = context;
		application = (RefreshApplication)context.getApplicationContext();
	}

	@Override
	@SuppressLint("InflateParams")
	protected GridItem<ItemContentViewHolder> getItemNewCard(int cardwidth) {
		// Inflating with a null root ignores the root's layout params, which is why the
		// InflateParams lint warning is suppressed.
		View PerCardView = getLayoutInflater().inflate(R.layout.activity_special_select_layout, null);
		ItemContentViewHolder cardViewHolder = initContentViewHolder(PerCardView, cardwidth);
		return new GridItem<ItemContentViewHolder>(PerCardView, cardViewHolder);
	}

	@Override
	protected void registerChildrenViewClickEvents(ItemContentViewHolder cardViewHolder,
			ChildViewsClickHandler childViewsClickHandler) {

	}

	@Override
	protected void bindDataToView(CardDataHolder<SpecialItemGrid> cardDataHolder,
			ItemContentViewHolder cardViewHolder) {
		bindDataToViews(cardDataHolder,cardViewHolder);
	}

	@Override
	public void onCardClicked(SpecialItemGrid cardData) {
		// The expert decides the target: a card with an expert opens HModel with the author id,
		// and any other card opens the product page with the item id.
		Expert expert = cardData.getExpert();
		if(expert!=null){
			Intent intent = new Intent();
			intent.putExtra(IntentKey.AUTHOR_ID_KEY, expert.getId());
			intent.setClass(context, HModel.class);
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
			Intent intent = new Intent(context, HProductDetailedPage.class);
			intent.putExtra(CommonTools.HDefines.PRODUCT_ID,cardData.getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		
	}

	@Override
	public void onChildViewClicked(View clickedChildView, SpecialItemGrid cardData,
			int eventId) {

	}

	private void bindDataToViews(CardDataHolder<SpecialItemGrid> cardDataHolder,
			ItemContentViewHolder cardViewHolder) {
		SpecialItemGrid specialItemGrid = cardDataHolder.getData();
		Expert expert = specialItemGrid.getExpert();
		// An expert card hides the name, image and middle section and shows only the tag labels.
		if(expert!=null){
			cardViewHolder.selectName.setVisibility(View.GONE);
			cardViewHolder.electImageContainer.setVisibility(View.GONE);
			cardViewHolder.llytItemMiddleBg.setVisibility(View.GONE);
			
			List<HProductClassificationInfo> listTag = expert.getListProductTag();
			LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			labelLp.leftMargin = 12;
			// Old labels are cleared first, so a recycled card does not pile up labels from
			// earlier binds.
			cardViewHolder.llytItemLableBg.removeAllViews();
			if (listTag != null) {
				// Each tag becomes one TextView with a 12 px left margin; for example, 3 tags give
				// 3 labels. The text size of 12 is in sp, and the padding is in px.
				for (int i = 0; i < listTag.size(); i++) {
					TextView labelItem = new TextView(getContext());
					labelItem.setBackgroundResource(R.drawable.tag_template_bg);
					labelItem.setText(listTag.get(i).getName());
					labelItem.setTextSize(12);
					labelItem.setTextColor(getContext().getResources().getColor(R.color.model_tag_text_color));
					labelItem.setPadding(6, 0, 6, 0);
					cardViewHolder.llytItemLableBg.addView(labelItem, labelLp);
				}
			}
		}else{
			// A recycled card may have been an expert card or a certified product's.
			cardViewHolder.llytItemLableBg.removeAllViews();
			cardViewHolder.selectName.setVisibility(View.VISIBLE);
			cardViewHolder.electImageContainer.setVisibility(View.VISIBLE);
			cardViewHolder.llytItemMiddleBg.setVisibility(View.VISIBLE);
			cardViewHolder.selectName.setText(specialItemGrid.getMainTitle());
			cardViewHolder.selectPrice.setText(specialItemGrid.getPrice());
			cardViewHolder.tvSelectFavorite.setText(specialItemGrid.getFavoriteNum());
			// The tag holds the URL last requested for this ImageView, so displayImage runs only
			// when the picture changes. The tag is updated right after the request.
			String urlTag = (String) cardViewHolder.selectImage.getTag();
			String picture = specialItemGrid.getPicture();
			if(!picture.equals(urlTag)){
				application.getImageLoader().displayImage(picture, cardViewHolder.selectImage, CommonTools.HDefines.PRODUCT_GRID_IMAGE_OPTION);
				cardViewHolder.selectImage.setTag(picture);
			}
			//配置认证标志的显示
			String isShopCerT = specialItemGrid.getIsShopCERT();
			// Only the exact string "1" shows the mark, and putting the literal first keeps a null
			// value from failing.
			cardViewHolder.selectImagecer.setVisibility("1".equals(isShopCerT) ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Looks up each view used by bindDataToViews and stores it in a new holder. initImageContainer
	 * also sets the container height.
	 */
	private ItemContentViewHolder initContentViewHolder(View cardView, int cardwidth) {
		ItemContentViewHolder cardViewHolder = new ItemContentViewHolder();
		initNameView(cardViewHolder, cardView);
		initImage(cardViewHolder, cardView);
		initImageCer(cardViewHolder, cardView);
		inintPtice(cardViewHolder, cardView);
		inintFavorite(cardViewHolder, cardView);
		initImageContainer(cardViewHolder,cardView,cardwidth);
		initBottomg(cardViewHolder, cardView);
		initLableBg(cardViewHolder, cardView);
		return cardViewHolder;
	}
	
	private void initLableBg(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.llytItemLableBg = (LinearLayout) cardView.findViewById(R.id.llytSpecialAuthorLableBg);
	}
	
	private void initStyle(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.specialItemAuthorStyle = (TextView) cardView.findViewById(R.id.specialItemAuthorStyle);
	}
	
	private void initTime(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.startTime = (TextView) cardView.findViewById(R.id.tvspecialItemTime);
	}
	
	private void initAuthorName(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.authorName = (TextView) cardView.findViewById(R.id.specialItemAuthorName);
	}
	
	private void initAuthorHead(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.specialItemAuthorHead = (ImageView) cardView.findViewById(R.id.specialItemAuthorHead);
	}
	
	private void initAuthorBg(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.llytItemAuthorBg = (LinearLayout) cardView.findViewById(R.id.llytSpecialAuthorBg);
		
	}
	
	private void initBottomg(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.llytItemMiddleBg = (LinearLayout) cardView.findViewById(R.id.llytItemMiddleBg);
	}

	private void initImageCer(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.selectImagecer = (ImageView) cardView.findViewById(R.id.selectImageCer);
	}
	
	private void inintFavorite(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.tvSelectFavorite = (TextView) cardView.findViewById(R.id.tvSelectFavorite);
	}
	
	private void inintPtice(ItemContentViewHolder cardViewHolder,
			View cardView) {
		cardViewHolder.selectPrice = (TextView) cardView.findViewById(R.id.tvSelectPrice);
	}

	private void initNameView(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectName  = (TextView)cardView.findViewById(R.id.name);
		
	}

	private void initImage(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectImage  = (ImageView)cardView.findViewById(R.id.imageSpecialSelect);
	}
	
	private void initImageContainer(ItemContentViewHolder cardViewHolder,
			View cardView, int cardwidth) {
		cardViewHolder.electImageContainer  = (RelativeLayout)cardView.findViewById(R.id.image_container);
		// Makes the image container square: a card width of 360 gives a 360 px high container.
		cardViewHolder.electImageContainer.getLayoutParams().height = cardwidth;
	}

}
