/*
 * Binds SpecialItemGrid topics to list rows: it sets the badge, which sections are visible, the
 * favorite heart and count, and the picture, splits the subtitle at "||", and routes image taps to
 * a detail screen by content type. A tap on the favorite area stores the topic id and row position
 * in RefreshApplication. A logged-out user is sent to login with the list and item kept in the
 * application; otherwise an add or delete request runs. Request results update the item, write it
 * back into the list and redraw the list. The constructor registers the adapter as the
 * application's login-success listener, so onSuccess can resume the add after login.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.SpecialDetailRecommendActivity;
import com.garvinex.freshpoint.ui.SpecialGroupActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.SpecialHeadUtils;
import com.garvinex.listgrid.SpecialItemGrid;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
* 搜索的专题adapter
*/
public class SpecialSearchadapter extends AbsListAdapter<SpecialItemGrid> implements ILoginSuccessSpecialActivity {


    /**
     * Compared with getIsMyFavorite and also stored as the heart ImageView's tag; the click
     * handler reads that tag to choose between removing and adding.
     */
    private String COLLECTIONED = "1";//已收藏
    /**
     * The topic last tapped; it is set on click or restored after login, and read when an
     * AddSpecialFavoriteCallBack is created.
     */
    private SpecialItemGrid specialGoodsCollection;
    private Drawable favoriteCollection = null;//未收藏
    private Drawable favoriteCollectioned = null;//收藏
    private RefreshApplication application;
    private Activity activity;
    private ListItemView finalListItemView;
    /**
     * The separator is two characters long, which is why the subtitle tail starts at
     * indexOf(SUB_LINE) + 2.
     */
    public static final String SUB_LINE = "||";
    /**
     * Written as the favorite state after a successful removal; any value other than COLLECTIONED
     * shows the empty heart.
     */
    public static final String OTHER = "0";

    public SpecialSearchadapter(Activity activity, List<SpecialItemGrid> data, int resource) {
        super(activity, data, resource);
        this.activity = activity;
        application = (RefreshApplication) activity.getApplication();
        favoriteCollection = activity.getResources().getDrawable(R.mipmap.activity_special_notclollection_lemon_default);//灰色
        favoriteCollectioned = activity.getResources().getDrawable(R.mipmap.activity_special_notclollection_lemon_solid);//实心
        // Registering here is what lets onSuccess run once login finishes.
        application.setiLoginSuccess(this);
    }

    public SpecialItemGrid getSpecialGoodsCollection() {
        return specialGoodsCollection;
    }

    public void setSpecialGoodsCollection(SpecialItemGrid specialGoodsCollection) {
        this.specialGoodsCollection = specialGoodsCollection;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);

            listItemView = new ListItemView();

            listItemView.imageView = (ImageView) convertView.findViewById(R.id.ivGoodsImageSpecial);

            listItemView.maintitle = (TextView) convertView.findViewById(R.id.tvMainTitle);

            listItemView.tvSubTitleHead = (TextView) convertView.findViewById(R.id.tvSubTitleHead);

            listItemView.subTitleTail = (TextView) convertView.findViewById(R.id.tvSubTitleTail);

            listItemView.llytSpecial = (LinearLayout) convertView.findViewById(R.id.llytSpecial);

            listItemView.imageCollectionRed = (ImageView) convertView.findViewById(R.id.imageCollection);

            listItemView.tvanim = (TextView) convertView.findViewById(R.id.tvanim);

            listItemView.tvSpecialS = (TextView) convertView.findViewById(R.id.tvSpecialS);

            listItemView.tvSpecialItemFavouriteNum = (TextView) convertView.findViewById(R.id.tvSpecialItemFavouriteNum);
            listItemView.rrlytSubtitlebg = (RelativeLayout) convertView.findViewById(R.id.rrlytSubtitlebg);

