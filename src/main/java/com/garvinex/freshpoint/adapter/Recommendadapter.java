/*
 * Binds a list of recommended items to reusable row views and wires the row's click actions. Each
 * bind fills the author name, formatted time, description and counts, turns the buy button on or
 * off by whether a price is present, and shows the favorite icon from the item's favorite flag.
 * The product picture loads asynchronously and is applied only while the row still wants that URL.
 * Clicking the favorite area opens the login screen or sends an add or delete request, whose
 * callback updates the item in listData and rebinds the list. The comment area opens the detail
 * screen and the share area shows a popup that dims the parent window; the constructor registers
 * the adapter with the application as its login-success callback.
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
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 *达人推荐列表视图
 */
public class Recommendadapter extends AbsListAdapter<UserRecommentItem> implements ILoginSuccessSpecialActivity {
    public static final String SUB_LINE = "||";
    public static final String OTHER = "0";
    private RefreshApplication application;
    private Activity activity;
    private Animation animation;
    private UserRecommentItem specialGoodsCollection;
    /**
     * Value of getIsMyFavorite that means the current user has favorited the item; it is also
     * stored as the favorite icon's tag, which the click handler reads to choose between delete
     * and add.
     */
    private String COLLECTIONED = "1";
    /**
     * Both favorite drawables are loaded once in the constructor and shared by every row.
     */
    private Drawable favoriteCollection = null;
    private Drawable favoriteCollectioned = null;
    private int collectionposition;
    /**
     * The activity's application must be a RefreshApplication or the cast below throws
     * ClassCastException.
     */
    public Recommendadapter(Activity context, List<UserRecommentItem> listUserRecommentItem, int resource) {
        super(context, listUserRecommentItem, resource);
        this.activity = context;
        this.animation = AnimationUtils.loadAnimation(context, R.anim.alpha_scale);
        this.application = (RefreshApplication) context.getApplication();
        this.favoriteCollection = this.activity.getResources().getDrawable(R.mipmap.activity_recommend_item_collection);
        this.favoriteCollectioned = this.activity.getResources().getDrawable(R.mipmap.activity_recommend_item_collectioned);
        // Hands this adapter to the application as its login-success callback, so the application
        // keeps a reference to it.
        this.application.setiLoginSuccess(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // Holder pattern: findViewById runs only when a row is first inflated, and recycled rows
        // get their holder back from the view tag.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.imageHead = (ImageView) convertView.findViewById(R.id.ivRePersonalHead);// 达人头像
            listItemView.imageRe = (ImageView) convertView.findViewById(R.id.imagerecommendItem);// 达人推荐的商品
            listItemView.name = (TextView) convertView.findViewById(R.id.tvRecommendPersonName);// 达人的名字
            listItemView.time = (TextView) convertView.findViewById(R.id.tvrecommendtime);// 时间
            listItemView.priceOrLooking = (TextView) convertView.findViewById(R.id.tvRecommendPriceOrLooking);//价格
            listItemView.btnRecommendTaobao = (Button) convertView.findViewById(R.id.btnRecommendTaobao);//去购买
            listItemView.tvRecommendItemDesc = (TextView) convertView.findViewById(R.id.tvRecommendItemDesc);//详情描述
            listItemView.llytReCollectionBg = (LinearLayout) convertView.findViewById(R.id.llytReCollectionBg);//收藏栏
            listItemView.imageItemReCollectionIm = (ImageView) convertView.findViewById(R.id.imageItemReCollectionIm);//收藏图标
            listItemView.tvItemReCollection = (TextView) convertView.findViewById(R.id.tvItemReCollection);//收藏数量
            // Same id as imageItemReCollectionIm, so both holder fields point to one ImageView.
            listItemView.imageCollectionRed = (ImageView) convertView.findViewById(R.id.imageItemReCollectionIm);//收藏图标
            listItemView.tvItemReCommentNum = (TextView) convertView.findViewById(R.id.tvItemReCommentNum);//评论数量
            listItemView.tvItemReShareNum = (TextView) convertView.findViewById(R.id.tvItemReShareNum);//分享number
            listItemView.imgageGotoRecommend = (ImageView) convertView.findViewById(R.id.imgageGotoRecommend);
            listItemView.llytItemSpecialCollection = (LinearLayout) convertView.findViewById(R.id.llytItemSpecialCollection);//评论按钮
            listItemView.llytItemRecommendShare = (LinearLayout) convertView.findViewById(R.id.llytItemRecommendShare);//分享按钮

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // The item's member is dereferenced below without a check, so every item must carry one.
        final UserRecommentItem recommendItem = this.listData.get(position);
        Member member = recommendItem.getMember();
        final String desRe = recommendItem.getDetailContent();
        final UserRecommentPicture userRecommentItemPicture = recommendItem.getUserRecommentPicture();
        String price = recommendItem.getPrice();
        final String commentNum = recommendItem.getCommentNum();
        String FavoriteNum = recommendItem.getFavoriteNum();
        String shareNum = recommendItem.getShareNum();
        final String recommendId = recommendItem.getId();
        String memberUrl = "";
        // The head image uses the item's picture URL and stays "" when the item has no picture.
        if (userRecommentItemPicture != null) {
            memberUrl = userRecommentItemPicture.getPicture();
        }
        String membetNmae = member.getName();
        String showTime = member.getAddDatetime();
        String reImageUrl = null;
        if (userRecommentItemPicture != null) {
            reImageUrl = userRecommentItemPicture.getPicture();
        }

        this.application.getImageLoader().displayImage(memberUrl,
                listItemView.imageHead,
                CommonTools.HDefines.TOPIC_IMAGE_OPTION);
        listItemView.name.setText(membetNmae);
        listItemView.time.setText(DateUtils.getShowTime(showTime));
        listItemView.tvRecommendItemDesc.setText(desRe);
        listItemView.tvItemReCollection.setText(FavoriteNum);
        listItemView.tvItemReCommentNum.setText(commentNum);
        listItemView.tvItemReShareNum.setText(shareNum);
        //商品价格
        if (!TextUtils.isEmpty(price)) {
            listItemView.priceOrLooking.setText(price);
            listItemView.btnRecommendTaobao.setEnabled(true);
            listItemView.btnRecommendTaobao.setBackgroundResource(R.drawable.recommend_buy_button_can);
        } else {
            listItemView.priceOrLooking.setText("");
            listItemView.btnRecommendTaobao.setEnabled(false);
            listItemView.btnRecommendTaobao.setBackgroundResource(R.drawable.recommend_buy_button);
        }
        String IsMyFavorite = recommendItem.getIsMyFavorite();
        //展示收藏状态
        if (IsMyFavorite != null && IsMyFavorite.equals(COLLECTIONED)) {
            listItemView.imageCollectionRed.setImageDrawable(this.favoriteCollectioned);
            listItemView.imageCollectionRed.setTag(COLLECTIONED);
        } else {
            listItemView.imageCollectionRed.setImageDrawable(this.favoriteCollection);
            listItemView.imageCollectionRed.setTag("");
        }
        //点击商品图片
        listItemView.imgageGotoRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The picture view's tag holds the URL of the bitmap it currently shows and is set only
        // when a load completes.
        String imageTag = (String) listItemView.imageRe.getTag();
        // Records which URL this row wants now, so late callbacks from an earlier bind can be told
        // apart.
        listItemView.pendingImageUrl = reImageUrl;
        // Blanks the picture when the wanted URL differs from the shown one. For example, a row
        // showing A that is rebound to B is cleared, and B starts loading. If A's load then
        // finishes, pendingImageUrl is B, so A is dropped.
        if (reImageUrl == null || !reImageUrl.equals(imageTag)) {
            listItemView.imageRe.setTag(null);
            listItemView.imageRe.setImageDrawable(null);
        }
        // When the URL equals the tag, the bitmap is already on screen and no load is started.
        if (reImageUrl != null && !reImageUrl.equals(imageTag)) {
            // Requests the image at the picture's own reported width and height.
            ImageSize imageSize =
                    new ImageSize(userRecommentItemPicture.getPictureWidth(), userRecommentItemPicture.getPictureHeight());
            final ListItemView finalListItemView2 = listItemView;
            final String finalReImageUrl = reImageUrl;
            this.application.getImageLoader().loadImage(reImageUrl,
                    imageSize,
                    CommonTools.HDefines.TOPIC_IMAGE_OPTION,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Applies the bitmap only if this row still wants this URL; otherwise
                            // the result is discarded.
                            if (finalReImageUrl.equals(finalListItemView2.pendingImageUrl)) {
                                finalListItemView2.imageRe.setTag(finalReImageUrl);
                                finalListItemView2.imageRe.setImageBitmap(loadedImage);
                            }
                        }
                    });
        }
        //点击收藏事件
        final ListItemView finalListItemView = listItemView;
        listItemView.llytReCollectionBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is one adapter-wide field, not per row. The request callbacks write the
                // item back at this row's own position instead.
                collectionposition = position;
                // The item id is stored in the application, and deleteFavoride and addFavorite
                // read it back from there as the ReProductId parameter.
                application.setReProductId(recommendId);
                String collectionTag = (String) finalListItemView.imageCollectionRed.getTag();
                // A user who is not logged in is sent to LoginActivity and no request is made.
                if (application.notLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else if (collectionTag.equals(COLLECTIONED)) {
                    deleteFavoride();
                } else {
                    addFavorite();
                }
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The favorite icon is made visible on every click, whichever branch ran.
                finalListItemView.imageCollectionRed.setVisibility(View.VISIBLE);
            }


