/*
 * Binds a feed of recommended items to list rows, each showing a member name, a relative time, a
 * price, favorite, comment and share counts, and a picture loaded at its stated size. getView
 * recycles rows through a view holder, fills them from the item at the position and wires four
 * click targets. The favorite toggle sends an add or delete request with the item id, the local
 * token and the app version. On success it writes the new count and flag back into listData and
 * refreshes the list. Share opens a popup and dims the parent window until it is dismissed, and
 * the item panel opens a detail screen.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Also registers itself with the application as a login-success listener; its onSuccess does
 * nothing.
 */
public class RecommenFoundAdapter extends AbsListAdapter<UserRecommentItem> implements
		ILoginSuccessSpecialActivity
{
	/**
	 * Flag written to an item's IsMyFavorite after a successful delete, so the next bind shows the
	 * empty heart.
	 */
	public final static String OTHER = "0";
	/**
	 * Value of IsMyFavorite that marks an item as favorited; it is also used as the tag on the
	 * heart icon, which the click handler reads to choose between delete and add.
	 */
	private String COLLECTIONED = "1";
	/**
	 * Row view holder, stored as the tag of each inflated row so recycled rows skip findViewById.
	 */
	private static final class ListItemView
	{
		public ImageView recommendItemPerson;
		public ImageView imageRecommendItem;
		public TextView tvRecommendItemName;
		public TextView tvRecommendItemTime;
		public TextView tvRecommendItemDescDetail;
		public FlowLayout recFlt;
		public Button btnBuyRecommend;
		public LinearLayout llytReCollectionBg;
		public ImageView imageItemReCollectionIm;
		public ImageView imageCollectionRed;
		public TextView tvItemReCollection;
		public TextView tvItemReCommentNum;
		public TextView tvItemReShareNum;
		public TextView tvanim;
		public LinearLayout llytItemSpecialCollection;
		public LinearLayout llytItemRecommendShare;
	}

	/**
	 * Needed for starting activities, loading resources and reaching the parent window that the
	 * share popup dims.
	 */
	private Activity activity;
	private Animation animation;
	private int collectionposition;
	private RefreshApplication application;

	// 特卖商收藏实体类
	private UserRecommentItem specialGoodsCollection;

	/**
	 * Both heart drawables are loaded once in the constructor and shared by every row.
	 */
	private Drawable favoriteCollection = null;
	private Drawable favoriteCollectioned = null;

	public RecommenFoundAdapter(Activity activity, List<UserRecommentItem> data,
			int resource)
	{
		super(activity, data, resource);
		this.activity = activity;
		// Loaded once and shared; a listener is set on it in the favorite handler.
		this.animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale);
		this.application = (RefreshApplication) activity.getApplication();
		favoriteCollection = activity.getResources().getDrawable(
				R.mipmap.activity_recommend_item_collection);
		favoriteCollectioned = activity.getResources().getDrawable(
				R.mipmap.activity_recommend_item_collectioned);
		// The application keeps a reference to this adapter as its login-success callback.
		application.setiLoginSuccess(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItemView listItemView = null;
		// A null convertView means no row is free for reuse, so one is inflated from the layout
		// resource given to the constructor and its views are looked up once.
		if (convertView == null)
		{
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
			listItemView.recFlt = (FlowLayout) convertView.findViewById(R.id.recFlt);
			listItemView.btnBuyRecommend = (Button) convertView
					.findViewById(R.id.btnBuyRecommend);
			listItemView.llytReCollectionBg = (LinearLayout) convertView
					.findViewById(R.id.llytReCollectionBg);
			listItemView.imageItemReCollectionIm = (ImageView) convertView
					.findViewById(R.id.imageItemReCollectionIm);
			listItemView.tvItemReCollection = (TextView) convertView
					.findViewById(R.id.tvItemReCollection);
			// Looked up with the same id as imageItemReCollectionIm, so both fields reach one
			// ImageView; the favorite logic uses this field.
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
			// The holder is kept on the row so that the else branch can get it back from a
			// recycled view.
			convertView.setTag(listItemView);
		}
		else
		{
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置控件的数据
		UserRecommentItem recommendItem = listData.get(position);
		Member member = recommendItem.getMember();
		// Its return value is not kept here; the share handler calls it again to get the text.
		recommendItem.getDetailContent();
		// 晒物图对象
		UserRecommentPicture userRecommentItemPicture = recommendItem
				.getUserRecommentPicture();
		// 	价格，	评论数,点赞数	,分享数
		String price = recommendItem.getPrice();
		String commentNum = recommendItem.getCommentNum();
		String FavoriteNum = recommendItem.getFavoriteNum();
		String shareNum = recommendItem.getShareNum();
		String recommendId = recommendItem.getId();
		// Starts as an empty string and takes the picture URL only when the item has a picture, so
		// displayImage below always receives a non-null string.
		String memberUrl = "";
		if (userRecommentItemPicture!=null) {
			memberUrl=userRecommentItemPicture.getPicture();
		}
		
		// member is dereferenced without a check, so every item must carry a Member.
		String membetNmae = member.getName();
		String showTime = member.getAddDatetime();
		// 2. 取出图片地址
		String reImageUrl = null;
		if (userRecommentItemPicture != null)
		{
			reImageUrl = userRecommentItemPicture.getPicture();
		}
		//3. 加载图片
		application.getImageLoader().displayImage(memberUrl,
				listItemView.recommendItemPerson,
				CommonTools.HDefines.TOPIC_IMAGE_OPTION);

		listItemView.tvRecommendItemName.setText(membetNmae);
		// The member's add time goes through DateUtils.getShowTime before it is shown.
		listItemView.tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
		listItemView.tvItemReCollection.setText(FavoriteNum);
		listItemView.tvItemReCommentNum.setText(commentNum);
		listItemView.tvItemReShareNum.setText(shareNum);
		
		//获取价格
		if (!TextUtils.isEmpty(price))
		{
			// A non-empty price is shown and enables the buy button with its active background; a
			// null or empty price clears the text and disables the button.
			listItemView.tvRecommendItemDescDetail.setText(price);
			listItemView.btnBuyRecommend.setEnabled(true);
			listItemView.btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
		}else
		{
			listItemView.tvRecommendItemDescDetail.setText("");
			listItemView.btnBuyRecommend.setEnabled(false);
			listItemView.btnBuyRecommend
			.setBackgroundResource(R.drawable.recommend_buy_button);
		}
		String IsMyFavorite = recommendItem.getIsMyFavorite();
		// The null check comes first, so a missing flag counts as not favorited; any value but
		// "1", such as "0", gives the empty heart and an empty tag.
		if (IsMyFavorite != null&&IsMyFavorite.equals(COLLECTIONED))
		{
			listItemView.imageCollectionRed
			.setImageDrawable(favoriteCollectioned);
			// The tag has to be rewritten on every bind, because a recycled row still carries the
			// tag of the item it showed before.
			listItemView.imageCollectionRed.setTag(COLLECTIONED);
		}else
		{
			listItemView.imageCollectionRed
			.setImageDrawable(favoriteCollection);
			listItemView.imageCollectionRed.setTag("");
		}
		listItemView.btnBuyRecommend
		.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
			
			}
		});
		// Anonymous classes below can only capture effectively final locals, so the holder is
		// copied here.
		final ListItemView finalListItemView = listItemView;
		// The tag on imageRecommendItem holds the URL it last requested. A reused row that
		// already requested this URL skips the reload. The tag is written when a load starts,
		// and a finished load only shows its bitmap while the tag still holds its URL.
		String imageTag = (String) listItemView.imageRecommendItem.getTag();
		// Example: a recycled row tagged "a.jpg" bound to an item with "b.jpg" gives true and
		// starts a load; bound again with "a.jpg" it gives false and keeps the current bitmap.
		boolean isFirstLoad = reImageUrl != null
				&& !reImageUrl.equals(imageTag);
		// With no picture URL, the tag and the image are both cleared so a recycled row does not
		// keep the previous item's picture.
		if (reImageUrl == null)
		{
			listItemView.imageRecommendItem.setTag(null);
			listItemView.imageRecommendItem.setImageDrawable(null);
		}
		if (isFirstLoad)
		{
			// Tagging before the load starts lets a later bind of this row replace the tag, so the
			// callback of an older load finds a different URL and leaves the view alone.
			listItemView.imageRecommendItem.setTag(reImageUrl);
			listItemView.imageRecommendItem.setImageDrawable(null);
			// The picture's stated width and height become the target size passed to the loader.
			ImageSize imageSize = new ImageSize(userRecommentItemPicture.getPictureWidth(),
					userRecommentItemPicture.getPictureHeight());
			final String finalReImageUrl = reImageUrl;
			application.getImageLoader().loadImage(reImageUrl, imageSize,
					CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener()
					{

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage)
						{
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							// The bitmap is only set while the row still wants this URL; if the
							// row was rebound meanwhile, the result is dropped.
							if (finalReImageUrl.equals(finalListItemView.imageRecommendItem.getTag()))
							{
								finalListItemView.imageRecommendItem
										.setImageBitmap(loadedImage);
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason)
						{
							super.onLoadingFailed(imageUri, view, failReason);
							if (finalReImageUrl.equals(finalListItemView.imageRecommendItem.getTag()))
							{
								// Clearing the tag makes the next bind see a URL that differs from
								// the tag, so isFirstLoad is true and the load is tried again.
								finalListItemView.imageRecommendItem.setTag(null);
							}
						}
					});
		}

		
		

		// Favorite toggle for this row, as long as the user is logged in.
		listItemView.llytReCollectionBg
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// This single field records the row clicked last. Both request callbacks
						// write listData at the index of the row they were started from.
						collectionposition = position;
						// 把ReProductId设置进去
						application.setReProductId(recommendId);
						// Reads the state written during binding or by a successful add: "1" means
						// favorited, "" means not.
						String collectionTag = (String) finalListItemView.imageCollectionRed
								.getTag();
						// A logged-out user only gets the login screen and no request is sent, but
						// the lines after this branch still run.
						if (application.notLogin())
						{
							activity.startActivity(new Intent(activity,
									LoginActivity.class));
						}
						else if (collectionTag.equals(COLLECTIONED))
						{
							deleteFavoride();
						}
						else 
						{
							
							addFavorite();
						}
						// The shared animation gets a listener whose callbacks are empty,
						// replacing any listener set earlier.
						animation
								.setAnimationListener(new Animation.AnimationListener()
								{
									@Override
									public void onAnimationStart(
											Animation animation)
									{
									}

									@Override
									public void onAnimationRepeat(
											Animation animation)
									{
									}

									@Override
									public void onAnimationEnd(
											Animation animation)
									{
									}
								});
						// The heart icon is made visible whichever branch ran above.
						finalListItemView.imageCollectionRed
								.setVisibility(View.VISIBLE);
					}
					/**
					 * 取消收藏推荐晒物
					 */
					private void deleteFavoride()
					{

						// The delete request sends the id stored on the application a moment ago,
						// not a value read from the item.
						RequestParams params = new RequestParams();

						// 0 . 传递私有令牌和推荐ID
						params.add("ReProductId",
								application.getReProductId());
						params.add("AccessToken",
								application.getLocalToken());
						// 版本号
						params.add("Version",
								PackageUtil.getVersionName(application));
						EnginFactory
								.getDeleteReProductLogic()
								.request(activity, params,
										new IDeleteReproductFavoriteCallBack()
										{

											@Override
											public void onSuccess(
													Object... objects)
											{
												// 1.拿到请求结果，因为是个String，所以可以直接转换
												final String result = (String) objects[0];
												// A Handler created here posts to the looper of the
												// current thread, and the delay of 0 runs the update
												// as a later message on that looper.
												new Handler()
														.postDelayed(
																new Runnable()
																{

																	@Override
																	public void run()
																	{
																		// 2.
																		// 更新数据
																		// 点赞总数
																		recommendItem
																				.setIsMyFavorite(OTHER);
																		recommendItem
																				.setFavoriteNum(result);
																		// The item is written back at the position captured
																		// when the row was bound.
																		listData
																				.set(position,
																						recommendItem);
																		// 3.更新收藏的按钮颜色
																		finalListItemView.imageCollectionRed
																				.setImageDrawable(favoriteCollection);
																		// Rebinding all rows lets getView take the icon and
																		// tag from the item's IsMyFavorite, which is now
																		// "0".
																		notifyDataSetChanged();
																	}
																}, 0);
											}

											// On failure nothing changes, so the icon, count and
											// tag keep their earlier state.
											@Override
											public void onFailure(int status,
													String cause)
											{
											}
										});
					}

					/**
					 * 添加收藏
					 */
					private void addFavorite()
					{
						// 0.传递私钥和晒物ID
						RequestParams params = new RequestParams();
						// Same three parameters as the delete request, sent to the add endpoint.
						params.add("ReProductId",
								application.getReProductId());
						// localtoken
						params.add("AccessToken",
								application.getLocalToken());
						// 版本号
						params.add("Version",
								PackageUtil.getVersionName(application));

						EnginFactory
								.addReProducFavoritetLogic()
								.request(activity, params,
										new IAddReProductFavoriteCallBack()
										{

											@Override
											public void onSuccess(
													Object... objects)
											{
												// 1.拿到请求结果，封装，而且因为是String，所以可以直接取出
												String result = (String) objects[0];
												// 2. 只需要更新点赞总数,更新收藏总数
												recommendItem
														.setIsMyFavorite(COLLECTIONED);
												recommendItem
														.setFavoriteNum(result);
												// 更新listData的对象
												listData.set(position,
														recommendItem);
												// 3. 更新收藏总数的颜色
												finalListItemView.imageCollectionRed
														.setImageDrawable(favoriteCollectioned);
												// The tag is set to "1" at once, so a second tap on
												// this row before the rebind sends a delete.
												finalListItemView.imageCollectionRed
														.setTag(COLLECTIONED);
												// Rebinding redraws the count and keeps the heart
												// filled, since the item's flag is now "1".
												notifyDataSetChanged();
											}

											// Failures are ignored and the row keeps its earlier
											// state.
											@Override
											public void onFailure(int status,
													String cause)
											{
											}
										});
					}

				});

		// 进入点击特卖商推荐详情
		listItemView.llytItemSpecialCollection
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Opens the detail screen and passes the item id as the "ReProductId"
						// extra.
						Intent intent = new Intent();
						intent.setClass(activity, HFreshMoreDetail.class);
						// 跳转条件
						Bundle bundle = new Bundle();
						bundle.putString("ReProductId",
								recommendItem.getId());
						intent.putExtras(bundle);
						// 打开Activity
						activity.startActivity(intent);
					}
				});

		// Second final copy of the holder, captured by the share handler to anchor the popup.
		final	ListItemView finalListItemView1 = listItemView;
		listItemView.llytItemRecommendShare
        .setOnClickListener(new View.OnClickListener()
        {
          @Override
            public void onClick(View v)
            {
              // 1.实例化窗体，构造函数
              SharePopuwindow sharePopuwindow = new SharePopuwindow(
                  activity, recommendItem.getShareUrl(), "", 
                  recommendItem.getDetailContent(),
                  userRecommentItemPicture != null ? userRecommentItemPicture.getPicture() : "");
              // 1.1设置窗体的动画
              sharePopuwindow.setAnimationStyle(R.style.window_style);
              // 2.显示窗体
              sharePopuwindow.showAtLocation(finalListItemView1.btnBuyRecommend, Gravity.BOTTOM, 0, 0);
              // 3.想要让背景变得灰暗
              final WindowManager.LayoutParams lp = activity
                  .getParent().getWindow().getAttributes();
              // alpha [0.0 - - - 1.0];
              lp.alpha = 0.6f;
              // The dimming is applied to the parent activity's window, so the activity must have
              // a parent when share is tapped.
              activity.getParent().getWindow()
                  .setAttributes(lp);

              // 4. 对于窗体，销毁的时候的监听
              sharePopuwindow
                  .setOnDismissListener(new PopupWindow.OnDismissListener()
                  {

                    // dismiss
                      @Override
                      public void onDismiss()
                      {
                        // The same LayoutParams object is set back to full opacity when the popup
                        // closes, which undoes the dimming.
                        lp.alpha = 1f;
                        activity.getParent().getWindow()
                            .setAttributes(lp);
                      }
                    });
              }
            });
		// The filled row is returned, whether it was inflated or recycled.
		return convertView;
	}
	/**
	 * Login-success callback from ILoginSuccessSpecialActivity; after login this adapter takes no
	 * further action.
	 */
	@Override
	public void onSuccess()
	{
		
	}
}