            listItemView.llnodatabg = (LinearLayout) convertView.findViewById(R.id.ll_nodata_bg);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        final SpecialItemGrid specialGoods = listData.get(position);
        String isHot = specialGoods.getIsHot();
        String sSpecialS = "";
        // Badge rule: isHot "0" shows the "new" label unless isNew is also "0". For example, isHot
        // "0" with isNew null shows "new". A null isHot skips this branch; content types "1" and
        // "3" then remove the badge, and every other case shows "hot".
        if (isHot != null && isHot.equals("0")) {//普通
            listItemView.tvSpecialS.setVisibility(View.INVISIBLE);
            String isNew = specialGoods.getIsNew();
            if (isNew != null && isNew.equals("0")) {
                listItemView.tvSpecialS.setVisibility(View.INVISIBLE);
            } else {
                listItemView.tvSpecialS.setVisibility(View.VISIBLE);
                sSpecialS = context.getResources().getString(R.string.activity_special_is_new);
                listItemView.tvSpecialS.setText(sSpecialS);
            }
        } else if ("1".equals(specialGoods.getContentType()) || "3".equals((specialGoods.getContentType()))) {
            listItemView.tvSpecialS.setVisibility(View.GONE);
        } else {
            listItemView.tvSpecialS.setVisibility(View.VISIBLE);
            sSpecialS = context.getResources().getString(R.string.activity_special_is_hot);
            listItemView.tvSpecialS.setText(sSpecialS);
        }

        String contentType = specialGoods.getContentType();
        // Rows with content type "2" or "3", or marked hot, have no favorite area, subtitle
        // background or main title.
        if ("2".equals(contentType) || "1".equals(specialGoods.getIsHot()) || "3".equals(contentType)) {
            listItemView.llytSpecial.setVisibility(View.GONE);
            listItemView.rrlytSubtitlebg.setVisibility(View.GONE);
            listItemView.maintitle.setVisibility(View.GONE);
        } else {
            listItemView.llytSpecial.setVisibility(View.VISIBLE);
            listItemView.rrlytSubtitlebg.setVisibility(View.VISIBLE);
            listItemView.maintitle.setVisibility(View.VISIBLE);
        }

        String IsMyFavorite = specialGoods.getIsMyFavorite();
        // Both the drawable and the tag are reset on every bind because a recycled row still
        // carries the previous item's state.
        if (IsMyFavorite != null && IsMyFavorite.equals(COLLECTIONED)) {// 0 未收藏  1 已收藏
            listItemView.imageCollectionRed.setImageDrawable(favoriteCollectioned);
            listItemView.imageCollectionRed.setTag(COLLECTIONED);

        } else {
            listItemView.imageCollectionRed.setImageDrawable(favoriteCollection);
            listItemView.imageCollectionRed.setTag("");
        }
        String FavoriteNum = specialGoods.getFavoriteNum();
        listItemView.tvSpecialItemFavouriteNum.setText(FavoriteNum);

        String mainTitle = specialGoods.getMainTitle();
        // An empty title hides the view, even when the step above has just made it visible.
        if (!TextUtils.isEmpty(mainTitle)) {
            listItemView.maintitle.setText(mainTitle);
        } else {
            listItemView.maintitle.setVisibility(View.GONE);
        }

