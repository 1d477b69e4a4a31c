/*
 * Supplies list rows from an inflated layout, caching each row's child views in a holder stored as
 * the view's tag so a recycled row skips the lookups. The constructor loads a fade-scale animation
 * and two collection-mark drawables from resources, and registers the adapter with the application
 * object as its login-success listener. getView only creates or reuses the row and its holder; it
 * sets no data on the views, so each row shows its layout as inflated.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.customview.FlowLayout;

import java.util.List;

public class LableAdapter extends AbsListLableAdapter<TagInfo> implements
		ILoginSuccessSpecialActivity {

	private RefreshApplication application;

	private Activity activity;
	public static final String OTHER = "0";
	private int collectionposition;
	private UserRecommentItem specialGoodsCollection;
	private String COLLECTIONED = "1";
	private Animation animation;

	/**
	 * Both marks are loaded once in the constructor rather than on every getView call.
	 */
	private Drawable favoriteCollection = null;
	private Drawable favoriteCollectioned = null;


	public LableAdapter(Activity activity, List<TagInfo> data, int resource) {
		super(activity, data, resource);
		this.activity = activity;
		animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale);
		// The activity's application must be a RefreshApplication, or this cast throws
		// ClassCastException and the adapter is never built.
		application = (RefreshApplication) activity.getApplication();
		//设置收藏的背景图片赋值
		favoriteCollection = activity.getResources().getDrawable(R.mipmap.activity_recommend_item_collection);
		favoriteCollectioned = activity.getResources().getDrawable(R.mipmap.activity_recommend_item_collectioned);
		// Hands this adapter to the application as its login-success callback, so the application
		// can reach it after construction.
		application.setiLoginSuccess(this);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;

		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// every child view is looked up once and saved in a new holder.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.recommendItemPerson = (ImageView) convertView
					.findViewById(R.id.recommendItemPerson);
			listItemView.imageRecommendItem = (ImageView) convertView
					.findViewById(R.id.imageRecommendItem);
			listItemView.tvRecommendItemName = (TextView) convertView
					.findViewById(R.id.tvRecommendItemName);
			listItemView.tvRecommendItemTime = (TextView) convertView
					.findViewById(R.id.tvRecommendItemTime);
			listItemView.tvRecommendItemDescDetail = (TextView) convertView
					.findViewById(R.id.tvRecommendItemDescDetail);
			listItemView.recFlt=(FlowLayout)convertView.findViewById(R.id.recFlt);


			listItemView.btnBuyRecommend = (Button) convertView
					.findViewById(R.id.btnBuyRecommend);
			listItemView.llytReCollectionBg = (LinearLayout) convertView
					.findViewById(R.id.llytReCollectionBg);
			listItemView.imageItemReCollectionIm = (ImageView) convertView
					.findViewById(R.id.imageItemReCollectionIm);
			listItemView.tvItemReCollection = (TextView) convertView
					.findViewById(R.id.tvItemReCollection);
			// Same id as imageItemReCollectionIm, so both fields point to one ImageView.
			listItemView.imageCollectionRed = (ImageView) convertView
					.findViewById(R.id.imageItemReCollectionIm);
			listItemView.tvItemReCommentNum = (TextView) convertView
					.findViewById(R.id.tvItemReCommentNum);
			listItemView.tvItemReShareNum = (TextView) convertView
					.findViewById(R.id.tvItemReShareNum);
			
			listItemView.btnBuyRecommend = (Button) convertView
					.findViewById(R.id.btnBuyRecommend);
			listItemView.llytItemSpecialCollection = (LinearLayout) convertView
					.findViewById(R.id.llytItemSpecialCollection);
			listItemView.llytItemRecommendShare = (LinearLayout) convertView
					.findViewById(R.id.llytItemRecommendShare);
			
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			// Recycled row: the holder saved earlier is read back from the tag instead of
			// repeating the findViewById calls.
			listItemView = (ListItemView) convertView.getTag();
		}

		// position is not read, so a reused row is returned exactly as its previous use left it.
		return convertView;
	}

	@Override
	public void onSuccess() {
	}

	private static final class ListItemView { // 自定义控件集合
		public ImageView recommendItemPerson;
		public ImageView imageRecommendItem;
		public TextView tvRecommendItemName;
		public TextView tvRecommendItemTime;
		public TextView tvRecommendItemDescDetail;

		public Button btnBuyRecommend;

		public LinearLayout llytReCollectionBg;
		public ImageView imageItemReCollectionIm;
		public TextView tvItemReCollection;
		public ImageView imageCollectionRed;
		public TextView tvItemReCommentNum;
		public TextView tvanim;
		public TextView tvItemReShareNum;
		public LinearLayout llytItemSpecialCollection;
		public LinearLayout llytItemRecommendShare;
		public FlowLayout recFlt;


	}

}
