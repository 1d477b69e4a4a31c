/*
 * Fills a multi-column grid of search results in which each card is either an expert entry or a
 * product entry. The base grid adapter calls getItemNewCard to build a card view and its holder,
 * calls bindDataToView for each item, and calls onCardClicked when a card is tapped. Both binding
 * and click handling branch on whether the item carries an Expert. Expert cards hide the product
 * image area and open the expert screen. Other cards show the product picture and certification
 * icon and open the product detail page.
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

public class SpecialListSearchGridAdapter extends AbsListGridAdapter<SpecialItemGrid, ItemContentViewHolder> {

	private Context context;
	/**
	 * Holds the most recently inflated card only, because each call to getItemNewCard overwrites
	 * it.
	 */
	private View PerCardView;
	private RefreshApplication application;

	public SpecialListSearchGridAdapter(Context context, int columns) {
		super(context, columns);
		this.context = context;
		// The cast requires the application object to be a RefreshApplication, or the constructor
		// throws ClassCastException. Its image loader is used later when binding product pictures.
		application = (RefreshApplication) context.getApplicationContext();
	}

	@SuppressLint("InflateParams")
	@Override
	protected GridItem<ItemContentViewHolder> getItemNewCard(int cardwidth) {
		// A new view is inflated for every card the grid asks for. It is inflated with a null
		// parent, so the root layout params from the XML are not applied at this point.
		PerCardView = getLayoutInflater().inflate(R.layout.activity_special_search_select_layout, null);
		// The card width is passed through so the holder setup can size the image area to match
		// it.
		ItemContentViewHolder cardViewHolder = initContentViewHolder(PerCardView, cardwidth);
		return new GridItem<ItemContentViewHolder>(PerCardView, cardViewHolder);
	}

	@Override
	protected void bindDataToView(CardDataHolder<SpecialItemGrid> cardDataHolder, ItemContentViewHolder cardViewHolder) {
		bindDataToViews(cardDataHolder, cardViewHolder);
	}

	@Override
	public void onCardClicked(SpecialItemGrid cardData) {
		// The Expert field decides where the tap goes. If it is set, the expert screen opens with
		// the expert's id. Otherwise the product page opens with the item's own id.
		Expert expert = cardData.getExpert();
		if (expert != null) {
			Intent intent = new Intent();
			intent.putExtra(IntentKey.AUTHOR_ID_KEY, expert.getId());
			intent.setClass(context, HModel.class);
			// The stored context may not be an Activity, and starting an activity from a
			// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, HProductDetailedPage.class);
			intent.putExtra(CommonTools.HDefines.PRODUCT_ID, cardData.getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void registerChildrenViewClickEvents(ItemContentViewHolder cardViewHolder, ChildViewsClickHandler childViewsClickHandler) {
	}

	@Override
	public void onChildViewClicked(View clickedChildView, SpecialItemGrid cardData, int eventId) {
	}
	
	private void bindDataToViews(CardDataHolder<SpecialItemGrid> cardDataHolder, ItemContentViewHolder cardViewHolder) {
		SpecialItemGrid specialItemGrid = cardDataHolder.getData();
		Expert expert = specialItemGrid.getExpert();
		if (expert != null) {
			// Expert cards have no product picture, so the whole image container is set to GONE
			// and takes no space in the layout.
			cardViewHolder.electImageContainer.setVisibility(View.GONE);
			List<HProductClassificationInfo> listTag = expert.getListProductTag();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 12;
			if (listTag != null) {
				// tag标签
				for (int i = 0; i < listTag.size(); i++) {
					TextView tagItem = new TextView(getContext());
					tagItem.setBackgroundResource(R.drawable.tag_template_bg);
					tagItem.setText(listTag.get(i).getName());
					tagItem.setTextSize(12);
					tagItem.setTextColor(getContext().getResources().getColor(R.color.model_tag_text_color));
					tagItem.setPadding(6, 0, 6, 0);
				}
			}

		} else {

			cardViewHolder.electImageContainer.setVisibility(View.VISIBLE);
			// 判断图片的tag是否改变
			String urlTag = (String) cardViewHolder.selectImage.getTag();
			// 精选详情
			String picture = specialItemGrid.getPicture();
			// Card views are reused, so the image view's tag records the URL last requested for
			// it. Rebinding URL A over a view already tagged A skips the load. Binding URL B
			// starts a load and then sets the tag to B.
			if (!picture.equals(urlTag)) {
				application.getImageLoader().displayImage(picture, cardViewHolder.selectImage, CommonTools.HDefines.PRODUCT_GRID_IMAGE_OPTION);
				cardViewHolder.selectImage.setTag(picture);
			}

			// Only the string "1" makes the certification icon visible. Any other value, including
			// null, hides it.
			if ("1".equals(specialItemGrid.getIsShopCERT())) {
				cardViewHolder.selectImagecer.setVisibility(View.VISIBLE);
			} else {
				cardViewHolder.selectImagecer.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 装载View
	 * 
	 * @param cardView
	 * @param cardwidth
	 */
	private ItemContentViewHolder initContentViewHolder(View cardView, int cardwidth) {
		// Only three views are looked up here: the product image, the certification icon and the
		// image container, which are the views bindDataToViews changes.
		ItemContentViewHolder cardViewHolder = new ItemContentViewHolder();
		initImage(cardViewHolder, cardView);
		initImageCer(cardViewHolder, cardView);
		initImageContainer(cardViewHolder, cardView, cardwidth);

		return cardViewHolder;
	}

	// logo 背景颜色
	private void initLableBg(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.llytItemLableBg = (LinearLayout) cardView.findViewById(R.id.llytSpecialAuthorLableBg);
	}

	// 达人风格
	private void initStyle(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.specialItemAuthorStyle = (TextView) cardView.findViewById(R.id.specialItemAuthorStyle);
	}

	// 时间
	private void initTime(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.startTime = (TextView) cardView.findViewById(R.id.tvspecialItemTime);
	}

	// 达人名称
	private void initAuthorName(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.authorName = (TextView) cardView.findViewById(R.id.specialItemAuthorName);
	}

	// 达人头像
	private void initAuthorHead(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.specialItemAuthorHead = (ImageView) cardView.findViewById(R.id.specialItemAuthorHead);
	}

	// 达人背景
	private void initAuthorBg(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.llytItemAuthorBg = (LinearLayout) cardView.findViewById(R.id.llytSpecialAuthorBg);
	}

	// 中间lable背景
	private void initBottomg(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.llytItemMiddleBg = (LinearLayout) cardView.findViewById(R.id.llytItemMiddleBg);
	}

	// 认证图标
	private void initImageCer(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectImagecer = (ImageView) cardView.findViewById(R.id.selectImageCer);
	}

	// 点赞
	private void inintFavorite(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.tvSelectFavorite = (TextView) cardView.findViewById(R.id.tvSelectFavorite);
	}

	// 价格
	private void inintPtice(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectPrice = (TextView) cardView.findViewById(R.id.tvSelectPrice);
	}

	// 装载精选界面的name
	private void initNameView(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectName = (TextView) cardView.findViewById(R.id.name);
	}

	// 装载精选界面的商品图片
	private void initImage(ItemContentViewHolder cardViewHolder, View cardView) {
		cardViewHolder.selectImage = (ImageView) cardView.findViewById(R.id.imageSpecialSelect);
	}

	// 装载精选界面商品图片外层局放大或缩小
	private void initImageContainer(ItemContentViewHolder cardViewHolder, View cardView, int cardwidth) {
		cardViewHolder.electImageContainer = (RelativeLayout) cardView.findViewById(R.id.image_container);
		// 图片放大
		cardViewHolder.electImageContainer.getLayoutParams().height = cardwidth;
	}
}