        String imgGoods = specialGoods.getPicture();
        // The URL is recorded before the async load, so a load that finishes after the row has
        // been reused for another item is dropped at the check inside onLoadingComplete.
        listItemView.boundPicture = imgGoods;
        String imageTag = (String) listItemView.imageView.getTag();
        // Loading is skipped when the view already shows this URL, or when either picture
        // dimension is empty; the dimensions are parsed as ints for the target ImageSize.
        if (!imgGoods.equals(imageTag) && !TextUtils.isEmpty(specialGoods.getPictureWidth()) && !TextUtils.isEmpty(specialGoods.getPictureHeight())) {
            ImageSize mImageSize = new ImageSize(Integer.parseInt(specialGoods.getPictureWidth()), Integer.parseInt(specialGoods.getPictureHeight()));
            final ListItemView finalListItemView2 = listItemView;
            application.getImageLoader().loadImage(imgGoods, mImageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (!imgGoods.equals(finalListItemView2.boundPicture)) {
                        return;
                    }

                    finalListItemView2.imageView.setTag(imgGoods);
                    finalListItemView2.imageView.setImageBitmap(loadedImage);
                }
            });
        }

        String subTitle = specialGoods.getSubTitle();
        // Example: "Home || Cozy picks" gives the head "Home" and the tail "Cozy picks". The
        // head's background comes from the first SpecialHeadUtils constant it contains; if none
        // matches, the background is left unchanged.
        if (!TextUtils.isEmpty(subTitle) && subTitle.contains(SUB_LINE)) {
            String subtitleHead = subTitle.substring(0, subTitle.indexOf(SUB_LINE)).trim();
            if (subtitleHead.contains(SpecialHeadUtils.fuhu)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_meitibg);
            } else if (subtitleHead.contains(SpecialHeadUtils.xinxian)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_yinshibg);
            } else if (subtitleHead.contains(SpecialHeadUtils.jujia)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_jujiabg);
            } else if (subtitleHead.contains(SpecialHeadUtils.yudong)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_yundongbg);
            } else if (subtitleHead.contains(SpecialHeadUtils.chuanda)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_chuanda);
            }
            listItemView.tvSubTitleHead.setVisibility(View.VISIBLE);
            listItemView.tvSubTitleHead.setText(subtitleHead);

            String subTetail = subTitle.substring(subTitle.indexOf(SUB_LINE) + 2, subTitle.length()).trim();
            listItemView.subTitleTail.setText(subTetail);
        } else {
            // Without the separator the whole subtitle goes to the tail and the head is removed.
            listItemView.tvSubTitleHead.setVisibility(View.GONE);
            listItemView.subTitleTail.setText(subTitle);
        }
      final ListItemView finalListItemView1 = listItemView;
        listItemView.llytSpecial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared state is set before branching because the login path and the request
                // path both read the special id and position from the application.
                finalListItemView = finalListItemView1;
                specialGoodsCollection = specialGoods;
                application.setSpecialId(specialGoods.getId());
                application.setPossition(position);
                // The tag is read before any request, so the choice follows the state the row
                // currently shows.
                String collectionTag = (String) finalListItemView.imageCollectionRed.getTag();
                // A logged-out user's list and item are kept in the application so that onSuccess
                // can restore them and add the favorite after login.
                if (application.notLogin()) {//需要登录
                    application.setData(listData);
                    application.setSpecialItemGrid(specialGoodsCollection);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {//直接添加收藏
                    if (collectionTag.equals(COLLECTIONED)) {//已收藏 将收藏取消
                        deleteFavoride();
                    } else {//未收藏 将收藏加上
                        SpecialSearchadapter.this.addFavorite();
                    }
                    application.setSpecialId(specialGoods.getId());

                }
                // The heart is hidden while the application's favorite animation plays from the
                // favorite area's screen position, then shown again after 800 ms. Status 1 means a
                // removal and 0 means an add.
                finalListItemView.imageCollectionRed.setVisibility(View.INVISIBLE);
                LinearLayout favorite = finalListItemView.llytSpecial;   //动画起始位置
                int[] location = new int[2];
                favorite.getLocationOnScreen(location);//算出位置传给动画回调
                int currentStatus;
                if (collectionTag.equals(COLLECTIONED)) {
                    currentStatus = 1;
                } else {
                    currentStatus = 0;
                }
                application.mFirstFavoriteAnimationCallback.startAnimation(location[0], location[1], currentStatus);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finalListItemView1.imageCollectionRed.setVisibility(View.VISIBLE);
                    }
                }, 800);
            }

            /**
             * 取消收藏
             */
            private void deleteFavoride() {
                RequestParams params = new RequestParams();
                // The id is read from the application, where the click handler has just set it.
                params.add("SpecialId", application.getSpecialId());
                params.add("AccessToken", application.getLocalToken());
                EnginFactory.getDeleteSpecialFavoriteRequest().request(activity, params, new IDeleteSpecialFavoriteCallBack() {
                    @Override
                    public void onSuccess(Object... obj) {
                        // The first callback argument is taken as the new favorite count, shown as
                        // text.
                        final String result = (String) obj[0];
                        // A zero-delay post queues the UI update on the Looper of the thread that
                        // runs the callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalListItemView1.tvSpecialItemFavouriteNum.setText(result);//取消
                                specialGoods.setFavoriteNum(result);
                                specialGoods.setIsMyFavorite(OTHER);
                                // The updated item is written back at this row's position.
                                listData.set(position, specialGoods);

                                finalListItemView1.imageCollectionRed.setImageDrawable(favoriteCollection);

                                notifyDataSetChanged();
                            }
                        }, 0);

                    }

                    @Override
                    public void onFailure(final int errorcode, final String msg) {

                    }
                });

            }
        });
        listItemView.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String type = specialGoods.getContentType();
                // Content type "1" opens the topic detail, or the promoted variant when
                // IsReProduct is "1". Type "2" opens the topic group, and every other value opens
                // a web view with the URL, name, picture and detail text.
                if ("1".equals(type)) {
                    //查看专题详情
                    String reProduct = specialGoods.getIsReProduct();
                    if ("1".equals(reProduct)) {//推广的专题
                        Intent specialIntent = new Intent(activity, SpecialDetailRecommendActivity.class);
                        specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGoods.getId());
                        activity.startActivity(specialIntent);
                    } else {
                        Intent specialIntent = new Intent(activity, SpecialDetailActivity.class);
                        specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGoods.getId());

                        activity.startActivity(specialIntent);
                    }
                } else if ("2".equals(type)) {
                    //查看专题组
                    Intent specialIntent = new Intent(activity, SpecialGroupActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGoods.getId());
                    activity.startActivity(specialIntent);
                } else {
                    //查看专题网页详情
                    Intent intent = new Intent();
                    intent.setClass(activity, HProductDetailWebView.class);
                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, specialGoods.getUrl());
                    intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, specialGoods.getName());
                    intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL, specialGoods.getPicture());
                    intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT, specialGoods.getDetailContent());
                    activity.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    @Override
    public void onSuccess() {
        //登录成功后恢复数据并添加收藏
        super.setListData(application.getData());
        // The special id and position set before login are still in the application, so
        // addFavorite and its callback pick up the same topic.
        setSpecialGoodsCollection(application.getSpecialItemGrid());
        addFavorite();
    }

    private void addFavorite() {
        RequestParams params = new RequestParams();
        params.add("SpecialId", application.getSpecialId());
        params.add("AccessToken", application.getLocalToken());
        // A new callback is created for each request, so it captures the item and position current
        // at that moment.
        EnginFactory.getSpecialFavoriteRequest().request(activity, params, new AddSpecialFavoriteCallBack());
    }

    private final class AddSpecialFavoriteCallBack implements IAddSpecialFavoriteCallBack {
        // Item and position are taken when the request starts. After a login round trip the field
        // may be unset, so the item parked in the application is used instead.
        private final SpecialItemGrid item = specialGoodsCollection != null ? specialGoodsCollection : application.getSpecialItemGrid();
        /**
         * The position the click handler stored in the application before the request started.
         */
        private final int itemPosition = application.getPossition();

        @Override
        public void onSuccess(Object... obj) {

            final String result = (String) obj[0];
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.setFavoriteNum(result);
                    item.setIsMyFavorite(COLLECTIONED);//已经收藏了该专题 需要数量改变，图标颜色改变
                    // If the field is null, the list is fetched through getListData before the
                    // update.
                    if (listData == null) {
                        listData = getListData();
                    }

                    // The favorite count and state are written into the list at the captured
                    // position. The list is then redrawn so the row shows the new count and the
                    // solid heart.
                    listData.set(itemPosition, item);
                    setListData(listData);
                    notifyDataSetChanged();
                }
            }, 0);
        }

        @Override
        public void onFailure(int errorcode, String msg) {

        }
    }
    /**
     * Row holder kept in the convertView tag; boundPicture holds the URL last bound to the row, so
     * late image loads can be dropped.
     */
    private static final class ListItemView { //自定义控件集合

        public ImageView imageView;
        public TextView maintitle;//主标题
        public TextView subTitleTail;//副标题
        public LinearLayout llytSpecial;
        public ImageView imageCollectionRed;
        public TextView tvanim;
        public LinearLayout llnodatabg;
        public TextView tvSpecialS;
        public TextView tvSubTitleHead;
        public TextView tvSpecialItemFavouriteNum;
        public RelativeLayout rrlytSubtitlebg;
        public String boundPicture;
    }
}
