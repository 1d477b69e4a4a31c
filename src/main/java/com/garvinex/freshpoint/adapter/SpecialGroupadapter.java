/*
 * Binds each topic row to its item: a hot or new label, the favorite icon and count, the main
 * title, a picture loaded at the size the item gives, and a subtitle split into head and tail.
 * Tapping the favorite area sends a delete or add request depending on the icon's tag. Tapping the
 * picture opens a detail screen. The last tapped row's item, position and holder are kept in
 * fields, and the special id is kept in the application. Both must be set before addFavorite runs,
 * either directly or through the login-success callback. Request results are posted to a Handler,
 * written back into listData, and redrawn with notifyDataSetChanged.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.SpecialGroupDetailItem;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.test.BalconyDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.SpecialHeadUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 专题数据适配器
 * 
 */
public class SpecialGroupadapter extends AbsListAdapter<SpecialGroupDetailItem> implements ILoginSuccessSpecialActivity {

    /**
     * Used to start the login and detail screens and to load the animation and drawables.
     */
    private Activity activity;

    /**
     * Supplies the image loader, login state, access token and the current special id that both
     * favorite requests send.
     */
    private RefreshApplication application;

    // 收藏状态
    private String COLLECTIONED = "1";

    /**
     * One animation instance is shared by all rows and replayed on the tapped row's favorite icon
     * on every tap.
     */
    private Animation animation;

    /**
     * Drawable for the not-favorited state; it is loaded once and shared by every row.
     */
    private Drawable favoriteCollection = null;

    /**
     * Drawable for the favorited state; it is also loaded once and shared by every row.
     */
    private Drawable favoriteCollectioned = null;

    /**
     * The last tapped row's item, position and holder are kept in fields. The add callback copies
     * them when the request starts.
     */
    private SpecialGroupDetailItem specialGoodsCollection;

    /**
     * Index in listData that AddSpecialFavoriteCallBack overwrites with the updated item.
     */
    private int collectionposition;

    /**
     * Value of isHot and isNew that means the flag is off.
     */
    public static final String OTHER = "0";

    // 子主题标题分割符号
    public static final String SUB_LINE = "||";

    /**
     * Holder of the last tapped row; the add callback copies it when it is constructed.
     */
    private ListItemView finalListItemView;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param data
     *            数据列表
     * @param resource
     */
    public SpecialGroupadapter(Activity context, List<SpecialGroupDetailItem> data, int resource) {
        super(context, data, resource);
        this.activity = context;

        animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale);