            /**
             * 删掉收藏
             */
            private void deleteFavoride() {
                // Both favorite requests send the same three parameters: item id, local access
                // token and app version name.
                RequestParams params = new RequestParams();
                params.add("ReProductId", application.getReProductId());
                params.add("AccessToken", application.getLocalToken());
                params.add("Version", PackageUtil.getVersionName(application));
                EnginFactory.getDeleteReProductLogic().request(activity, params, new IDeleteReproductFavoriteCallBack() {
                    @Override
                    public void onSuccess(Object... objects) {
                        final String result = (String) objects[0];
                        // new Handler() binds to the Looper of the thread running onSuccess, so
                        // the update is queued there and runs after this callback returns.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // "0" clears the favorite flag and result is the new count from
                                // the server. notifyDataSetChanged rebinds the row, which resets
                                // the icon tag to "" from this flag.
                                recommendItem.setIsMyFavorite("0");
                                recommendItem.setFavoriteNum(result);
                                // Writes back at the position captured when this row was bound, so
                                // the list must still have an element there.
                                listData.set(position, recommendItem);
                                finalListItemView.imageCollectionRed.setImageDrawable(favoriteCollection);
                                notifyDataSetChanged();
                            }
                        }, 0);
                    }

                    // On failure nothing changes: the icon, tag and count keep their old values.
                    @Override
                    public void onFailure(int i, String s) {
                    }
                });

            }

            /**
             * 增加收藏
             */
            private void addFavorite() {
                RequestParams params = new RequestParams();
                params.add("ReProductId", application.getReProductId());
                params.add("AccessToken", application.getLocalToken());
                params.add("Version",PackageUtil.getVersionName(application));
                EnginFactory.addReProducFavoritetLogic().request(activity,params,new IAddReProductFavoriteCallBack() {
                    @Override
                    public void onSuccess(Object ... objects) {
                        // The first callback argument is the new favorite count, as a String.
                        String favoriteNum = (String)objects[0];
                        recommendItem.setIsMyFavorite("1");
                        recommendItem.setFavoriteNum(favoriteNum);
                        listData.set(position,recommendItem);

                        // Sets the icon and tag right away; the rebind triggered next derives the
                        // same state from the item's flag "1".
                        finalListItemView.imageCollectionRed.setImageDrawable(favoriteCollectioned);
                        finalListItemView.imageCollectionRed.setTag(COLLECTIONED);
                        notifyDataSetChanged();

                    } @Override
                    public void onFailure(int code, String msg) {
                    }
                });

            }
        });
     //点击评论事件
     listItemView.llytItemSpecialCollection.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // Opens HFreshMoreDetail with the item's id under the key ReProductId.
             Intent intent = new Intent();
             intent.setClass(activity,HFreshMoreDetail.class);
             Bundle bundle = new Bundle();
             bundle.putString("ReProductId", recommendItem.getId());
             intent.putExtras(bundle);
             activity.startActivity(intent);
         }
     });
    //点击分享事件
        final ListItemView finalListItemView1 = listItemView;
        listItemView.llytItemRecommendShare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The popup gets the share URL, an empty string, the description and the picture URL,
            // so it reads the item's picture object.
            SharePopuwindow mPopupwindow = new SharePopuwindow(activity, recommendItem.getShareUrl(), "", recommendItem.getDetailContent(), userRecommentItemPicture.getPicture());
            mPopupwindow.setAnimationStyle(R.style.window_style);
            mPopupwindow.showAtLocation(finalListItemView1.btnRecommendTaobao, Gravity.BOTTOM, 0, 0);
            // Dims the parent activity's window to 0.6 alpha, so this activity must be hosted in a
            // parent activity. The same LayoutParams object is restored to full alpha on dismiss.
            final WindowManager.LayoutParams lp = activity.getParent().getWindow().getAttributes();
            lp.alpha = 0.6f;
            activity.getParent().getWindow().setAttributes(lp);
            mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lp.alpha = 1f;
                    activity.getParent().getWindow().setAttributes(lp);
                }
            });
        } });
 return convertView;
    }

    /**
     * Per-row cache of child views, stored in the row view's tag.
     */
    private static final class ListItemView {
        public ImageView imageHead;
        public ImageView imageRe;
        /**
         * URL the row currently expects for imageRe; compared in the load callback.
         */
        public String pendingImageUrl;
        public TextView name;
        public TextView time;
        public TextView priceOrLooking;
        public Button btnRecommendTaobao;
        public TextView tvRecommendItemDesc;
        //收藏模块
        public LinearLayout llytReCollectionBg;
        public ImageView imageItemReCollectionIm;
        public TextView tvItemReCollection;
        public ImageView imageCollectionRed;
        public TextView tvItemReCommentNum;
        public TextView tvItemReShareNum;
        protected ImageView imgageGotoRecommend;
        public TextView tvanim;
        public LinearLayout llytItemSpecialCollection;
        public LinearLayout llytItemRecommendShare;
    }

    /**
     * Login-success callback from ILoginSuccessSpecialActivity; its body is empty, so a login does
     * not refresh the list.
     */
    @Override
    public void onSuccess() {

    }

}
