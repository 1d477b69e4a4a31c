/*
 * Binds recommended product items to list rows and handles each row's favorite, detail and share
 * actions. getView reuses rows through the ListItemView holder kept in the row's tag, fills text,
 * price and images from the item, and sets click listeners that capture that item and its
 * position. A favorite click stores the product id in the shared RefreshApplication, checks login,
 * and sends an add or delete request. On success the item's favorite flag and count change and
 * notifyDataSetChanged rebinds the rows. Image views keep the URL they show in their tag, so late
 * async loads for another URL are ignored.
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
import com.garvinex.freshpoint.business.RecommendFoundItem;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Description: 发现，自定义的适配器，因为里面的控件复杂，咱们需要自定义
 */
public class RecommendFindadapter extends AbsListAdapter<RecommendFoundItem>
        implements ILoginSuccessSpecialActivity {

    /**
     * The IsMyFavorite value for an item the user has favorited. It is also stored as the favorite
     * icon's tag, so the click handler reads the state from the view instead of the item.
     */
    private String COLLECTIONED = "1";// 已收藏

    /**
     * Written to IsMyFavorite after a successful unfavorite. On rebind, any value other than
     * COLLECTIONED, including null, shows the empty icon.
     */
    public static final String OTHER = "0";
    public static final String SUB_LINE = "||";

    /**
     * Supplies the image loader, login state and access token. It also holds the product id that
     * the favorite requests read back.
     */
    private RefreshApplication application;

    private int collectionposition; //当前你点击收藏的位置

    /**
     * 未收藏
     */
    private Drawable favoriteCollection = null;

    /**
     * Filled icon for favorited items. Both icon drawables are loaded once in the constructor and
     * shared by every row.
     */
    private Drawable favoriteCollectioned = null;

    /**
     * Context for starting activities, showing the share popup and sending the favorite requests.
     */
    private Activity activity;

    private Animation animation;
    private UserRecommentItem specialGoodsCollection;

    public RecommendFindadapter(Activity act, List<RecommendFoundItem> data,
                                int resource) {
        super(act, data, resource);
        activity = act;
        animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale);
        application = (RefreshApplication) activity.getApplication();
        favoriteCollection = activity.getResources().getDrawable(R.mipmap.activity_recommend_item_collection);
        favoriteCollectioned = activity.getResources().getDrawable(R.mipmap.activity_recommend_item_collectioned);
        // The application keeps this adapter as its login-success listener. The callback it
        // receives, onSuccess at the end of the class, has an empty body.
        application.setiLoginSuccess(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ListItemView listItemView;

        // Only new rows look up their child views. A recycled row reuses the holder from its tag,
        // so after this branch every row has a filled holder.
        if (convertView == null) {

            convertView = listContainer.inflate(itemViewResource, null);

            listItemView = new ListItemView();
            /**找到我的每个一ListView的控件*/
            listItemView.imageHead = (ImageView) convertView.findViewById(R.id.ivRePersonalHead);
            listItemView.imageRe = (ImageView) convertView.findViewById(R.id.imagerecommendItem);
            listItemView.name = (TextView) convertView.findViewById(R.id.tvRecommendPersonName);
            listItemView.time = (TextView) convertView.findViewById(R.id.tvrecommendtime);
            listItemView.priceOrLooking = (TextView) convertView.findViewById(R.id.tvRecommendPriceOrLooking);
            listItemView.btnRecommendTaobao = (Button) convertView.findViewById(R.id.btnRecommendTaobao);
            //新加的
            listItemView.tvRecommendItemDesc = (TextView) convertView.findViewById(R.id.tvRecommendItemDesc);
            listItemView.llytReCollectionBg = (LinearLayout) convertView.findViewById(R.id.llytReCollectionBg);
            listItemView.imageItemReCollectionIm = (ImageView) convertView.findViewById(R.id.imageItemReCollectionIm);
            listItemView.tvItemReCollection = (TextView) convertView.findViewById(R.id.tvItemReCollection);
            // Looked up with the same id as imageItemReCollectionIm, so both fields refer to one
            // ImageView. The favorite state is kept in this view's tag.
            listItemView.imageCollectionRed = (ImageView) convertView.findViewById(R.id.imageItemReCollectionIm);
            listItemView.tvItemReCommentNum = (TextView) convertView.findViewById(R.id.tvItemReCommentNum);
            listItemView.tvItemReShareNum = (TextView) convertView.findViewById(R.id.tvItemReShareNum);
            listItemView.imgageGotoRecommend = (ImageView) convertView.findViewById(R.id.imgageGotoRecommend);

            listItemView.llytItemSpecialCollection = (LinearLayout) convertView.findViewById(R.id.llytItemSpecialCollection);
            listItemView.llytItemRecommendShare = (LinearLayout) convertView.findViewById(R.id.llytItemRecommendShare);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        /**推荐货物的列表数据 */
        final RecommendFoundItem recommendItem = listData.get(position);
        //拿到每个相对应的数据
        Member member = recommendItem.getMember();
        final String desRe = recommendItem.getDetailContent();
        final UserRecommentPicture userRecommentItemPicture = recommendItem
                .getUserRecommentPicture();
        String price = recommendItem.getPrice();
        final String commentNum = recommendItem.getCommentNum();
        final String FavoriteNum = recommendItem.getFavoriteNum();
        final String shareNum = recommendItem.getShareNum();
        final String recommendId = recommendItem.getId();

        //推荐头像
        String memberUrl = "";
        // The head image and the product image both take their URL from the same picture object.
        // Without a picture, the head URL stays empty while the product URL stays null, which
        // makes the image branch below clear the view.
        if (userRecommentItemPicture != null) {
            memberUrl = userRecommentItemPicture.getPicture();
        }
        //名称
        String membetNmae = member.getName();
        // 时间
        final String showTime = member.getAddDatetime();
        //货物主图
        String reImageUrl = null;
        if (userRecommentItemPicture != null) {
            reImageUrl = userRecommentItemPicture.getPicture();
        }
        /**填充数据*/

        application.getImageLoader().displayImage(memberUrl,
                listItemView.imageHead,
                CommonTools.HDefines.TOPIC_IMAGE_OPTION);

        listItemView.name.setText(membetNmae);
        // The raw add date is turned into display text by DateUtils.getShowTime.
        listItemView.time.setText(DateUtils.getShowTime(showTime));

        //新加的数据
        listItemView.tvRecommendItemDesc.setText(desRe);
        listItemView.tvItemReCollection.setText(FavoriteNum);
        listItemView.tvItemReCommentNum.setText(commentNum);
        listItemView.tvItemReShareNum.setText(shareNum);

        // With no price, the buy button is disabled and the price text is cleared.
        if (!TextUtils.isEmpty(price)) {
            listItemView.priceOrLooking.setText(price);
            listItemView.btnRecommendTaobao.setEnabled(true);
            listItemView.btnRecommendTaobao.setBackgroundResource(R.drawable.recommend_buy_button_can);
        } else {
            listItemView.priceOrLooking.setText("");
            listItemView.btnRecommendTaobao.setEnabled(false);
            listItemView.btnRecommendTaobao
                    .setBackgroundResource(R.drawable.recommend_buy_button);
        }
//判断货物是否被我收藏了
        String IsMyFavorite = recommendItem.getIsMyFavorite();
        // null and every value other than "1" count as not favorited. For example, "1" shows the
        // filled icon and sets the tag to "1", while "0" or null shows the empty icon and sets the
        // tag to "". This rewrite on every bind keeps the tag in step with the item.
        if (IsMyFavorite != null && IsMyFavorite.equals(COLLECTIONED)) {
            listItemView.imageCollectionRed
                    .setImageDrawable(favoriteCollectioned);
            listItemView.imageCollectionRed.setTag(COLLECTIONED);
        } else {
            listItemView.imageCollectionRed.setImageDrawable(favoriteCollection);
            listItemView.imageCollectionRed.setTag("");
        }
        listItemView.imgageGotoRecommend
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

        /**加载产品图片 */
        String imageTag = (String) listItemView.imageRe.getTag();
        // The imageRe tag holds the URL of the bitmap shown or being loaded, so a rebind with the
        // same URL skips reloading. When the item has no picture the URL is null, nothing is
        // loaded and the image is cleared.
        if (null != reImageUrl && !reImageUrl.equals(imageTag)) {
            listItemView.imageRe.setTag(reImageUrl);
            // Clears the bitmap the recycled row showed for its previous item while the new one
            // loads.
            listItemView.imageRe.setImageDrawable(null);
            // The picture's own width and height are given as the target size for decoding the
            // bitmap.
            ImageSize imageSize = new ImageSize(
                    userRecommentItemPicture.getPictureWidth(),
                    userRecommentItemPicture.getPictureHeight());
            // Final copies let the callbacks compare against the URL of this bind. Example: a row
            // bound to URL A is recycled for URL B. When A finishes, the tag is B, so A's bitmap
            // is dropped.
            final String finalReImageUrl = reImageUrl;
            final ListItemView finalListItemView2 = listItemView;
            application.getImageLoader().loadImage(reImageUrl, imageSize,
                    CommonTools.HDefines.TOPIC_IMAGE_OPTION,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The bitmap is shown only if the row still wants this URL.
                            if (finalReImageUrl.equals(finalListItemView2.imageRe.getTag())) {
                                finalListItemView2.imageRe
                                        .setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            // The tag is cleared only if it still holds this URL. The next bind
                            // with the same URL then fails the equality check above and retries
                            // the load instead of skipping it.
                            if (finalReImageUrl.equals(finalListItemView2.imageRe.getTag())) {
                                finalListItemView2.imageRe.setTag(null);
                            }
                        }
                    });
        } else if (null == reImageUrl) {
            listItemView.imageRe.setTag(null);
            listItemView.imageRe.setImageDrawable(null);
        }

        /**为收藏控件添加点击事件*/
        final ListItemView finalListItemView = listItemView;
        // Handles the favorite toggle. It works on the item and position captured in this bind,
        // and reads the current state from the icon's tag.
        listItemView.llytReCollectionBg
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The last clicked position.
                        collectionposition = position;
                        application.setReProductId(recommendId);//将产品的Id 传入到全局变量中
                        final String collectionTag = (String) finalListItemView.imageCollectionRed.getTag();// 根据Tag判断是否是收藏状态
                        // A user who is not logged in is sent to LoginActivity. No request is
                        // sent, and the item is left as it was.
                        if (application.notLogin()) {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        } else {
                            //已被收藏则取消收藏
                            if (collectionTag.equals(COLLECTIONED)) {
                                deleteFavoride();
                            } else {
                                addFavorite();
                            }
                        }
//做简单的动画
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
                        // Keeps the favorite icon shown after every click, whether or not a
                        // request was sent.
                        finalListItemView.imageCollectionRed.setVisibility(View.VISIBLE);

                    }

                    //删除收藏的产品
                    private void deleteFavoride() {
                        // The product id comes from the application, where it was set at the start
                        // of this click.
                        RequestParams params = new RequestParams();
                        params.add("ReProductId", application.getReProductId());
                        params.add("AccessToken", application.getLocalToken());
                        params.add("Version",
                                PackageUtil.getVersionName(application));
                        EnginFactory.getDeleteReProductLogic().request(activity,
                                params, new IDeleteReproductFavoriteCallBack() {
                                    @Override
                                    public void onSuccess(Object... obj) {
                                        // The server's reply is taken as the new favorite count,
                                        // in String form.
                                        final String result = (String) obj[0];
                                        // The Handler posts to the looper of the thread running
                                        // the callback, so that thread must have a Looper. A delay
                                        // of 0 runs the update on that looper's next pass.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                recommendItem.setIsMyFavorite(OTHER);
                                                recommendItem.setFavoriteNum(result);
                                                // The item object is already in the list. Setting it
                                                // again at the captured position keeps the list
                                                // entry tied to this row's data.
                                                listData.set(position, recommendItem);
                                                finalListItemView.imageCollectionRed.setImageDrawable(favoriteCollection);
                                                // This path does not reset the icon tag itself. The
                                                // rebind reads IsMyFavorite, now OTHER, and sets the
                                                // tag to empty, so the next click adds the favorite
                                                // again. Example: a reply of "12" shows 12 and the
                                                // empty icon.
                                                notifyDataSetChanged();
                                            }
                                        }, 0);

                                    }

                                    // On failure nothing changes, so the icon, tag and count keep
                                    // their earlier values.
                                    @Override
                                    public void onFailure(int failWaht,
                                                          String error_msg) {
                                    }
                                });
                    }

                    //添加到收藏
                    private void addFavorite() {
                        RequestParams params = new RequestParams();
                        params.add("ReProductId", application.getReProductId());
                        params.add("AccessToken", application.getLocalToken());
                        params.add("Version",
                                PackageUtil.getVersionName(application));
                        EnginFactory.addReProducFavoritetLogic().request(
                                activity, params,
                                new IAddReProductFavoriteCallBack() {
                                    @Override
                                    public void onSuccess(Object... obj) {
                                        final String collectionCount = (String) obj[0];
                                        // Unlike the delete path, this updates the item and the
                                        // tag at once, without posting to a Handler. A reply of
                                        // "13" shows 13 and the filled icon; the rebind then
                                        // confirms both from the item.
                                        recommendItem.setIsMyFavorite(COLLECTIONED);
                                        recommendItem.setFavoriteNum(collectionCount);
                                        listData.set(position, recommendItem);
                                        finalListItemView.imageCollectionRed
                                                .setImageDrawable(favoriteCollectioned);
                                        finalListItemView.imageCollectionRed
                                                .setTag(COLLECTIONED);
                                        notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onFailure(int failWaht,
                                                          String error_msg) {

                                    }
                                });
                    }

                });
        /**推荐的文章点击打开HFreshMoreDetail*/
        listItemView.llytItemSpecialCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, HFreshMoreDetail.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the product id under the key "ReProductId".
                bundle.putString("ReProductId", recommendItem.getId());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        //分享点击事件
        final ListItemView finalListItemView1 = listItemView;
        listItemView.llytItemRecommendShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the item's share URL and description, plus the picture URL, or null when
                // the item has no picture.
                SharePopuwindow share = new SharePopuwindow(activity,
                        recommendItem.getShareUrl(), "", recommendItem.getDetailContent(),
                        userRecommentItemPicture != null ? userRecommentItemPicture.getPicture() : null);

                share.setAnimationStyle(R.style.window_style);
                // The buy button serves as the anchor that gives the popup its window. The popup
                // is shown at the bottom with no offset.
                share.showAtLocation(finalListItemView1.btnRecommendTaobao, Gravity.BOTTOM, 0, 0);
                // The activity must have a parent activity, since getParent() is dereferenced. The
                // popup dims the parent's window to 0.6 alpha, and the same attributes object is
                // reused on dismiss.
                final WindowManager.LayoutParams lp = activity.getParent().getWindow()
                        .getAttributes();
                lp.alpha = 0.6f;
                activity.getParent().getWindow().setAttributes(lp);
                share.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Dismissing the popup restores the parent window to full opacity.
                        lp.alpha = 1.0f;
                        activity.getParent().getWindow().setAttributes(lp);
                    }
                });

            }
        });

        return convertView;
    }

    /**
     * View holder kept in each row's tag, so getView looks up child views only once per inflated
     * row.
     */
    private final static class ListItemView {

        public ImageView imageHead;
        public ImageView imageRe;
        public TextView name;
        public TextView time;
        public TextView priceOrLooking;
        public Button btnRecommendTaobao;

        // 新加的ListItem
        public TextView tvRecommendItemDesc; //描述
        public TextView tvItemReCollection;//收藏
        public TextView tvItemReCommentNum;//评论
        protected ImageView imgageGotoRecommend;
        /**
         * 收藏布局
         */
        public LinearLayout llytReCollectionBg;//布局
        public LinearLayout llytItemSpecialCollection;//专题布局
        public LinearLayout llytItemRecommendShare;//分享布局
        /**
         * 收藏图标
         */
        public ImageView imageItemReCollectionIm;
        /**
         * Same view as imageItemReCollectionIm. Binding and the favorite callbacks set its
         * drawable and its favorite tag through this field.
         */
        public ImageView imageCollectionRed;
        public TextView tvItemReShareNum;
        public TextView tvanim;

    }


    /**
     * Login-success callback from ILoginSuccessSpecialActivity, received because the constructor
     * registered this adapter with the application. Its body is empty, so a login does not change
     * any row.
     */
    @Override
    public void onSuccess() {

    }
}