        application = (RefreshApplication) context.getApplication();
        favoriteCollection = activity.getResources().getDrawable(R.mipmap.activity_special_notclollection_lemon_default);
        favoriteCollectioned = activity.getResources().getDrawable(R.mipmap.activity_special_notclollection_lemon_solid);
        // Registers this adapter with the application, so a later login success calls onSuccess
        // here and adds the favorite for the special id held in the application.
        application.setiLoginSuccess(this);
    }

    /**
     * 更新布局列表数据
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;

        // Recycled rows reuse the holder stored in the view tag. Every view therefore has to be
        // reset on each bind, or it keeps the previous item's state.
        if (convertView == null) {
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(this.itemViewResource, null);
            // 获取控件对象
            listItemView = new ListItemView();
            listItemView.imageView = (ImageView) convertView.findViewById(R.id.ivGoodsImageSpecialGroup);
            listItemView.maintitle = (TextView) convertView.findViewById(R.id.tvMainTitle);
            listItemView.tvSubTitleHead = (TextView) convertView.findViewById(R.id.tvSubTitleHead);
            listItemView.subTitleTail = (TextView) convertView.findViewById(R.id.tvSubTitleTail);
            listItemView.llytSpecial = (LinearLayout) convertView.findViewById(R.id.llytSpecial);
            listItemView.imageCollectionRed = (ImageView) convertView.findViewById(R.id.imageCollection);
            listItemView.tvanim = (TextView) convertView.findViewById(R.id.tvanim);
            listItemView.tvSpecialS = (TextView) convertView.findViewById(R.id.tvSpecialS);
            listItemView.tvSpecialItemFavouriteNum = (TextView) convertView.findViewById(R.id.tvSpecialItemFavouriteNum);
            listItemView.rrlytSubtitlebg = (RelativeLayout) convertView.findViewById(R.id.rrlytSubtitlebg);
            listItemView.framSpecialGroupBg = (FrameLayout) convertView.findViewById(R.id.framSpecialGroupBg);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // 设置文字
        SpecialGroupDetailItem specialGroupDetailItem = listData.get(position);
        // 标签
        String isHot = specialGroupDetailItem.getIsHot();
        String sSpecialS;
        // Only isHot equal to "0" lets isNew decide the label. For example, isHot "0" with isNew
        // "1" shows the new label, isHot null shows the hot label, and isHot "0" with isNew "0"
        // hides the label.
        if (isHot != null && isHot.equals(OTHER)) {
            listItemView.tvSpecialS.setVisibility(View.INVISIBLE);
            String isNew = specialGroupDetailItem.getIsNew();
            if (isNew != null && isNew.equals(OTHER)) {
                listItemView.tvSpecialS.setVisibility(View.INVISIBLE);
            } else {
                listItemView.tvSpecialS.setVisibility(View.VISIBLE);
                sSpecialS = context.getResources().getString(R.string.activity_special_is_new);
                listItemView.tvSpecialS.setText(sSpecialS);
            }
        } else {
            listItemView.tvSpecialS.setVisibility(View.VISIBLE);
            sSpecialS = context.getResources().getString(R.string.activity_special_is_hot);
            listItemView.tvSpecialS.setText(sSpecialS);
        }

        // 收藏
        String IsMyFavorite = specialGroupDetailItem.getIsMyFavorite();
        // The state is also stored as the icon's tag, either COLLECTIONED or an empty string. The
        // click handler reads this tag to choose between delete and add.
        if (IsMyFavorite != null && IsMyFavorite.equals(COLLECTIONED)) {
            listItemView.imageCollectionRed.setImageDrawable(favoriteCollectioned);
            listItemView.imageCollectionRed.setTag(COLLECTIONED);
        } else {
            listItemView.imageCollectionRed.setImageDrawable(favoriteCollection);
            listItemView.imageCollectionRed.setTag("");
        }
        // 收藏数量
        String FavoriteNum = specialGroupDetailItem.getFavoriteNum();
        listItemView.tvSpecialItemFavouriteNum.setText(FavoriteNum);
        // 主标题
        String mainTitle = specialGroupDetailItem.getMainTitle();
        if (!TextUtils.isEmpty(mainTitle)) {
            listItemView.maintitle.setText(mainTitle);
        } else {
            // This only stays hidden for position 0, because the layout branch below makes the
            // title visible again on every other row.
            listItemView.maintitle.setVisibility(View.GONE);
            listItemView.maintitle.setText(R.string.load_empty);
        }
        // 专题图片获取地址
        final String imgGoods = specialGroupDetailItem.getPicture();
        String framSpecialGrooupTag = (String) listItemView.framSpecialGroupBg.getTag();
        // Position 0 with no main title is drawn as a header: the frame is hidden, the image uses
        // no side margin and the subtitle head is hidden. Other rows take the other branch, which
        // clears the tag.
        if (position == 0 && TextUtils.isEmpty(mainTitle)) {
            listItemView.framSpecialGroupBg.setVisibility(View.GONE);
            listItemView.framSpecialGroupBg.setTag("first");
            // 返回帧布局的布局参数的对象
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置上下左右边界距离
            lp.setMargins(0, 0, 0, 35);
            // 设置视图的所有边距
            listItemView.imageView.setLayoutParams(lp);

            RelativeLayout.LayoutParams subtitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Header row: the subtitle tail wraps its content with 35 px on both sides.
            subtitle.setMargins(35, 0, 35, 0);
            listItemView.subTitleTail.setLayoutParams(subtitle);

            listItemView.tvSubTitleHead.setVisibility(View.GONE);
            listItemView.maintitle.setVisibility(View.GONE);
        } else {
            listItemView.framSpecialGroupBg.setTag("");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置上下左右边界距离
            lp.setMargins(20, 0, 20, 35);
            // 设置视图的所有边距
            listItemView.imageView.setLayoutParams(lp);

            RelativeLayout.LayoutParams subtitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置上下左右边界距离
            subtitle.setMargins(120, 0, 20, 0);
            listItemView.subTitleTail.setLayoutParams(subtitle);

            listItemView.tvSubTitleHead.setVisibility(View.VISIBLE);
            listItemView.maintitle.setVisibility(View.VISIBLE);
            listItemView.framSpecialGroupBg.setVisibility(View.VISIBLE);
        }

        // The tag holds the URL last shown in this ImageView, so a recycled row already showing
        // the same picture is not fetched again.
        String imageTag = (String) listItemView.imageView.getTag();
        // The URL is recorded before the load starts, so the callback can check that the row is
        // still bound to it.
        listItemView.imageUrl = imgGoods;
        // The load is skipped when either dimension is empty. Integer.parseInt throws
        // NumberFormatException on text that is not a number.
        if (!TextUtils.isEmpty(specialGroupDetailItem.getPictureHeight()) && !TextUtils.isEmpty(specialGroupDetailItem.getPictureWidth())
                && !imgGoods.equals(imageTag)) {
            // 根据图片的实际高宽加载图片
            ImageSize imageSize = new ImageSize(Integer.parseInt(specialGroupDetailItem.getPictureWidth()),
                    Integer.parseInt(specialGroupDetailItem.getPictureHeight()));
            final ListItemView finalListItemView2 = listItemView;
            application.getImageLoader().loadImage(imgGoods, imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The load can finish after the row has been recycled for another item. The
                    // URL comparison drops the stale bitmap, and the tag is set only when the
                    // bitmap is actually shown.
                    if (imgGoods.equals(finalListItemView2.imageUrl)) {
                        finalListItemView2.imageView.setTag(imgGoods);
                        finalListItemView2.imageView.setImageBitmap(loadedImage);
                    }
                }
            });
        }

        // 专题副标题首标题tvSubTitleHead
        // 专题副标题次标题tvSubTitleTail
        String subTitle = specialGroupDetailItem.getSubTitle();
        // "A || B" gives head "A" and tail "B". The +2 skips both separator characters, and only
        // the first separator splits, so later "||" stay in the tail.
        if (!TextUtils.isEmpty(subTitle) && subTitle.contains(SUB_LINE)) {
            String subtitleHead = subTitle.substring(0, subTitle.indexOf(SUB_LINE)).trim();
            // Checks run in this order and the first match wins. If none matches, this bind leaves
            // the background unchanged.
            if (subtitleHead.contains(SpecialHeadUtils.fuhu)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_meitibg);
            } else if (subtitleHead.contains(SpecialHeadUtils.xinxian)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_yinshibg);
            } else if (subtitleHead.contains(SpecialHeadUtils.jujia)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_jujiabg);
            } else if (subtitleHead.contains(SpecialHeadUtils.yudong)) {
                listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_yundongbg);
            }
            listItemView.tvSubTitleHead.setVisibility(View.VISIBLE);
            listItemView.tvSubTitleHead.setText(subtitleHead);
            String subTetail = subTitle.substring(subTitle.indexOf(SUB_LINE) + 2, subTitle.length()).trim();
            listItemView.subTitleTail.setText(subTetail);
        } else {
            // With no separator the whole subtitle goes to the tail, and the head is hidden.
            listItemView.tvSubTitleHead.setVisibility(View.GONE);
            listItemView.subTitleTail.setText(subTitle);
        }

        final ListItemView finalListItemView1 = listItemView;
        // A new listener is attached on every bind and captures this row's item, position and
        // holder.
        listItemView.llytSpecial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These fields must be set before addFavorite, because AddSpecialFavoriteCallBack
                // copies them in its field initializers.
                finalListItemView = finalListItemView1;
                specialGoodsCollection = specialGroupDetailItem;
                collectionposition = position;
                // The id is stored before the login check. If the user must log in first,
                // onSuccess later adds the favorite for this topic.
                application.setSpecialId(specialGoodsCollection.getId());
                // getView always sets this tag to COLLECTIONED or an empty string, so it is not
                // null here.
                String collectionTag = (String) finalListItemView.imageCollectionRed.getTag();
                // When not logged in, only the login screen opens and no request is sent now.
                if (application.notLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    if (collectionTag.equals(COLLECTIONED)) {
                        deleteFavoride();
                    } else {
                        addFavorite();
                    }
                }
                application.setSpecialId(specialGroupDetailItem.getId());
                // The animation plays on every tap, including taps that open the login screen.
                finalListItemView.imageCollectionRed.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
                finalListItemView.imageCollectionRed.setVisibility(View.VISIBLE);
            }

            // Deletes the favorite for the special id held in the application. It updates the
            // holder, item and position captured by this bind, not the shared fields.
            private void deleteFavoride() {
                RequestParams params = new RequestParams();
                params.add("SpecialId", application.getSpecialId());
                params.add("AccessToken", application.getLocalToken());
                params.add("Version", PackageUtil.getVersionName(application));
                EnginFactory.getDeleteSpecialFavoriteRequest().request(activity, params, new IDeleteSpecialFavoriteCallBack() {

                    @Override
                    public void onSuccess(Object... objects) {

                        // The first result is read as a String and used as the new favorite count.
                        final String result = (String) objects[0];
                        // The Handler is created on the thread that runs onSuccess, so the update
                        // runs on that thread's looper in a later message.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finalListItemView1.tvSpecialItemFavouriteNum.setText(result);
                                specialGroupDetailItem.setFavoriteNum(result);
                                // "0" makes the next getView show the empty icon and tag it with
                                // an empty string.
                                specialGroupDetailItem.setIsMyFavorite("0");
                                listData.set(position, specialGroupDetailItem);
                                finalListItemView1.imageCollectionRed.setImageDrawable(favoriteCollection);
                                // Rebinds the visible rows, so the icon, tag and count are read
                                // again from the updated item.
                                notifyDataSetChanged();
                            }
                        }, 0);
                    }

                    // On failure, the item and the icon keep their current state.
                    @Override
                    public void onFailure(int errorcode, String errorMessage) {

                    }
                });
            }
        });

        listItemView.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item with a non-empty id opens SpecialDetailActivity. Otherwise
                // BalconyDetailAct opens, with the same empty or null id passed as the extra.
                if (!TextUtils.isEmpty(specialGroupDetailItem.getId())) {
                    Intent specialIntent = new Intent(activity, SpecialDetailActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGroupDetailItem.getId());
                    activity.startActivity(specialIntent);
                } else {
                    Intent specialIntent = new Intent(activity, BalconyDetailAct.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGroupDetailItem.getId());
                    activity.startActivity(specialIntent);
                }
            }
        });

        return convertView;
    }

    /**
     * 登陆成功后的动作
     */
    @Override
    public void onSuccess() {
        // Called by the application after login. It uses the special id set by the tap that opened
        // the login screen, and the row fields from that tap.
        addFavorite();
    }

    /**
     * 添加收藏的方法
     */
    private void addFavorite() {
        RequestParams params = new RequestParams();
        params.add("SpecialId", application.getSpecialId());
        params.add("AccessToken", application.getLocalToken());
        params.add("Version", PackageUtil.getVersionName(application));
        // The callback's fields are copied here, at construction, from the last tapped row.
        EnginFactory.getSpecialFavoriteRequest().request(activity, params, new AddSpecialFavoriteCallBack());
    }

    // ListView的缓存，防止重复创建，主要为了提升用户体验
    private static final class ListItemView {
        /**
         * Its tag holds the URL of the bitmap currently shown.
         */
        public ImageView imageView;

        // URL of the item currently bound to this row
        public String imageUrl;

        public TextView maintitle;

        public TextView tvSubTitleHead;

        public TextView subTitleTail;

        public LinearLayout llytSpecial;

        // 收藏
        public ImageView imageCollectionRed;

        // 动画
        public TextView tvanim;

        // 标签
        public TextView tvSpecialS;

        // 收藏数
        public TextView tvSpecialItemFavouriteNum;

        // 子标题
        public RelativeLayout rrlytSubtitlebg;

        // 父布局
        public FrameLayout framSpecialGroupBg;
    }

    /**
     * Handles the add-favorite result. It snapshots the row fields at construction, so a later tap
     * on another row does not change which row this response updates.
     */
    private final class AddSpecialFavoriteCallBack implements IAddSpecialFavoriteCallBack {

        private final SpecialGroupDetailItem item = specialGoodsCollection;

        private final int itemPosition = collectionposition;

        private final ListItemView itemView = finalListItemView;

        @Override
        public void onSuccess(Object... objects) {
            // The first result is read as a String and used as the new favorite count.
            final String result = (String) objects[0];
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    item.setFavoriteNum(result);
                    item.setIsMyFavorite(COLLECTIONED);
                    // Writes the updated item back at the snapshotted position before redrawing
                    // the list.
                    listData.set(itemPosition, item);
                    itemView.imageCollectionRed.setImageDrawable(favoriteCollectioned);
                    notifyDataSetChanged();
                }
            }, 0);
        }

        /**
         * On failure, the row keeps its current state.
         */
        @Override
        public void onFailure(int errorcode, String errorMessage) {

        }
    }
}
