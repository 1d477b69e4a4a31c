/*
 * Shows one topic ("special") page: it asks the server for the special named by the intent, and
 * SpecialCallBack stores the reply in specialDetail and hands it to showData. showData picks one
 * of three renderers: recommend for user recommendations, notGroup for numbered single items, and
 * group for product groups. Each renderer fills the header, counts, favourite heart, expert,
 * "fresh more" link and bigger-choice card, and finishes with the taste-fresh section and the
 * one-time prompts. Favourite, follow and share taps flip the local view first, then send requests
 * whose callbacks write back server counts. Share completions, direct or reported by the
 * application, reach sendToServer, and CustomScrollView callbacks slide the top bar and bottom
 * share bar in and out.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.animation.HAnimation;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.BiggerChoice;
import com.garvinex.freshpoint.business.BiggerChoiceItem;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.business.FreshMore;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.SpecialDetail;
import com.garvinex.freshpoint.business.SpecialDetailItem;
import com.garvinex.freshpoint.business.SpecialItemPicture;
import com.garvinex.freshpoint.business.SpecialProduct;
import com.garvinex.freshpoint.business.SpecialProductGroup;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TasteFresh;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.CategoryPopu;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.customview.CustomScrollView;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.GarviNexAnimation;
import com.garvinex.freshpoint.customview.MixtureText;
import com.garvinex.freshpoint.customview.RoundedImageView;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.customview.ShareSucessPopu;
import com.garvinex.freshpoint.customview.SpecialActivityAuthPopu;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberCallBack;
import com.garvinex.freshpoint.engin.addSpecialShare.IAddShareSpecialCallBack;
import com.garvinex.freshpoint.engin.addproductfavorite.IAddProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite.IDeleteProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.specialdetail.ISpecialCallBack;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.garvinex.freshpoint.utils.SpecialDicUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling clicks for the views bound in initViews, the class takes scroll events from
 * srollViewSpecial and share-completion events from the application, which it joins in onResume.
 */
public class SpecialDetailRecommendActivity extends BaseActivity implements View.OnClickListener,
        CustomScrollView.ScrollListener, RefreshApplication.OnShareComplete {

    /**
     * Length in milliseconds of the TranslateAnimation that slides the bottom share bar back up by
     * 150 px in scrollBottom, scrollDown and scrollTop.
     */
    public static final int DURATION_MILLIS = 600;
    private ImageView imBack;
    private View specialDivider;
    private LinearLayout llytastefreshbackground;
    private View tasteFreshDivide;
    private View tasteFreshDivide2;
    /**
     * Id sent in the detail request. getSpecialId falls back to "17" when no extra is given, and
     * the comment screen is opened with this same value.
     */
    private String specialDetailId = "";
    private RelativeLayout llytSpecialDetailBar;
    /**
     * Stays null until SpecialCallBack.onSuccess sets it. The renderers, the share methods,
     * share() and the header favourite click all dereference it, so they depend on a page that has
     * loaded.
     */
    private SpecialDetail specialDetail = null;
    private RelativeLayout llytSpecialDetailBg;
    private LinearLayout llytSpecialDetailFreshMore;
    private LinearLayout llytSpecialDetailFreshpoint;
    private RoundedImageView rimageSpecialHead = null;
    private LinearLayout llytSpecialDetailExpert;
    private LinearLayout llytSpeciaShelLlyt;
    private MixtureText tvSpecialHeadDetail;
    /**
     * Set by initConfig from ImageLoader.getInstance() and used for the header, expert, item and
     * taste-fresh images. showActivity and showResult load through application.getImageLoader()
     * instead.
     */
    private ImageLoader specialDetailimageLoader;
    private TextView tvComment;
    private TextView tvCollection;
    private TextView tvShare;
    private TextView tvSpecialGroupDetailSubtitle;
    private LinearLayout llytShowType;
    private TextView tvSpecialHeadTitle;
    private TextView tvSpeciaFreshMore;
    private TextView tvExpertName;
    private TextView tvExpertDetailContent;
    private UMSocialService umSocialService = null;
    private TextView tvSpecialFreshTastedetail;
    private LinearLayout llytSpecialCollection;
    private ImageView ivSpecialDetailTastFresh;
    private RelativeLayout rltSpecialDetailPrpgresBg;
    private TextView tvspecialTasteUrl;
    private TextView tvSpecialTastFreshPrice;
    private TextView tvSpecialTastFreshName;
    private Button buttonSpeialDetailMe;
    private ImageView imageCollectionIm;
    private Button btnGotoSpecialTop;
    private CircleImageView circleImageView;
    private ImageView imSpecialMore;
    /**
     * Two pairs of icons: the "item" pair marks product-level favourites in rows and cards, and
     * the other pair marks the special's own heart in the header.
     */
    private Drawable favoriteItemCollection;
    private Drawable favoriteItemCollectioned;
    private Drawable favoriteCollectioned;
    private Drawable favoriteNotCollection;
    private CustomScrollView srollViewSpecial;
    private ImageView imageSpecialDetailActivity;
    private LinearLayout llytSpecialTastFresh;
    private TextView tvSpeciaTips;
    /**
     * IsMyFavorite keeps the flag the renderer last read from the server. IsMyFavoriteTag "1"
     * serves both as the flag value that means favourited and as the tag set on imageCollectionIm,
     * which onClick and the callbacks compare against.
     */
    private String IsMyFavorite = "";
    private String IsMyFavoriteTag = "1";
    /**
     * Set by each renderer from the detail. onClick opens the author page only while it is
     * non-null.
     */
    private Expert expert = null;
    private LinearLayout llytSpecialDetail;
    private LinearLayout llytSpecialDetailBiggerChoice;
    private LinearLayout llytSpecialShareBg;
    private LinearLayout llytSpecialShare;
    private LinearLayout llytSpecialAuthorBg;
    /**
     * Loading animation. It is hidden by every renderer and by SpecialCallBack.onFailure, but not
     * when the callback delivers a null detail.
     */
    private GarviNexAnimation loadingProgress;
    private TextView tvSpeciaAuthor;
    private TextView tvSpecialMoreMaintitle;
    private ImageView imageSpecialAuthorPlus = null;
    /**
     * Built once in initViews and shown at most once per saved flag by showAuothorPrompt.
     */
    private SpecialActivityAuthPopu specialActivityAuthPopu = null;
    private View bottomDivider;
    private Button btnSpecialShareQQ;
    private Button btnSpecialShareSina;
    private Button btnSpecialShareFridends;
    private Button btnSpecialShareWX;
    private FrameLayout specialAuthorF;
    /**
     * Holds the most recent score popup. Each showShareSucess call replaces it with a new
     * instance.
     */
    private ShareSucessPopu shareSucessPopu;
    /**
     * Source of the access token, member id, saved prompt flags and the shared image loader. It is
     * also where this page registers itself for share completions.
     */
    private RefreshApplication application;
    /**
     * Passed to every direct share (QQ, Sina, WeChat and WeChat moments). Only status code 200
     * counts as a completed share and reports it through sendToServer; any other code is ignored.
     */
    SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int stCode,
                               SocializeEntity entity) {
            if (stCode == 200) {
                sendToServer();
            }
        }
    };

    /**
     * The order matters. The layout must be set before initViews can find views, application must
     * be cast before getSpecialId reads the token, and initViews must run before the request so
     * the callbacks find bound views. The detail callback draws with specialDetailimageLoader,
     * which initConfig assigns only after the request is issued, so rendering must not happen
     * before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        application = (RefreshApplication) getApplication();
        addActivity(this);
        initViews();
        getSpecialId();
        initConfig();
    }

    /**
     * Sets up a FIFO queue with three loader threads at priority 1, MD5-named disk cache files,
     * and a disk cache capped at 60 files. ImageLoader is a process-wide singleton, and Universal
     * Image Loader keeps its first configuration when init is called on an instance that is
     * already initialised.
     */
    private void initConfig() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(1)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPoolSize(3)//线程池内加载的数量
                .discCacheFileCount(60) //缓存的文件数量
                .build();
        specialDetailimageLoader = ImageLoader.getInstance();
        specialDetailimageLoader.init(config);
    }

    /**
     * Reads the special id from the intent and requests it with SpecialId, PictureSize "3", the
     * stored AccessToken and the app version name. For example, an intent with no id requests
     * SpecialId=17. "Fresh more" taps restart this activity with a new id, so each stacked page
     * runs this request for its own special.
     */
    private void getSpecialId() {
        specialDetailId = getIntent().getStringExtra(IntentKey.SPECIAL_ID_KEY);
        // 未传入时使用默认专题
        if (TextUtils.isEmpty(specialDetailId)) {
            specialDetailId = "17";
        }
        RequestParams params = new RequestParams();
        params.add("SpecialId", specialDetailId);
        params.add("PictureSize", "3");
        params.add("AccessToken", application.getLocalToken());
        params.add("Version", PackageUtil.getVersionName(this));
        EnginFactory.getSpecialRequest().request(this, params, new SpecialCallBack());
    }

    /**
     * Dispatches on two server strings. ContentType "2" with IsReProduct "1" goes to recommend,
     * ContentType "2" with any other IsReProduct goes to notGroup, and any other ContentType goes
     * to group, including null, because "2".equals(null) is false. Example: ContentType "2",
     * IsReProduct "0" renders notGroup.
     */
    private void showData() {
        String ContentType = specialDetail.getContentType();
// 非group类型
        if ("2".equals(ContentType)) {
            /**
             * IsReProduct "1":大家推荐
             */
            if ("1".equals(specialDetail.getIsReProduct())) {
                recommend();
            } else {
                notGroup();
            }
        } else {
            group();
        }
    }

    /**
     * Renders a recommendation special. The header steps match group and notGroup; the body is the
     * user recommendation rows from showResult, followed by a bigger-choice card with share,
     * favourite and buy routing. It ends with taste-fresh, the author prompt, the activity banner
     * and the share prompt.
     */
    private void recommend() {
        specialDivider.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        rltSpecialDetailPrpgresBg.setVisibility(View.GONE);  //进度条隐藏
        llytSpecialShareBg.setVisibility(View.VISIBLE);   //底部的分享栏显示出来
        llytSpecialShare.setVisibility(View.VISIBLE);     //底部的分享栏显示出来
        // The editor's tip row is only switched on. When the tip is empty its visibility stays as
        // the layout sets it.
        if (!TextUtils.isEmpty(specialDetail.getTip())) {
            llytSpecialDetailFreshpoint.setVisibility(View.VISIBLE);  //显示小编时间
        }
        // The header heart starts from the server flag. "1" sets tag "1" and the solid heart; any
        // other value, null included, sets an empty tag and the outline heart. onClick decides
        // between add and delete from this tag.
        IsMyFavorite = specialDetail.getIsMyFavorite();
        if (IsMyFavoriteTag.equals(IsMyFavorite)) {
            imageCollectionIm.setTag(IsMyFavoriteTag);
            imageCollectionIm.setImageDrawable(favoriteCollectioned);
        } else {
            imageCollectionIm.setTag("");
            imageCollectionIm.setImageDrawable(favoriteNotCollection);
        }
        SpecialDetailItem specialDetailItem = null;
        specialDetailimageLoader.displayImage(specialDetail.getPicture(), rimageSpecialHead, CommonTools.HDefines.getImageOtion(Build.MODEL + "1", Build.VERSION.RELEASE));
        tvSpecialHeadTitle.setText(specialDetail.getMainTitle());
        tvSpecialHeadDetail.setText(this, specialDetail.getDetailContent());
        // The counts are shown as the server's strings. The header favourite click later parses
        // tvCollection as an integer, so this text is expected to be numeric.
        tvComment.setText(specialDetail.getCommentNum());
        tvShare.setText(specialDetail.getShareNum());
        tvCollection.setText(specialDetail.getFavoriteNum());
        String freshTalk = specialDetail.getTip();
        if (!TextUtils.isEmpty(freshTalk)) {
            tvSpeciaTips.setText(specialDetail.getTip());
        }

        // The "fresh more" block appears only when the detail carries one. Tapping its image
        // starts another instance of this same activity with the linked special id, stacked on top
        // of this one.
        final FreshMore freshMore = specialDetail.getFreshMore();
        if (freshMore != null) {
            llytSpecialDetailFreshMore.setVisibility(View.VISIBLE);
            tvSpeciaFreshMore.setText(freshMore.getDetailContent());
            tvSpecialMoreMaintitle.setText(freshMore.getMainTitle());
            specialDetailimageLoader.displayImage(freshMore.getPicture(), imSpecialMore, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
            imSpecialMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent specialIntent = new Intent(SpecialDetailRecommendActivity.this, SpecialDetailRecommendActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, freshMore.getId());
                    SpecialDetailRecommendActivity.this.startActivity(specialIntent);
                }
            });
        }

        // Appends one row per user recommendation to llytSpecialDetail, the container the other
        // renderers fill with item rows. showResult calls size() on the list without a null check,
        // so a non-null list is required.
        final List<UserRecommentItem> userRecommentItemList = specialDetail.getUserRecommentItemList();
        showResult(userRecommentItemList);

        // The expert is kept in the field so onClick can open the author page. An empty rank hides
        // the rank line, and any other rank is written into it.
        expert = specialDetail.getExpert();
        if (expert != null) {
            llytSpecialDetailExpert.setVisibility(View.VISIBLE);
            tvExpertName.setText(expert.getName());
            String rank = expert.getRank();
            if (TextUtils.isEmpty(rank)) {
                tvExpertDetailContent.setVisibility(View.GONE);
            } else {
                tvExpertDetailContent.setText(expert.getRank());
            }
            specialDetailimageLoader.displayImage(expert.getPicture(), circleImageView, CommonTools.HDefines.getImageOtion(Build.MODEL + "1", Build.VERSION.RELEASE));
        }

        // A single bigger-choice card is inflated, and one picture cell is added to its strip for
        // each non-null item. Every cell, button and count acts on the bigger choice itself (its
        // id, product code, source and url), not on the item. The share and favourite views are
        // looked up in that one card, so each pass rebinds the same listeners and the last pass's
        // bindings are the ones that remain.
        final BiggerChoice biggerChoice = specialDetail.getBiggerChoice();
        if (biggerChoice != null) {
            final BiggerChoice finalBiggerChoice = biggerChoice;
            final LinearLayout linearSpecialBiggerChoiceItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_biggerchoice, null);
            linearSpecialBiggerChoiceItem.setVisibility(View.VISIBLE);
            llytSpecialDetailBiggerChoice.setVisibility(View.VISIBLE);
            ArrayList<BiggerChoiceItem> biggerChoiceItems = (ArrayList<BiggerChoiceItem>) biggerChoice.getBiggerChoiceItemList();
            // The card is added to the page even when the item list is null or empty; titles,
            // price and the buy button are only filled when the list has entries.
            if (biggerChoiceItems != null && biggerChoiceItems.size() > 0) {
                // The share image for every share tap on this card is the picture of the first
                // entry in the list.
                String picture = biggerChoiceItems.get(0).getPicture();
                for (BiggerChoiceItem biggerChoiceItem : biggerChoiceItems) {
                    if (biggerChoiceItem != null) {
                        LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                        ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                        specialDetailimageLoader.displayImage(biggerChoiceItem.getPicture(), imageViewGoods, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
                        final String taobaocode = finalBiggerChoice.getProductCode();
                        final String source = finalBiggerChoice.getSource();
                        final String url = finalBiggerChoice.getUrl();
                        /**
                         * 每一个子item的说明信息
                         */
                        String ShareNum = finalBiggerChoice.getShareNum();
                        String myFavorite = finalBiggerChoice.getFavoriteNum();
                        final TextView tvItemSpecialShare = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvItemSpecialShare);
                        tvItemSpecialShare.setText(ShareNum);  //分享
                        final TextView tvItemSpecialCollection = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvItemSpecialCollection);
                        tvItemSpecialCollection.setText(myFavorite);  //收藏
                        LinearLayout llytItemShare = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytItemShare);
                        // Opens the share popup at the bottom with the bigger choice's url, the
                        // special's titles and the first item picture. The window is dimmed to
                        // alpha 0.6 and returns to 1 when the popup is dismissed; lp is final so
                        // the dismiss listener can reuse the same attributes.
                        llytItemShare.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailRecommendActivity.this, finalBiggerChoice.getUrl(), specialDetail.getMainTitle(), specialDetail.getSubTitle(), picture);
                                sharePopuwindow.setAnimationStyle(R.style.window_style);  //设置加载动画
                                sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
                                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.6f;
                                getWindow().setAttributes(lp);
                                sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        lp.alpha = 1f;
                                        getWindow().setAttributes(lp);
                                    }
                                });
                            }
                        });

                        // "0" marks the bigger choice as not favourited; any other value, null
                        // included, sets tag "COLLECTIONED" and the filled icon.
                        final ImageView imageItemSpecialCollectionIm = (ImageView) linearSpecialBiggerChoiceItem.findViewById(R.id.imageItemSpecialCollectionIm);
                        // The icon starts from the bigger choice's own favourite state.
                        if ("0".equals(finalBiggerChoice.getIsMyFavorite())) {
                            imageItemSpecialCollectionIm.setTag("");
                            imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                        } else {
                            imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                            imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                        }
                        LinearLayout llytBigSpecialCollection = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytItemSpecialCollection);
                        // Logged-out users go to the login screen and nothing changes. Otherwise
                        // the icon's tag chooses the request: "COLLECTIONED" removes the favourite
                        // and any other tag adds it. The icon flips before the request is sent. A
                        // successful reply replaces the count with the server's string, and
                        // onFailure does nothing, so the flipped icon stays.
                        llytBigSpecialCollection.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                if (application.notLogin()) {
                                    startActivity(new Intent(SpecialDetailRecommendActivity.this, LoginActivity.class));
                                } else {
                                    String getTag = (String) imageItemSpecialCollectionIm.getTag();
                                    if ("COLLECTIONED".equals(getTag)) {
                                        imageItemSpecialCollectionIm.setTag("");
                                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                        RequestParams params = new RequestParams();
                                        params.add("ProductId", finalBiggerChoice.getId());
                                        params.add("AccessToken", application.getLocalToken());
                                        EnginFactory.getDeleteProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IDeleteProductFavoriteCallBack() {
                                            @Override
                                            public void onSuccess(Object... objects) {
                                                String result = (String) objects[0];
                                                tvItemSpecialCollection.setText(result);
                                            }

                                            @Override
                                            public void onFailure(int status, String cause) {

                                            }
                                        });
                                    } else {
                                        imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                        RequestParams params = new RequestParams();
                                        params.add("ProductId", finalBiggerChoice.getId());
                                        params.add("AccessToken", application.getLocalToken());
                                        // The add request sends a fixed Version "2.1", while the
                                        // special-level requests send the app's version name.
                                        params.add("Version", "2.1");
                                        EnginFactory.getProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IAddProductFavoriteCallBack() {
                                            @Override
                                            public void onSuccess(Object... objects) {
                                                String result = (String) objects[0];
                                                String Score = (String) objects[1];
                                                // The second result is a score. Only "-2" skips the
                                                // score popup; any other value, null included, is
                                                // passed to showShareSucess before the count text is
                                                // updated.
                                                if (!"-2".equals(Score)){  //弹出积分提示窗
                                                    showShareSucess(Score);
                                                }
                                                tvItemSpecialCollection.setText(result);
                                            }

                                            @Override
                                            public void onFailure(int status, String cause) {

                                            }
                                        });
                                    }
                                }
                            }
                        });

                        // Chooses where a picture tap goes. An empty product code opens the web
                        // view with the url. Source "1" or "2" parses the code as a long and opens
                        // the item through the Alibaba trade SDK with the source as an int, and
                        // any other source opens the web view. Example: code "123" with source "2"
                        // opens item 123 with type 2, while source "3" opens the url. A
                        // non-numeric code with source "1" makes Long.parseLong throw
                        // NumberFormatException.
                        imageViewGoods.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(taobaocode)) {
                                    Intent intent = new Intent();
                                    intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                    startActivity(intent);
                                } else if ("1".equals(source) || "2".equals(source)) {
                                    long pId = Long.parseLong(taobaocode);
                                    TaokeParams taokeParams = new TaokeParams();
                                    taokeParams.pid = "YOUR_TAOKE_PID";
                                    AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailRecommendActivity.this, new TradeProcessCallback() {
                                        @Override
                                        public void onPaySuccess(TradeResult tradeResult) {
                                            Toast.makeText(SpecialDetailRecommendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // Only the order-query failure code shows a toast;
                                            // every other failure code is silent.
                                            if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                Toast.makeText(SpecialDetailRecommendActivity.this, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, null, pId, Integer.parseInt(source), null, taokeParams);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                    startActivity(intent);
                                }
                            }
                        });
                        // The picture cell joins the card's strip only after its listeners are
                        // bound. The strip is found again on each pass, but it is the same view.
                        LinearLayout llytSpecialPictureBgChoice = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytSpecialPictureBiggerChoice);
                        llytSpecialPictureBgChoice.addView(linearLayoutPicture);
                    }
                }

                // After the loop, the card's buy button is bound once with the same product-code
                // and source routing as the picture taps, using values read again from the bigger
                // choice.
                TextView tvMainTitle = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvMainTitle);
                MixtureText tvSubTitle = (MixtureText) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSubTitleTail);
                final String taobaocode = finalBiggerChoice.getProductCode();
                final String source = finalBiggerChoice.getSource();
                final String url = finalBiggerChoice.getUrl();
                linearSpecialBiggerChoiceItem.findViewById(R.id.btnSpecialBigChoiceGotoTaobao).setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(taobaocode)) {
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        } else if ("1".equals(source) || "2".equals(source)) {
                            long pId = Long.parseLong(taobaocode);
                            TaokeParams taokeParams = new TaokeParams();
                            taokeParams.pid = "YOUR_TAOKE_PID";
                            AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailRecommendActivity.this, new TradeProcessCallback() {
                                @Override
                                public void onPaySuccess(TradeResult tradeResult) {
                                    Toast.makeText(SpecialDetailRecommendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                        Toast.makeText(SpecialDetailRecommendActivity.this, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null, pId, Integer.parseInt(source), null, taokeParams);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        }
                    }
                });
                TextView tvSpecialPrice = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSpecialPrice);
                tvMainTitle.setText(biggerChoice.getName());
                tvSubTitle.setText(this, biggerChoice.getDetailContent());
                // The price line is the R.string.price text, a colon, then the server price. A
                // null price is concatenated as the text "null".
                tvSpecialPrice.setText(getResources().getString(R.string.price) + ":" + biggerChoice.getPrice());
            }
            llytSpecialDetailBiggerChoice.addView(linearSpecialBiggerChoiceItem);
        }
        // showAuothorPrompt runs before shareCategoryPromp and shows only once the share-prompt
        // flag is saved. So on a first visit the share prompt appears and the author prompt is
        // skipped; dismissing the share prompt saves "1", and the author prompt shows on a later
        // render.
        showTasteFresh();
        showAuothorPrompt();
        showActivity();
        shareCategoryPromp();
    }


    /**
     * Renders a grouped special. Each product group becomes a row labelled by
     * SpecialDicUtils.getType, holding for each product a numbered title, its pictures and a buy
     * row with favourite, share and look actions. Here the bigger-choice pictures ignore taps and
     * its button opens the native product page. Unlike the other renderers it does not call
     * showActivity.
     */
    private void group() {
        specialDivider.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        rltSpecialDetailPrpgresBg.setVisibility(View.GONE);  //进度条隐藏
        llytSpecialShareBg.setVisibility(View.VISIBLE);   //底部的分享栏显示出来
        llytSpecialShare.setVisibility(View.VISIBLE);     //底部的分享栏显示出来
        if (!TextUtils.isEmpty(specialDetail.getTip())) {
            llytSpecialDetailFreshpoint.setVisibility(View.VISIBLE);  //显示小编时间
        }
        IsMyFavorite = specialDetail.getIsMyFavorite();
        if (IsMyFavoriteTag.equals(IsMyFavorite)) {
            imageCollectionIm.setTag(IsMyFavoriteTag);
            imageCollectionIm.setImageDrawable(favoriteCollectioned);
        } else {
            imageCollectionIm.setTag("");
            imageCollectionIm.setImageDrawable(favoriteNotCollection);
        }
        // The header image here uses TOPIC_IMAGE_OPTION, while recommend and notGroup build their
        // option with getImageOtion.
        specialDetailimageLoader.displayImage(specialDetail.getPicture(), rimageSpecialHead, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
        tvSpecialHeadTitle.setText(specialDetail.getMainTitle());
        tvSpecialHeadDetail.setText(this, specialDetail.getDetailContent());
        tvComment.setText(specialDetail.getCommentNum());
        tvShare.setText(specialDetail.getShareNum());
        tvCollection.setText(specialDetail.getFavoriteNum());
        String freshTalk = specialDetail.getTip();
        if (!TextUtils.isEmpty(freshTalk)) {
            tvSpeciaTips.setText(specialDetail.getTip());
        }
        final FreshMore freshMore = specialDetail.getFreshMore();
        if (freshMore != null) {
            llytSpecialDetailFreshMore.setVisibility(View.VISIBLE);
            tvSpeciaFreshMore.setText(freshMore.getDetailContent());
            tvSpecialMoreMaintitle.setText(freshMore.getMainTitle());
            specialDetailimageLoader.displayImage(freshMore.getPicture(), imSpecialMore, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
            imSpecialMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent specialIntent = new Intent(SpecialDetailRecommendActivity.this, SpecialDetailRecommendActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, freshMore.getId());
                    SpecialDetailRecommendActivity.this.startActivity(specialIntent);
                }
            });
        }
        // Counts rendered groups, starting at 1; it is passed to SpecialDicUtils.getType for each
        // group's label and increased once per group.
        int number = 1;
        SpecialProduct specialProduct = null;
        final List<SpecialProductGroup> specialProductGroupList = specialDetail.getProductGroupList(); //内容数据
        if (specialProductGroupList != null && specialProductGroupList.size() > 0) {
            for (SpecialProductGroup specialProductGroupitem : specialProductGroupList) {
                // A null group ends the whole method. Groups already added stay, but later groups,
                // the expert, the bigger choice and the trailing taste-fresh and prompt calls are
                // all skipped.
                if (specialProductGroupitem == null) {
                    return;
                }
                LinearLayout specialDetailItemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_group_item, null);
                Button btnGotoProductDetail = (Button) specialDetailItemView.findViewById(R.id.btnSpecialGotoTaobao);
                // These two fields are reassigned for every group, so once rendering ends they
                // refer to the last group's views.
                llytShowType = (LinearLayout) specialDetailItemView.findViewById(R.id.llytShowType);
                tvSpecialGroupDetailSubtitle = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialGroupDetailSubtitle);
                TextView tvMainTitle = (TextView) specialDetailItemView.findViewById(R.id.tvMainTitle);
                tvSpecialGroupDetailSubtitle.setVisibility(View.VISIBLE);
                tvSpecialGroupDetailSubtitle.setText(specialProductGroupitem.getDetailContent());
                tvMainTitle.setText(specialProductGroupitem.getName());
                // Reset for each group, so after the inner loop specialProduct is this group's
                // last product, or null when the group has none.
                specialProduct = null;
                List<SpecialProduct> specialProductList = specialProductGroupitem.getSpecialProductList();
                // Only the null check decides. An empty list simply runs no iterations and the
                // group row is still added below.
                if (specialProductList != null && specialProductList.size() >= 0) {
                    for (int proI = 0; proI < specialProductList.size(); proI++) {
                        specialProduct = specialProductList.get(proI);
                        if (specialProduct != null) {
                            specialProduct.getId();
                            String Name = specialProduct.getName();
                            String DetailContent = specialProduct.getDetailContent();
                            String Price = specialProduct.getPrice();
                            specialProduct.getShowType();
                            specialProduct.getSource();
                            specialProduct.getUrl();
                            specialProduct.getTaoBaoCode();
                            specialProduct.getProductCode();
                            specialProduct.getIsShopCERT();
                            specialProduct.getCommentNum();
                            // Per-product counts and favourite flag for the buy row built further
                            // down.
                            String gFavoriteNum = specialProduct.getFavoriteNum();
                            String gShareNum = specialProduct.getShareNum();
                            String gIsMyFavorite = specialProduct.getIsMyFavorite();
                            List<SpecialItemPicture> specialItemPictureList = specialProduct.getSpecialItemPictureList();
                            // For each product with a picture list, three blocks are appended in
                            // order to the group's llytSpecialPicture: a title numbered from 1
                            // within the group, the pictures, and a buy row. Example: the second
                            // product named "Tea" gets the title "2 、Tea". A product whose picture
                            // list is null adds nothing at all.
                            if (specialItemPictureList != null && specialItemPictureList.size() >= 0) {
                                /**
                                 * 加入标题内容
                                 */
                                LinearLayout llytTitleItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialgroup_detail_title_item, null);
                                LinearLayout llytSpecialPicture = (LinearLayout) specialDetailItemView.findViewById(R.id.llytSpecialPicture);
                                TextView tvSpecialGroupPItemDetailContent = (TextView) llytTitleItem.findViewById(R.id.tvSpecialGroupPItemDetailContent);
                                tvSpecialGroupPItemDetailContent.setText(DetailContent);
                                TextView tvSpecialGroupPItemMaintitle = (TextView) llytTitleItem.findViewById(R.id.tvSpecialGroupPItemMaintitle);
                                tvSpecialGroupPItemMaintitle.setText((proI + 1) + " 、" + Name);
                                llytSpecialPicture.addView(llytTitleItem);

                                // Anonymous listeners may only capture effectively final locals.
                                // specialProduct is reassigned by the loop, so each listener
                                // captures this final copy, which names the current product.
                                final SpecialProduct finalSpecialProduct1 = specialProduct;
                                String picture = "";
                                for (SpecialItemPicture specialItemPicture : specialItemPictureList) {
                                    if (specialItemPicture != null) {
                                        // picture ends as the first non-empty picture of the
                                        // non-null entries and is used as the share image. An
                                        // empty list leaves it as "".
                                        picture = TextUtils.isEmpty(picture) ? specialItemPicture.getPicture() : picture;
                                        LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                                        ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                                        // Tapping any picture of the product opens the native
                                        // product page with the product's id.
                                        imageViewGoods.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                startProductDetail(finalSpecialProduct1.getId());
                                            }
                                        });

                                        llytSpecialPicture = (LinearLayout) specialDetailItemView.findViewById(R.id.llytSpecialPicture);

                                        specialDetailimageLoader.displayImage(specialItemPicture.getPicture(), imageViewGoods, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
                                        llytSpecialPicture.addView(linearLayoutPicture);
                                    }
                                }
                                /**
                                 * 加入购物栏内容
                                 */
                                LinearLayout llytSpecialBuy = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialgroup_detail_buy_item, null);
                                TextView tvSpecialGroupPrice = (TextView) llytSpecialBuy.findViewById(R.id.tvSpecialGroupPrice);
                                final ImageView imageItemGSpecialCollectionIm = (ImageView) llytSpecialBuy.findViewById(R.id.imageItemSpecialCollectionIm);
                                // "0" starts the buy-row heart as not favourited; any other value,
                                // null included, starts it favourited with tag "COLLECTIONED".
                                if ("0".equals(gIsMyFavorite)) {
                                    imageItemGSpecialCollectionIm.setTag("");
                                    imageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                } else {
                                    imageItemGSpecialCollectionIm.setTag("COLLECTIONED");
                                    imageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                }

                                final TextView tvItemSpecialGCollection = (TextView) llytSpecialBuy.findViewById(R.id.tvItemSpecialCollection);
                                tvItemSpecialGCollection.setText(gFavoriteNum);
                                final TextView tvGItemSpecialShare = (TextView) llytSpecialBuy.findViewById(R.id.tvItemSpecialShare);
                                tvGItemSpecialShare.setText(gShareNum);

                                LinearLayout llytItemSpecialCollection = (LinearLayout) llytSpecialBuy.findViewById(R.id.llytItemSpecialCollection);
                                final SpecialProduct finalSpecialProduct2 = specialProduct;
                                // The same favourite toggle as the bigger-choice card, applied to
                                // this product. The login check comes first, then the tag picks
                                // delete or add, the icon flips before the request, and the
                                // server's count string replaces the shown count on success.
                                llytItemSpecialCollection.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (application.notLogin()) {
                                            startActivity(new Intent(SpecialDetailRecommendActivity.this, LoginActivity.class));
                                        } else {
                                            String getTag = (String) imageItemGSpecialCollectionIm.getTag();
                                            if ("COLLECTIONED".equals(getTag)) {
                                                imageItemGSpecialCollectionIm.setTag("");
                                                imageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                                RequestParams params = new RequestParams();
                                                params.add("ProductId", finalSpecialProduct2.getId());
                                                params.add("AccessToken", application.getLocalToken());
                                                EnginFactory.getDeleteProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IDeleteProductFavoriteCallBack() {
                                                    @Override
                                                    public void onSuccess(Object... objects) {
                                                        String result = (String) objects[0];
                                                        tvItemSpecialGCollection.setText(result);
                                                    }

                                                    @Override
                                                    public void onFailure(int status, String cause) {

                                                    }
                                                });
                                            } else {
                                                imageItemGSpecialCollectionIm.setTag("COLLECTIONED");
                                                imageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                                RequestParams params = new RequestParams();
                                                params.put("ProductId", finalSpecialProduct2.getId());
                                                params.add("AccessToken", application.getLocalToken());
                                                params.add("Version", "2.1");
                                                EnginFactory.getProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IAddProductFavoriteCallBack() {
                                                    @Override
                                                    public void onSuccess(Object... objects) {
                                                        String result = (String) objects[0];
                                                        String Score = (String) objects[1];
                                                        if (!"-2".equals(Score)){  //弹出积分提示窗
                                                            showShareSucess(Score);
                                                        }
                                                        tvItemSpecialGCollection.setText(result);
                                                    }

                                                    @Override
                                                    public void onFailure(int status, String cause) {

                                                    }
                                                });
                                            }
                                        }

                                    }
                                });
                                LinearLayout llytItemShare = (LinearLayout) llytSpecialBuy.findViewById(R.id.llytItemShare);
                                // picture is reassigned inside the picture loop, so the share
                                // listener captures this final copy: the first non-empty picture,
                                // or "" when the list was empty.
                                final String finalPicture = picture;
                                llytItemShare.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Shares the product's own url with the special's titles
                                        // and the product's first picture, dimming the window
                                        // until the popup closes.
                                        SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailRecommendActivity.this, finalSpecialProduct2.getUrl(), specialDetail.getMainTitle(), specialDetail.getSubTitle(), finalPicture);
                                        sharePopuwindow.setAnimationStyle(R.style.window_style);  //设置加载动画
                                        sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
                                        final WindowManager.LayoutParams lp = getWindow().getAttributes();
                                        lp.alpha = 0.6f;
                                        getWindow().setAttributes(lp);
                                        sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                lp.alpha = 1f;
                                                getWindow().setAttributes(lp);
                                            }
                                        });
                                    }
                                });

                                Button btnSpecialGroupLook = (Button) llytSpecialBuy.findViewById(R.id.btnSpecialGroupLook);
                                tvSpecialGroupPrice.setText(Price);
                                // The group's buy area is made visible for every product that has
                                // a picture list. The buy row itself is appended after the
                                // pictures, so it follows them in the strip.
                                LinearLayout llytSpecialGroupBuy = (LinearLayout) specialDetailItemView.findViewById(R.id.llytSpecialGroupBuy);
                                llytSpecialGroupBuy.setVisibility(View.VISIBLE);
                                llytSpecialPicture.addView(llytSpecialBuy);

                                // Source, url and product code are captured here for the look
                                // button's routing.
                                final SpecialProduct finalSpecialProduct = specialProduct;
                                final String source2 = finalSpecialProduct.getSource();
                                final String url2 = finalSpecialProduct.getUrl();
                                final String productCode2 = finalSpecialProduct.getProductCode();

                                // Runs HAnimation.popupFindWnd first, then routes like the other
                                // buy taps. Integer.valueOf(source2) runs only in the branch where
                                // source2 is "1" or "2", so that parse does not throw;
                                // Long.parseLong on a non-numeric code can.
                                btnSpecialGroupLook.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        HAnimation hAnimation = new HAnimation();
                                        hAnimation.popupFindWnd(SpecialDetailRecommendActivity.this);
                                        if (TextUtils.isEmpty(productCode2)) {
                                            Intent intent = new Intent();
                                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url2);
                                            startActivity(intent);
                                        } else if ("1".equals(source2) || "2".equals(source2)) {
                                            long pId = Long.parseLong(productCode2);
                                            TaokeParams taokeParams = new TaokeParams();
                                            taokeParams.pid = "YOUR_TAOKE_PID";
                                            AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailRecommendActivity.this, new TradeProcessCallback() {
                                                @Override
                                                public void onPaySuccess(TradeResult tradeResult) {
                                                    Toast.makeText(SpecialDetailRecommendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                        Toast.makeText(SpecialDetailRecommendActivity.this, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, null, pId, Integer.valueOf(source2), null, taokeParams);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url2);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    btnGotoProductDetail.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                        }
                    });
                    // The group's summary views use the last product read in the loop. Subtitle
                    // and price are filled, but both are then set GONE, so the number label is the
                    // only one left visible.
                    MixtureText tvSubTitle = (MixtureText) specialDetailItemView.findViewById(R.id.tvSubTitleTail);
                    TextView tvSpecialItemNum = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialItemNum);
                    TextView tvSpecialPrice = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialPrice);
                    // specialProduct is the last product this group's inner loop read, or null.
                    if (specialProduct != null) {
                        tvSubTitle.setText(this, specialProduct.getDetailContent());
                    }
                    tvSubTitle.setVisibility(View.GONE);
                    tvSpecialItemNum.setText(SpecialDicUtils.getType(number));
                    number++;
                    tvSpecialPrice.setVisibility(View.GONE);
                    if (specialProduct != null) {
                        tvSpecialPrice.setText(getResources().getString(R.string.price) + ":" + specialProduct.getPrice());
                    }
                    // Each finished group row goes into the shared list container, and the shelf
                    // around it is switched on.
                    llytSpecialDetail.addView(specialDetailItemView);
                    llytSpeciaShelLlyt.setVisibility(View.VISIBLE);
                }
            }
        }

        // Same expert handling as recommend: the field is kept for onClick, and an empty rank
        // hides the rank line.
        expert = specialDetail.getExpert();
        if (expert != null) {
            llytSpecialDetailExpert.setVisibility(View.VISIBLE);
            tvExpertName.setText(expert.getName());
            if (TextUtils.isEmpty(expert.getRank())) {
                tvExpertDetailContent.setVisibility(View.GONE);
            } else {
                tvExpertDetailContent.setText(expert.getRank());
            }
            specialDetailimageLoader.displayImage(expert.getPicture(), circleImageView, CommonTools.HDefines.getImageOtion(Build.MODEL + "1", Build.VERSION.RELEASE));
        }

        // In group mode the bigger-choice card is simpler. Picture taps have empty handlers, and
        // the buy button opens the native product page with the bigger choice's id instead of
        // routing by product code and source.
        final BiggerChoice biggerChoice = specialDetail.getBiggerChoice();
        if (biggerChoice != null) {
            final LinearLayout linearSpecialBiggerChoiceItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_biggerchoice, null);
            linearSpecialBiggerChoiceItem.setVisibility(View.VISIBLE);
            llytSpecialDetailBiggerChoice.setVisibility(View.VISIBLE);
            ArrayList<BiggerChoiceItem> biggerChoiceItems = (ArrayList<BiggerChoiceItem>) biggerChoice.getBiggerChoiceItemList();
            if (biggerChoiceItems != null && biggerChoiceItems.size() > 0) {
                for (BiggerChoiceItem biggerChoiceItem : biggerChoiceItems) {
                    if (biggerChoiceItem != null) {
                        LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                        ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                        specialDetailimageLoader.displayImage(biggerChoiceItem.getPicture(), imageViewGoods, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
                        imageViewGoods.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        LinearLayout llytSpecialPictureBgChoice = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytSpecialPictureBiggerChoice);
                        llytSpecialPictureBgChoice.addView(linearLayoutPicture);
                    }
                }

                TextView tvbigMainTitle = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvMainTitle);
                MixtureText tvBgSubTitle = (MixtureText) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSubTitleTail);
                final BiggerChoice finalBiggerChoice = biggerChoice;
                linearSpecialBiggerChoiceItem.findViewById(R.id.btnSpecialBigChoiceGotoTaobao).setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        Intent specialIntent = new Intent(SpecialDetailRecommendActivity.this, HProductDetailedPage.class);
                        specialIntent.putExtra(CommonTools.HDefines.PRODUCT_ID, finalBiggerChoice.getId());
                        SpecialDetailRecommendActivity.this.startActivity(specialIntent);
                    }
                });
                TextView tvBgSpecialPrice = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSpecialPrice);
                tvbigMainTitle.setText(biggerChoice.getName());
                tvBgSubTitle.setText(this, biggerChoice.getDetailContent());
                tvBgSpecialPrice.setText(getResources().getString(R.string.price) + ":" + biggerChoice.getPrice());
            }
            llytSpecialDetailBiggerChoice.addView(linearSpecialBiggerChoiceItem);
        }
        // The trailing calls follow the same order as the other renderers, without showActivity.
        showTasteFresh();
        showAuothorPrompt();
        shareCategoryPromp();
    }


    /**
     * Renders a list special as numbered rows, one per SpecialDetailItem. Each row can show a
     * certified-shop badge, a buy button with source routing, pictures that open the native
     * product page, and share and favourite actions. The bigger-choice card, taste-fresh, prompts
     * and activity banner follow, as in recommend.
     */
    private void notGroup() {
        specialDivider.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        rltSpecialDetailPrpgresBg.setVisibility(View.GONE);  //进度条隐藏
        llytSpecialShareBg.setVisibility(View.VISIBLE);   //底部的分享栏显示出来
        llytSpecialShare.setVisibility(View.VISIBLE);     //底部的分享栏显示出来
        if (!TextUtils.isEmpty(specialDetail.getTip())) {
            llytSpecialDetailFreshpoint.setVisibility(View.VISIBLE);  //显示小编时间
        }
        IsMyFavorite = specialDetail.getIsMyFavorite();
        if (IsMyFavoriteTag.equals(IsMyFavorite)) {
            imageCollectionIm.setTag(IsMyFavoriteTag);
            imageCollectionIm.setImageDrawable(favoriteCollectioned);
        } else {
            imageCollectionIm.setTag("");
            imageCollectionIm.setImageDrawable(favoriteNotCollection);
        }
        SpecialDetailItem specialDetailItem = null;
        specialDetailimageLoader.displayImage(specialDetail.getPicture(), rimageSpecialHead, CommonTools.HDefines.getImageOtion(Build.MODEL + "1", Build.VERSION.RELEASE));
        tvSpecialHeadTitle.setText(specialDetail.getMainTitle());
        tvSpecialHeadDetail.setText(this, specialDetail.getDetailContent());
        tvComment.setText(specialDetail.getCommentNum());
        tvShare.setText(specialDetail.getShareNum());
        tvCollection.setText(specialDetail.getFavoriteNum());
        String freshTalk = specialDetail.getTip();
        if (!TextUtils.isEmpty(freshTalk)) {
            tvSpeciaTips.setText(specialDetail.getTip());
        }
        final FreshMore freshMore = specialDetail.getFreshMore();
        if (freshMore != null) {
            llytSpecialDetailFreshMore.setVisibility(View.VISIBLE);
            tvSpeciaFreshMore.setText(freshMore.getDetailContent());
            tvSpecialMoreMaintitle.setText(freshMore.getMainTitle());
            specialDetailimageLoader.displayImage(freshMore.getPicture(), imSpecialMore, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
            imSpecialMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent specialIntent = new Intent(SpecialDetailRecommendActivity.this, SpecialDetailRecommendActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, freshMore.getId());
                    SpecialDetailRecommendActivity.this.startActivity(specialIntent);
                }
            });
        }
        // Rows are numbered with String.valueOf, so they read "1", "2" and so on, while group rows
        // use SpecialDicUtils.getType labels.
        int number = 1;
        final List<SpecialDetailItem> specialDetailItems = specialDetail.getListSpecialDetailItem();
        if (specialDetailItems != null && specialDetailItems.size() > 0) {
            for (SpecialDetailItem specialDetailItem1 : specialDetailItems) {
                specialDetailItem = specialDetailItem1;
                // A null item ends the method. Rows already added stay, and the expert, bigger
                // choice and trailing calls are skipped.
                if (specialDetailItem == null) {
                    return;
                }
                LinearLayout specialDetailItemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item, null);
                Button btnGotoProductDetail = (Button) specialDetailItemView.findViewById(R.id.btnSpecialGotoTaobao);
                btnGotoProductDetail.setVisibility(View.VISIBLE);
                llytShowType = (LinearLayout) specialDetailItemView.findViewById(R.id.llytShowType);
                final SpecialDetailItem finalSpecialDetailItem = specialDetailItem;
                // Source is an int in this model, so it is compared with 1 and 2 directly and
                // passed to the SDK without parsing.
                final int source = finalSpecialDetailItem.getSource();
                final String taobaocode = finalSpecialDetailItem.getProductCode();
                final String url = finalSpecialDetailItem.getUrl();
                /**
                 * 每一个子item的说明信息
                 */
                String ShareNum = finalSpecialDetailItem.getShareNum();
                String myFavorite = finalSpecialDetailItem.getMyFavorite();
                String ShareUrl = finalSpecialDetailItem.getShareUrl();
                TextView tvItemSpecialShare = (TextView) specialDetailItemView.findViewById(R.id.tvItemSpecialShare);
                tvItemSpecialShare.setText(ShareNum);  //分享
                final TextView tvItemSpecialCollection = (TextView) specialDetailItemView.findViewById(R.id.tvItemSpecialCollection);
                tvItemSpecialCollection.setText(myFavorite);  //收藏
                // The badge appears only when getIsShopCERT() is 1. Tapping it opens the
                // certificated-shop window.
                if (finalSpecialDetailItem.getIsShopCERT() == 1) {  //商品在认证商店里
                    ImageView certificatedStoredIv = (ImageView) specialDetailItemView.findViewById(R.id.ivCertificatedStore);
                    certificatedStoredIv.setVisibility(View.VISIBLE);
                    certificatedStoredIv.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            HAnimation animSet = new HAnimation();
                            animSet.popupCertificatedShopWnd(SpecialDetailRecommendActivity.this);
                        }
                    });
                }

                // For a certified-shop item, the buy tap also schedules
                // HAnimation.popupRecommendWnd 500 ms later on a Handler made on the UI thread,
                // while the product page is opened at once through the usual routing. Example: an
                // empty code opens the url in the web view, and code "88" with source 1 opens item
                // 88 through the SDK.
                btnGotoProductDetail.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (finalSpecialDetailItem.getIsShopCERT() == 1) {  //当认证商店时
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HAnimation animSet = new HAnimation();
                                    animSet.popupRecommendWnd(SpecialDetailRecommendActivity.this,
                                            finalSpecialDetailItem.getSource(), 0);
                                }
                            }, 500);
                        }
                        if (TextUtils.isEmpty(taobaocode)) {  //无商品编码
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        } else if (1 == source || 2 == source) { //淘宝或天猫商品
                            long pId = Long.parseLong(taobaocode);
                            TaokeParams taokeParams = new TaokeParams();
                            taokeParams.pid = "YOUR_TAOKE_PID";
                            AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailRecommendActivity.this, new TradeProcessCallback() {
                                @Override
                                public void onPaySuccess(TradeResult tradeResult) {
                                    Toast.makeText(SpecialDetailRecommendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                        Toast.makeText(SpecialDetailRecommendActivity.this, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null, pId, source, null, taokeParams);
                        } else {  //其他来源
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        }
                    }
                });

                List<SpecialItemPicture> specialItemPictures = specialDetailItem.getSpecialPictures();
                // An item whose picture list is null goes to the else branch below, which returns.
                // That row is not added, and nothing after it in the method runs.
                if (specialItemPictures != null) {
                    String firstPicture = "";
                    for (SpecialItemPicture specialItemPicture : specialItemPictures) {
                        if (specialItemPicture != null) {
                            // firstPicture ends as the first non-empty picture of the non-null
                            // entries and is used as the share image for this item.
                            firstPicture = TextUtils.isEmpty(firstPicture) ? specialItemPicture.getPicture() : firstPicture;
                            LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                            ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                            imageViewGoods.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    startProductDetail(finalSpecialDetailItem.getId());
                                }
                            });
                            // Each picture tap opens the native product page with this item's id.
                            LinearLayout llytSpecialPicture = (LinearLayout) specialDetailItemView.findViewById(R.id.llytSpecialPicture);
                            specialDetailimageLoader.displayImage(specialItemPicture.getPicture(), imageViewGoods, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
                            llytSpecialPicture.addView(linearLayoutPicture);
                        }
                    }
                    // The share popup uses the item's own ShareUrl and its first non-empty
                    // picture, together with the special's titles.
                    LinearLayout llytItemShare = (LinearLayout) specialDetailItemView.findViewById(R.id.llytItemShare);
                    final String finalFirstPicture = firstPicture;
                    llytItemShare.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailRecommendActivity.this, ShareUrl, specialDetail.getMainTitle(), specialDetail.getSubTitle(), finalFirstPicture);
                            sharePopuwindow.setAnimationStyle(R.style.window_style);  //设置加载动画
                            sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
                            final WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.6f;
                            getWindow().setAttributes(lp);
                            sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    lp.alpha = 1f;
                                    getWindow().setAttributes(lp);
                                }
                            });
                        }
                    });

                    final ImageView imageItemSpecialCollectionIm = (ImageView) specialDetailItemView.findViewById(R.id.imageItemSpecialCollectionIm);
                    // "0" starts the row heart as not favourited; any other value, null included,
                    // starts it as "COLLECTIONED".
                    if ("0".equals(specialDetailItem.getIsMyFavorite())) {
                        imageItemSpecialCollectionIm.setTag("");
                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                    } else {
                        imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                    }

                    LinearLayout llytItemSpecialCollection = (LinearLayout) specialDetailItemView.findViewById(R.id.llytItemSpecialCollection);
                    final SpecialDetailItem finalSpecialDetailItem1 = specialDetailItem;
                    // The same toggle as the other product hearts. The login check comes first,
                    // then the tag picks delete or add, the icon flips first, and the server's
                    // count string replaces the text on success. Failures leave the icon as
                    // flipped.
                    llytItemSpecialCollection.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            if (application.notLogin()) {
                                startActivity(new Intent(SpecialDetailRecommendActivity.this, LoginActivity.class));
                            } else {
                                String getTag = (String) imageItemSpecialCollectionIm.getTag();
                                if ("COLLECTIONED".equals(getTag)) {
                                    imageItemSpecialCollectionIm.setTag("");
                                    imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                    RequestParams params = new RequestParams();
                                    // specialDetailItem1 is the for-each variable. Each iteration
                                    // binds it anew, so the listener captures the same item as
                                    // finalSpecialDetailItem1.
                                    params.add("ProductId", specialDetailItem1.getId());
                                    params.add("AccessToken", application.getLocalToken());
                                    EnginFactory.getDeleteProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IDeleteProductFavoriteCallBack() {
                                        @Override
                                        public void onSuccess(Object... objects) {
                                            String result = (String) objects[0];
                                            tvItemSpecialCollection.setText(result);
                                        }

                                        @Override
                                        public void onFailure(int status, String cause) {

                                        }
                                    });
                                } else {
                                    imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                                    imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                    RequestParams params = new RequestParams();
                                    params.add("ProductId", finalSpecialDetailItem1.getId());
                                    params.add("AccessToken", application.getLocalToken());
                                    params.add("Version", "2.1");
                                    EnginFactory.getProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IAddProductFavoriteCallBack() {
                                        @Override
                                        public void onSuccess(Object... objects) {
                                            String result = (String) objects[0];
                                            String Score = (String) objects[1];
                                            if (!"-2".equals(Score)){  //弹出积分提示窗
                                                showShareSucess(Score);
                                            }
                                            tvItemSpecialCollection.setText(result);
                                        }

                                        @Override
                                        public void onFailure(int status, String cause) {

                                        }
                                    });
                                }
                            }
                        }
                    });
                    TextView tvMainTitle = (TextView) specialDetailItemView.findViewById(R.id.tvMainTitle);
                    MixtureText tvSubTitle = (MixtureText) specialDetailItemView.findViewById(R.id.tvSubTitleTail);
                    TextView tvSpecialItemNum = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialItemNum);
                    TextView tvSpecialPrice = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialPrice);
                    // The title, subtitle, running number and price go into the row before it is
                    // appended and the shelf is shown. Example: with a price of "30" the price
                    // line reads the R.string.price text followed by ":30".
                    tvMainTitle.setText(specialDetailItem.getName());
                    tvSubTitle.setText(this, specialDetailItem.getDetailContent());
                    tvSpecialItemNum.setText(String.valueOf(number));
                    number++;
                    tvSpecialPrice.setText(getResources().getString(R.string.price) + ":" + specialDetailItem.getPrice());
                    llytSpecialDetail.addView(specialDetailItemView);
                    llytSpeciaShelLlyt.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
            }
        }

        expert = specialDetail.getExpert();
        if (expert != null) {
            llytSpecialDetailExpert.setVisibility(View.VISIBLE);
            tvExpertName.setText(expert.getName());
            String rank = expert.getRank();
            if (TextUtils.isEmpty(rank)) {
                tvExpertDetailContent.setVisibility(View.GONE);
            } else {
                tvExpertDetailContent.setText(expert.getRank());
            }
            specialDetailimageLoader.displayImage(expert.getPicture(), circleImageView, CommonTools.HDefines.getImageOtion(Build.MODEL + "1", Build.VERSION.RELEASE));
        }

        // The bigger-choice card works as in recommend: one card, listeners rebound on each
        // non-null item, and the first list entry's picture used for sharing.
        final BiggerChoice biggerChoice = specialDetail.getBiggerChoice();
        if (biggerChoice != null) {
            final BiggerChoice finalBiggerChoice = biggerChoice;
            final LinearLayout linearSpecialBiggerChoiceItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_biggerchoice, null);
            linearSpecialBiggerChoiceItem.setVisibility(View.VISIBLE);
            llytSpecialDetailBiggerChoice.setVisibility(View.VISIBLE);
            ArrayList<BiggerChoiceItem> biggerChoiceItems = (ArrayList<BiggerChoiceItem>) biggerChoice.getBiggerChoiceItemList();
            if (biggerChoiceItems != null && biggerChoiceItems.size() > 0) {
                // Index 0 is read before the loop's null filter, so the share image comes from the
                // first entry even when later entries are skipped.
                String picture = biggerChoiceItems.get(0).getPicture();
                for (BiggerChoiceItem biggerChoiceItem : biggerChoiceItems) {
                    if (biggerChoiceItem != null) {
                        LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                        ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                        specialDetailimageLoader.displayImage(biggerChoiceItem.getPicture(), imageViewGoods, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
                        final String taobaocode = finalBiggerChoice.getProductCode();
                        final String source = finalBiggerChoice.getSource();
                        final String url = finalBiggerChoice.getUrl();
                        /**
                         * 每一个子item的说明信息
                         */
                        String ShareNum = finalBiggerChoice.getShareNum();
                        String myFavorite = finalBiggerChoice.getFavoriteNum();
                        final TextView tvItemSpecialShare = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvItemSpecialShare);
                        tvItemSpecialShare.setText(ShareNum);  //分享
                        final TextView tvItemSpecialCollection = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvItemSpecialCollection);
                        tvItemSpecialCollection.setText(myFavorite);  //收藏
                        LinearLayout llytItemShare = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytItemShare);
                        llytItemShare.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailRecommendActivity.this, finalBiggerChoice.getUrl(), specialDetail.getMainTitle(), specialDetail.getSubTitle(), picture);
                                sharePopuwindow.setAnimationStyle(R.style.window_style);  //设置加载动画
                                sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
                                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.6f;
                                getWindow().setAttributes(lp);
                                sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        lp.alpha = 1f;
                                        getWindow().setAttributes(lp);
                                    }
                                });
                            }
                        });

                        // "0" starts the card's heart unfilled; any other value, null included,
                        // starts it as "COLLECTIONED".
                        final ImageView imageItemSpecialCollectionIm = (ImageView) linearSpecialBiggerChoiceItem.findViewById(R.id.imageItemSpecialCollectionIm);
                        // The icon starts from the bigger choice's own favourite state.
                        if ("0".equals(finalBiggerChoice.getIsMyFavorite())) {
                            imageItemSpecialCollectionIm.setTag("");
                            imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                        } else {
                            imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                            imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                        }
                        LinearLayout llytBigSpecialCollection = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytItemSpecialCollection);
                        llytBigSpecialCollection.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                if (application.notLogin()) {
                                    startActivity(new Intent(SpecialDetailRecommendActivity.this, LoginActivity.class));
                                } else {
                                    String getTag = (String) imageItemSpecialCollectionIm.getTag();
                                    if ("COLLECTIONED".equals(getTag)) {
                                        imageItemSpecialCollectionIm.setTag("");
                                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                        RequestParams params = new RequestParams();
                                        params.add("ProductId", finalBiggerChoice.getId());
                                        params.add("AccessToken", application.getLocalToken());
                                        EnginFactory.getDeleteProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IDeleteProductFavoriteCallBack() {
                                            @Override
                                            public void onSuccess(Object... objects) {
                                                String result = (String) objects[0];
                                                tvItemSpecialCollection.setText(result);
                                            }

                                            @Override
                                            public void onFailure(int status, String cause) {

                                            }
                                        });
                                    } else {
                                        imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                        RequestParams params = new RequestParams();
                                        params.add("ProductId", finalBiggerChoice.getId());
                                        params.add("AccessToken", application.getLocalToken());
                                        params.add("Version", "2.1");
                                        EnginFactory.getProductFavoriteRequest().request(SpecialDetailRecommendActivity.this, params, new IAddProductFavoriteCallBack() {
                                            @Override
                                            public void onSuccess(Object... objects) {
                                                String result = (String) objects[0];
                                                String Score = (String) objects[1];
                                                if (!"-2".equals(Score)){  //弹出积分提示窗
                                                    showShareSucess(Score);
                                                }
                                                tvItemSpecialCollection.setText(result);
                                            }

                                            @Override
                                            public void onFailure(int status, String cause) {

                                            }
                                        });
                                    }
                                }
                            }
                        });

                        // Same routing as in recommend: an empty code opens the web view, source
                        // "1" or "2" opens the SDK with the parsed code, and anything else opens
                        // the web view.
                        imageViewGoods.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(taobaocode)) {
                                    Intent intent = new Intent();
                                    intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                    startActivity(intent);
                                } else if ("1".equals(source) || "2".equals(source)) {
                                    long pId = Long.parseLong(taobaocode);
                                    TaokeParams taokeParams = new TaokeParams();
                                    taokeParams.pid = "YOUR_TAOKE_PID";
                                    AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailRecommendActivity.this, new TradeProcessCallback() {
                                        @Override
                                        public void onPaySuccess(TradeResult tradeResult) {
                                            Toast.makeText(SpecialDetailRecommendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                Toast.makeText(SpecialDetailRecommendActivity.this, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, null, pId, Integer.parseInt(source), null, taokeParams);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                    startActivity(intent);
                                }
                            }
                        });
                        LinearLayout llytSpecialPictureBgChoice = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytSpecialPictureBiggerChoice);
                        llytSpecialPictureBgChoice.addView(linearLayoutPicture);
                    }
                }

                TextView tvMainTitle = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvMainTitle);
                MixtureText tvSubTitle = (MixtureText) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSubTitleTail);
                final String taobaocode = finalBiggerChoice.getProductCode();
                final String source = finalBiggerChoice.getSource();
                final String url = finalBiggerChoice.getUrl();
                // The buy button is bound once after the loop with the same routing, using values
                // read again from the bigger choice.
                linearSpecialBiggerChoiceItem.findViewById(R.id.btnSpecialBigChoiceGotoTaobao).setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(taobaocode)) {
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        } else if ("1".equals(source) || "2".equals(source)) {
                            long pId = Long.parseLong(taobaocode);
                            TaokeParams taokeParams = new TaokeParams();
                            taokeParams.pid = "YOUR_TAOKE_PID";
                            AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailRecommendActivity.this, new TradeProcessCallback() {
                                @Override
                                public void onPaySuccess(TradeResult tradeResult) {
                                    Toast.makeText(SpecialDetailRecommendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                        Toast.makeText(SpecialDetailRecommendActivity.this, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null, pId, Integer.parseInt(source), null, taokeParams);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        }
                    }
                });
                TextView tvSpecialPrice = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSpecialPrice);
                tvMainTitle.setText(biggerChoice.getName());
                tvSubTitle.setText(this, biggerChoice.getDetailContent());
                tvSpecialPrice.setText(getResources().getString(R.string.price)+ ":" + biggerChoice.getPrice());
            }
            llytSpecialDetailBiggerChoice.addView(linearSpecialBiggerChoiceItem);
        }
        // Same trailing order as recommend, so the author prompt is checked before the share
        // prompt can save its flag.
        showTasteFresh();
        showAuothorPrompt();
        showActivity();
        shareCategoryPromp();
    }

    /**
     * 展示活动
     */
    private void showActivity() {
        // Does nothing when the detail has no popup data, leaving the banner image and its click
        // unset. Otherwise the picture is loaded at the server's width and height through the
        // application's loader. Only once loading completes are the bitmap set and both dividers
        // shown, so a failed load leaves the dividers as they were.
        final HPopupWndDataInfo hPopupWndDataInfo = specialDetail.gethPopupWndDataInfo();
        if (hPopupWndDataInfo != null){
            ImageSize mImageSize = new ImageSize(hPopupWndDataInfo.getPicWidth(), hPopupWndDataInfo
                    .getPicHeight());
            application.getImageLoader().loadImage(hPopupWndDataInfo.getPic(), mImageSize,
                    CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            imageSpecialDetailActivity.setImageBitmap(loadedImage);
                            tasteFreshDivide.setVisibility(View.VISIBLE);
                            tasteFreshDivide2.setVisibility(View.VISIBLE);    //分割线
                        }
                    });
            // The banner tap opens the web view with the banner's picture as the share image, its
            // title, and its url.
            imageSpecialDetailActivity.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    Intent productDetail = new Intent(SpecialDetailRecommendActivity.this,
                            HProductDetailWebView.class);
                    productDetail.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL,
                            hPopupWndDataInfo.getPic());
                    productDetail.putExtra(CommonTools.HDefines.WEBVIEW_TITLE,
                            hPopupWndDataInfo.getMainTitle());
                    productDetail
                            .putExtra(CommonTools.HDefines.PRODUCT_URL, hPopupWndDataInfo.getUrl());
                    startActivity(productDetail);
                }
            });
        }
    }


    /**
     * Shows the share hint only while the saved share flag is empty. The popup sits at x = 2/5 of
     * the screen width plus 20 px and y = screen height minus dip2px(209). Example: on a 1080 px
     * wide screen x = 432 + 20 = 452. The window dims to 0.6 until dismissal, which restores it
     * and saves "1", so the hint keeps appearing until it has been dismissed once.
     */
    private void shareCategoryPromp() {
        if (TextUtils.isEmpty(application.getSpecialSharePromped())) {
            int w = getWindowManager().getDefaultDisplay().getWidth();
            int h = getWindowManager().getDefaultDisplay().getHeight();
            final CategoryPopu categoryPopu = new CategoryPopu(this);
            categoryPopu.showAtLocation((View) this.findViewById(R.id.llytShare), Gravity.NO_GRAVITY, (w * 2) / 5 + 20, h - CommonTools.dip2px(this, 209));
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
            categoryPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    application.saveSharePrompt("1");
                }
            });
        }
    }

    /**
     * 显示成功分享提示
     */
    private void showShareSucess(String result) {
        // Places the score popup at x = 3/10 of the width and y = half the height. Example: on
        // 1080 × 1920 it sits at (324, 960). The text shown is the result passed in, which can be
        // "" for logged-out users, and the window dims until the popup is dismissed.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        shareSucessPopu = new ShareSucessPopu(this, result);
        shareSucessPopu.showAtLocation(specialAuthorF, Gravity.NO_GRAVITY, (w * 3) / 10, h / 2);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        shareSucessPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void showAuothorPrompt() {
        // Shows the author hint only when it has not been recorded and the share hint has been,
        // anchored at 37 dp by 265 dp. Dismissal saves "1" and restores the window alpha.
        if (TextUtils.isEmpty(application.getPromptedAuthor()) && !TextUtils.isEmpty(application.getSpecialSharePromped())) { //只有未提示过才提示
            specialActivityAuthPopu.showAtLocation(llytSpecialAuthorBg, Gravity.NO_GRAVITY, CommonTools.dip2px(this, 37), CommonTools.dip2px(this, 265));
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
            specialActivityAuthPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    application.savePrompted("1");
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }

    private void showTasteFresh() {
        // The taste-fresh section and its memo appear whenever the detail has one. Image, price,
        // name and the tap target are set only when the picture list is non-empty, and they use
        // the first picture. Tapping the background opens the native product page with
        // FLAG_ACTIVITY_NEW_TASK added.
        final TasteFresh tasteFresh = specialDetail.getTasteFresh();
        if (tasteFresh != null) {
            final String content = tasteFresh.getTasteFreshMemo();
            llytSpecialTastFresh.setVisibility(View.VISIBLE);
            tvSpecialFreshTastedetail.setText(content);
            List<SpecialItemPicture> spcialItemPictureTasteFresh = tasteFresh.getSpecialItemPictureList();
            if (spcialItemPictureTasteFresh != null && spcialItemPictureTasteFresh.size() > 0) {
                final String picture = spcialItemPictureTasteFresh.get(0).getPicture();

                specialDetailimageLoader.displayImage(picture, ivSpecialDetailTastFresh, CommonTools.HDefines.getImageOtion(Build.MODEL, Build.VERSION.RELEASE));
                tvSpecialTastFreshPrice.setText(tasteFresh.getPrice());
                tvSpecialTastFreshName.setText(tasteFresh.getName());
                llytastefreshbackground.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        Intent productIntent = new Intent(SpecialDetailRecommendActivity.this, HProductDetailedPage.class);
                        productIntent.putExtra(CommonTools.HDefines.PRODUCT_ID, tasteFresh.getId());
                        productIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(productIntent);
                    }
                });

                // The winner link appears only for a non-empty taste-fresh url. It opens the web
                // view titled with R.string.activity_product_winner_title and passes the first
                // picture and the memo as the page's share picture and content.
                if (!TextUtils.isEmpty(tasteFresh.getTasteFreshUrl())) {
                    tvspecialTasteUrl.setVisibility(View.VISIBLE);
                    tasteFreshDivide.setVisibility(View.VISIBLE);    //分割线
                    final String finalPicture = picture;
                    final String finalContent = content;
                    tvspecialTasteUrl.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailRecommendActivity.this,
                                    HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL,
                                    tasteFresh.getTasteFreshUrl());
                            intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE,
                                    getString(R.string.activity_product_winner_title).toString());
                            intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL,
                                    finalPicture);
                            intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT,
                                    finalContent);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Binds views, listeners and drawables. It must run before any renderer, because those write
     * into these fields. The bottom share bar starts GONE here and only a renderer makes it
     * VISIBLE.
     */
    private void initViews() {
        specialDivider = findViewById(R.id.specialDivider);
        tasteFreshDivide = findViewById(R.id.tasteFreshDivide);
        tasteFreshDivide2 = findViewById(R.id.tasteFreshDivide2);
        specialActivityAuthPopu = new SpecialActivityAuthPopu(this);
        imageSpecialDetailActivity = (ImageView) findViewById(R.id.imageSpecialDetailActivity);
        btnGotoSpecialTop = (Button) findViewById(R.id.btnGotoSpecialTop);
        specialAuthorF = (FrameLayout) findViewById(R.id.specialAuthorF);
        llytSpecialAuthorBg = (LinearLayout) findViewById(R.id.llytSpecialAuthorBg);
        btnGotoSpecialTop.setOnClickListener(this);

        imageSpecialAuthorPlus = (ImageView) findViewById(R.id.imageSpecialAuthorPlus);
        tvSpeciaAuthor = (TextView) findViewById(R.id.tvSpeciaAuthor);
        tvSpeciaAuthor.setOnClickListener(this);

        tasteFreshDivide = findViewById(R.id.tasteFreshDivide);
        tvspecialTasteUrl = (TextView) findViewById(R.id.tvspecialTasteUrl);
        tvSpecialTastFreshPrice = (TextView) findViewById(R.id.tvSpecialTastFreshPrice);
        tvSpecialTastFreshName = (TextView) findViewById(R.id.tvSpecialTastFreshName);
        tvSpecialFreshTastedetail = (TextView) findViewById(R.id.tvSpecialFreshTastedetail);
        llytSpecialTastFresh = (LinearLayout) findViewById(R.id.llytSpecialTastFresh);  //尝新内容体
        ivSpecialDetailTastFresh = (ImageView) findViewById(R.id.ivSpecialDetailTastFresh);
        llytastefreshbackground = (LinearLayout) findViewById(R.id.activity_taste_fresh_layout);
        /**
         * 底部分隔
         */
        bottomDivider = findViewById(R.id.bottomDivider);
        llytSpecialDetailBar = (RelativeLayout) findViewById(R.id.llytSpecialDetailBar);  //头部bar
        rltSpecialDetailPrpgresBg = (RelativeLayout) findViewById(R.id.rltSpecialDetailPrpgresBg); //进度条
        /**
         * 底部分享栏
         */
        llytSpecialShare = (LinearLayout) findViewById(R.id.llytSpecialShare);
        // GONE is not INVISIBLE, so the scroll callbacks, which test for INVISIBLE before sliding
        // the bar back, leave it hidden until data has rendered.
        llytSpecialShare.setVisibility(View.GONE);
        srollViewSpecial = (CustomScrollView) findViewById(R.id.srollViewSpecial);
        // The scroll view reports bottom, up, down and top events to this activity, and
        // SpecialScroviewOnTouch marks the end of each touch gesture.
        srollViewSpecial.setScrollListener(this);
        srollViewSpecial = (CustomScrollView) findViewById(R.id.srollViewSpecial);
        srollViewSpecial.setOnTouchListener(new SpecialScroviewOnTouch());
        /**
         * 大家选择
         */
        llytSpecialDetailBiggerChoice = (LinearLayout) findViewById(R.id.llytSpecialDetailBiggerChoice);
        imSpecialMore = (ImageView) findViewById(R.id.imSpecialMore);
        tvSpecialMoreMaintitle = (TextView) findViewById(R.id.tvSpecialMoreMaintitle);
        //专家介绍
        llytSpecialDetailExpert = (LinearLayout) findViewById(R.id.llytSpecialDetailExpert);  //专家背景装饰
        tvExpertName = (TextView) findViewById(R.id.tvExpertName); //专家名
        tvExpertName.setOnClickListener(this);
        tvExpertDetailContent = (TextView) findViewById(R.id.tvExpertDetailContent); //专家头衔
        circleImageView = (CircleImageView) findViewById(R.id.ivPersonalHead);    //专家图片
        circleImageView.setOnClickListener(this);
        //看这里
        llytSpecialDetailFreshMore = (LinearLayout) findViewById(R.id.llytSpecialDetailFreshMore);
        tvSpeciaFreshMore = (TextView) findViewById(R.id.tvSpeciaFreshMore);
        //back事件
        findViewById(R.id.llytSpecialdetailBackB).setOnClickListener(this);
        //评论
        findViewById(R.id.llytcomment).setOnClickListener(this);
        //分享
        findViewById(R.id.llytShare).setOnClickListener(this);
        //分享栏
        llytSpecialShareBg = (LinearLayout) findViewById(R.id.llytSpecialShareBg);
        loadingProgress = (GarviNexAnimation) findViewById(R.id.loadingProgress);
        llytSpecialDetailFreshpoint = (LinearLayout) findViewById(R.id.llytSpecialDetailFreshTalk);
        llytSpecialShare = (LinearLayout) findViewById(R.id.llytSpecialShare);
        btnSpecialShareQQ = (Button) findViewById(R.id.btnSpecialShareQQ);
        btnSpecialShareQQ.setOnClickListener(this);
        favoriteCollectioned = getResources().getDrawable(R.mipmap.special_detail_solid_heart);
        favoriteItemCollection = getResources().getDrawable(R.mipmap.activity_special_item_collection);
        favoriteItemCollectioned = getResources().getDrawable(R.mipmap.activity_special_item_collectioned);
        favoriteNotCollection = getResources().getDrawable(R.mipmap.activity_specialdetail_notclollection);
        // This service key is the same one onActivityResult uses to find the SSO handler for
        // returning share logins.
        umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        btnSpecialShareSina = (Button) findViewById(R.id.btnSpecialShareSina);
        btnSpecialShareSina.setOnClickListener(this);
        btnSpecialShareFridends = (Button) findViewById(R.id.btnSpecialShareFridends);
        btnSpecialShareFridends.setOnClickListener(this);
        btnSpecialShareWX = (Button) findViewById(R.id.btnSpecialShareWX);
        btnSpecialShareWX.setOnClickListener(this);
        llytSpeciaShelLlyt = (LinearLayout) findViewById(R.id.llytSpeciaShelLlyt);
        imageCollectionIm = (ImageView) findViewById(R.id.imageCollectionIm);
        imageCollectionIm.setOnClickListener(this);
        llytSpecialCollection = (LinearLayout) findViewById(R.id.llytSpecialCollection);
        llytSpecialCollection.setOnClickListener(this);
        tvCollection = (TextView) findViewById(R.id.tvCollection);
        tvCollection.setOnClickListener(this);
        tvSpecialHeadTitle = (TextView) findViewById(R.id.tvSpecialHeadTitle);
        tvSpeciaTips = (TextView) findViewById(R.id.tvSpeciaTips);
        tvSpecialHeadDetail = (MixtureText) findViewById(R.id.tvSpecialHeadSubtitle);
        rimageSpecialHead = (RoundedImageView) findViewById(R.id.rimageSpecialHead);
        llytSpecialDetail = (LinearLayout) findViewById(R.id.llytSpecialDetail);   //列表
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setOnClickListener(this);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvComment.setOnClickListener(this);
        imBack = (ImageView) findViewById(R.id.imBack);
        imBack.setOnClickListener(this);
        llytSpecialDetailBg = (RelativeLayout) findViewById(R.id.llytSpecialDetailBg);
        buttonSpeialDetailMe = (Button) findViewById(R.id.buttonSpeialDetailMe);
        buttonSpeialDetailMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Share, back, top, author, four direct shares, header favourite and comment taps all come
        // through here. The share and comment branches also log analytics events with fixed ids.
        // The author branch does nothing until an expert has loaded.
        switch (v.getId()) {
            case R.id.tvShare:
            case R.id.llytShare:
                share();
                MobclickAgent.onEvent(this, "020");
                break;
            case R.id.imBack:
            case R.id.llytSpecialdetailBackB:
                finishActivity(this);
                break;
            case R.id.btnGotoSpecialTop:
                srollViewSpecial.scrollTo(0, 0);
                break;
            case R.id.ivPersonalHead:
            case R.id.tvExpertName:
                if (expert != null){
                    Intent intent = new Intent();
                    intent.putExtra(IntentKey.AUTHOR_ID_KEY,expert.getId());
                    intent.setClass(this, HModel.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnSpecialShareWX:
                shareWeiX();
                break;
            case R.id.btnSpecialShareFridends:
                shareFriends();
                break;
            case R.id.btnSpecialShareSina:
                shareSina();
                break;
            case R.id.btnSpecialShareQQ:
                shareQQ();
                break;
            case R.id.llytSpecialCollection:
            case R.id.imageCollectionIm:
            case R.id.tvCollection:
                MobclickAgent.onEvent(this, "021");
                // The tag is read before the login check, but the branches below only use it for
                // logged-in users.
                String collectionTag = (String) imageCollectionIm.getTag();
                if (application.notLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // A favourited icon (tag "1") sends a delete request, any other an add
                    // request. The icon flips locally first, and the count shown is replaced by
                    // the server's count in the callback.
                    if (IsMyFavoriteTag.equals(collectionTag)) {
                        if (IsMyFavoriteTag.equals(collectionTag)) {  //判断金色
                            imageCollectionIm.setTag("");
                            imageCollectionIm.setImageDrawable(favoriteNotCollection);
                        } else {  //把灰色取消变成金色
                            int collectionNum = Integer.parseInt(tvCollection.getText().toString()) + 1;
                            tvCollection.setText(String.valueOf(collectionNum));
                            imageCollectionIm.setTag(IsMyFavoriteTag);
                            imageCollectionIm.setImageDrawable(favoriteCollectioned);
                        }
                        // The delete request carries SpecialId, PictureSize "3", the version name
                        // and the token. On failure DeleteSpecialFavoriteCallBack puts back the
                        // favourited tag and icon; on success the server's count replaces the
                        // text.
                        RequestParams params = new RequestParams();
                        params.add("SpecialId", specialDetail.getId());
                        params.add("PictureSize", "3");
                        params.add("Version", PackageUtil.getVersionName(this));
                        params.add("AccessToken", application.getLocalToken());
                        EnginFactory.getDeleteSpecialFavoriteRequest().request(this, params, new DeleteSpecialFavoriteCallBack());
                    } else {
                        if (IsMyFavoriteTag.equals(collectionTag)) {  //判断金色
                            imageCollectionIm.setTag("");
                            imageCollectionIm.setImageDrawable(favoriteNotCollection);  //金色变灰色
                        } else {  //把灰色取消变成金色
                            // An unfavourited heart raises the shown count by one at once, e.g.
                            // "12" becomes "13". Text that is not an integer makes
                            // Integer.parseInt throw NumberFormatException. If the add request
                            // fails, AddSpecialFavoriteCallBack takes the one back off.
                            int collectionNum = Integer.parseInt(tvCollection.getText().toString()) + 1;
                            tvCollection.setText(String.valueOf(collectionNum));
                            imageCollectionIm.setTag(IsMyFavoriteTag);
                            imageCollectionIm.setImageDrawable(favoriteCollectioned);
                        }
                        RequestParams params = new RequestParams();
                        params.add("SpecialId", specialDetail.getId());
                        params.add("Version", PackageUtil.getVersionName(this));
                        params.add("AccessToken", application.getLocalToken());
                        EnginFactory.getSpecialFavoriteRequest().request(this, params, new AddSpecialFavoriteCallBack());
                    }
                }
                break;
            case R.id.llytcomment:
            case R.id.tvComment:
                // The comment screen receives the id this page requested and comment type byte 1.
                Intent commentIntent = new Intent(this, CommentActivity.class);
                commentIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialDetailId);
                commentIntent.putExtra(IntentKey.COMMENTT_TYPE, (byte) 1);
                startActivity(commentIntent);
                MobclickAgent.onEvent(this, "022");
                break;
            default:
                break;
        }
    }

    /**
     * 分享QQ好友
     */
    private void shareQQ() {
        // Registers the QQ handler with the app id and key, fills the content with the special's
        // subtitle, title, share url and picture, sets it as the service's share media, then
        // shares directly. setShareMedia must come before directShare so this content is the one
        // posted. The result reaches shareListener.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(specialDetail.getSubTitle());
        //设置分享内容
        qqShareContent.setTitle(specialDetail.getMainTitle());
        //设置分享标题
        qqShareContent.setTargetUrl(specialDetail.getShareUrl());
        //设置分享内容的跳转URL
        qqShareContent.setShareImage(new UMImage(this, specialDetail.getPicture()));
        //设置分享图片
        umSocialService.setShareMedia(qqShareContent);
        //设置分享内容
        qqSsoHandler.addToSocialSDK();
        umSocialService.directShare(this, SHARE_MEDIA.QQ, shareListener);
    }

    /**
     * 分享新浪微博
     */
    private void shareSina() {
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        SinaShareContent sinaShareContent = new SinaShareContent();
        // The Sina text is the main title directly followed by the share url, with no separator,
        // plus the special's picture.
        sinaShareContent.setShareContent(specialDetail.getMainTitle() + specialDetail.getShareUrl());
        sinaShareContent.setShareImage(new UMImage(this, specialDetail.getPicture()));
        umSocialService.setShareMedia(sinaShareContent);
        sinaSsoHandler.addToSocialSDK();
        umSocialService.directShare(this, SHARE_MEDIA.SINA, shareListener);
    }

    /**
     * 分享朋友圈
     */
    private void shareFriends() {
        UMWXHandler wxCircleHandler = new UMWXHandler(this, SocialConstant.WX_APPID, SocialConstant.WX_APPSECRET);
        // setToCircle(true) turns this handler into the WeChat-moments target, built with both app
        // id and secret. The content fields match the QQ share.
        wxCircleHandler.setToCircle(true);
        CircleShareContent wxCircContent = new CircleShareContent();
        wxCircContent.setShareContent(specialDetail.getSubTitle());
        //分享内容
        wxCircContent.setTitle(specialDetail.getMainTitle());
        //分享标题
        wxCircContent.setTargetUrl(specialDetail.getShareUrl());
        //分享内容跳转URL
        wxCircContent.setShareImage(new UMImage(this, specialDetail.getPicture()));
        //分享图片
        umSocialService.setShareMedia(wxCircContent);
        wxCircleHandler.addToSocialSDK();
        umSocialService.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
    }

    /**
     * 分享微信好友
     */
    private void shareWeiX() {

        // The WeChat friends share registers its handler with the app id only and uses the same
        // subtitle, title, url and picture as the other targets.
        UMWXHandler wxHandler = new UMWXHandler(this, SocialConstant.WX_APPID);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(specialDetail.getSubTitle());//分享内容
        weixinContent.setTitle(specialDetail.getMainTitle());
        weixinContent.setTargetUrl(specialDetail.getShareUrl());
        weixinContent.setShareImage(new UMImage(this, specialDetail.getPicture()));
        umSocialService.setShareMedia(weixinContent);
        wxHandler.addToSocialSDK();
        umSocialService.directShare(this, SHARE_MEDIA.WEIXIN, shareListener);
    }

    @Override
    public void scrollBottom() {
        btnGotoSpecialTop.setVisibility(View.GONE);
        if (llytSpecialShare.getVisibility() == View.INVISIBLE) {  //如果底栏消失状态，则显示底栏
            llytSpecialShare.setVisibility(View.VISIBLE);
            TranslateAnimation showActionUp = new TranslateAnimation(0.0f, 0.0f, 150, 0);
            showActionUp.setDuration(DURATION_MILLIS);
            llytSpecialShare.startAnimation(showActionUp);
            showActionUp.setAnimationListener(new Animation.AnimationListener() {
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
        }
        if (llytSpecialDetailBar.getVisibility() == View.INVISIBLE) {
            Animation inTop = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);
            llytSpecialDetailBar.startAnimation(inTop);
            llytSpecialDetailBar.setVisibility(View.VISIBLE);
            inTop.setAnimationListener(new Animation.AnimationListener() {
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
        }
        bottomDivider.setVisibility(View.GONE);
    }

    @Override
    public void scrollUp() {
        srollViewSpecial.setIsBottom(true);
        btnGotoSpecialTop.setVisibility(View.VISIBLE);
        if (llytSpecialShare.getVisibility() == View.VISIBLE) {  //如果底栏显示，则隐藏底栏
            llytSpecialShare.setVisibility(View.INVISIBLE);
            Animation animBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
            llytSpecialShare.startAnimation(animBottomOut);
            animBottomOut.setAnimationListener(new Animation.AnimationListener() {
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
            Animation animTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
            llytSpecialDetailBar.startAnimation(animTopOut);
            llytSpecialDetailBar.setVisibility(View.INVISIBLE);
            animTopOut.setAnimationListener(new Animation.AnimationListener() {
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
            bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollDown() {
        srollViewSpecial.setIsBottom(true);
        btnGotoSpecialTop.setVisibility(View.VISIBLE);
        if (llytSpecialShare.getVisibility() == View.INVISIBLE) {  //如果底栏消失状态，则显示底栏
            TranslateAnimation showActionUp = new TranslateAnimation(0.0f, 0.0f, 150, 0);
            showActionUp.setDuration(DURATION_MILLIS);
            llytSpecialShare.setVisibility(View.VISIBLE);
            llytSpecialShare.startAnimation(showActionUp);
            showActionUp.setAnimationListener(new Animation.AnimationListener() {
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
        }
        if (llytSpecialDetailBar.getVisibility() == View.INVISIBLE) {
            llytSpecialDetailBar.setVisibility(View.VISIBLE);
            Animation inTop = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);
            llytSpecialDetailBar.startAnimation(inTop);
            inTop.setAnimationListener(new Animation.AnimationListener() {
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
        }
        bottomDivider.setVisibility(View.GONE);
    }

    @Override
    public void scrollTop() {
        srollViewSpecial.setIsBottom(true);
        btnGotoSpecialTop.setVisibility(View.GONE);
        if (llytSpecialShare.getVisibility() == View.INVISIBLE) {
            TranslateAnimation showActionUp = new TranslateAnimation(0.0f, 0.0f, 150, 0);
            showActionUp.setDuration(DURATION_MILLIS);
            llytSpecialShare.startAnimation(showActionUp);
            showActionUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llytSpecialShare.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (llytSpecialDetailBar.getVisibility() == View.INVISIBLE) {
            Animation inTop = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);
            llytSpecialDetailBar.startAnimation(inTop);
            inTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llytSpecialDetailBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
        }
        bottomDivider.setVisibility(View.GONE);

    }

    @Override
    public void onShareCompleted() {
        sendToServer();
    }
    /**
     * Opens the special-level share popup with the special's share url, titles and picture,
     * dimming the window to 0.6 until dismissal restores it.
     */
    public void share() {
        SharePopuwindow sharePopuwindow = new SharePopuwindow(this, specialDetail.getShareUrl(), specialDetail.getMainTitle(), specialDetail.getSubTitle(), specialDetail.getPicture());
        sharePopuwindow.setAnimationStyle(R.style.window_style);  //设置加载动画
        sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On ACTION_UP it tells the scroll view through setIsScrolling(true) that the finger has
     * lifted. It returns false so the scroll view still handles every event itself.
     */
    private final class SpecialScroviewOnTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    srollViewSpecial.setIsScrolling(true);
                    break;
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allNull();
        // Asks the JVM for a garbage collection after the activity is torn down; the call is a
        // hint and may be ignored.
        System.gc();
    }

    private void allNull() {

    }

    /**
     * The request's only entry back into the page. On success objects[0] becomes specialDetail,
     * and a non-null detail is rendered through showData. A null detail renders nothing and leaves
     * the progress views showing. Failure hides the progress views, leaving the page empty.
     */
    private final class SpecialCallBack implements ISpecialCallBack {

        @Override
        public void onSuccess(Object... objects) {
            specialDetail = (SpecialDetail) objects[0];
            if (specialDetail != null) {
                showData();
            }
        }

        @Override
        public void onFailure(int statu, String cause) {
            loadingProgress.setVisibility(View.GONE);
            rltSpecialDetailPrpgresBg.setVisibility(View.GONE);  //进度条隐藏
        }

    }

    /**
     * When both token and member id are empty, the score popup opens with "" and no request is
     * sent. Otherwise a share record is posted with the access token only, and the returned text
     * is shown in the popup. A failure shows nothing.
     */
    private void sendToServer() {
        if (TextUtils.isEmpty(application.getLocalToken()) && TextUtils.isEmpty(application.getMemberId())) {
            showShareSucess("");
        } else {
            RequestParams params = new RequestParams();
            params.add("AccessToken", application.getLocalToken());
            EnginFactory.getAddShareSpecialLogic().requst(this, params, new IAddShareSpecialCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    String result = (String) objects[0];
                    showShareSucess(result);
                }

                @Override
                public void onFailure(int status, String cause) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        // The page registers itself on every resume, so after returning from a stacked "fresh
        // more" page this instance is the registered listener again.
        super.onResume();
        application.setOnShareComplete(this);
     }

    /**
     * Opens the native product page for the given product id. Group and list pictures use this.
     */
    private void startProductDetail(String id) {
        Intent specialIntent = new Intent(this, HProductDetailedPage.class);
        specialIntent.putExtra(CommonTools.HDefines.PRODUCT_ID, id);
        SpecialDetailRecommendActivity.this.startActivity(specialIntent);
    }

    /**
     * Builds one row per recommendation and appends it to llytSpecialDetail. Each item's member
     * and picture are dereferenced without checks, so both must be non-null. A row holds the
     * avatar, the follow button, the picture loaded at its server size, the name, the time
     * formatted by DateUtils, the labels, the three counts and the buy state.
     */
    private void showResult(List<UserRecommentItem> recommentItemList) {
        UserRecommentItem userRecommentItem = null;
        for (int i = 0; i < recommentItemList.size(); i++) {
            userRecommentItem = recommentItemList.get(i);
            userRecommentItem.getUserRecommentPicture();
            UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
            Member member = userRecommentItem.getMember();
            String showTime = member.getAddDatetime();    //显示时间
            String price = userRecommentItem.getPrice();  //价格
            String desRe = userRecommentItem.getDetailContent();  //描述
            final String FollowMemberId = member.getId();  //关注ID
            member.getFollowNum();  //关注人数
            // FollowState is an Integer passed to an int parameter, so it is auto-unboxed and a
            // null state throws NullPointerException.
            Integer FollowState = member.getFollowState();  //关注状态
            RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.activity_recommend_found_listview_item, null);
            ImageView recommendItemPerson = (ImageView) itemHeaderView
                    .findViewById(R.id.recommendItemPerson);
            application.getImageLoader().displayImage(
                    member.getPicture(), recommendItemPerson,
                    CommonTools.HDefines.TOPIC_IMAGE_OPTION);
            final ImageView imageRecommendItem = (ImageView) itemHeaderView
                    .findViewById(R.id.imageRecommendItem);
            final ImageButton imageButtonFocus = (ImageButton) itemHeaderView
                    .findViewById(R.id.imageBtnAddFocus);
            imageButtonFocusState(imageButtonFocus, FollowState);
            imageButtonFocus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Following needs both a token and a member id, otherwise the login screen
                    // opens. A successful follow switches the button to the followed icon whatever
                    // its state was. There is no unfollow here, and a failure changes nothing.
                    if (TextUtils.isEmpty(application.getLocalToken())|| TextUtils.isEmpty(application.getMemberId()) ){
                        startActivity(new Intent(SpecialDetailRecommendActivity.this, LoginActivity.class));
                        return;
                    }
                    RequestParams params = new RequestParams();
                    params.add("AccessToken",application.getLocalToken());
                    params.add("FollowMemberId",FollowMemberId);
                    EnginFactory.getAddFlowMemberLogic().request(SpecialDetailRecommendActivity.this, params,new AddFlowMemberCallBack(){

                        @Override
                        public void onSuccess(Object... result) {
                            imageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
                        }

                        @Override
                        public void onFailure(int status, String cause) {

                        }});
                }
            });

            // The image is loaded at the server's width and height, and the bitmap is set on the
            // row's ImageView when loading completes, so the view stays empty until then.
            ImageSize imageSize = new ImageSize(userRecommentItemPicture.getPictureWidth(),
                    userRecommentItemPicture.getPictureHeight());
            application.getImageLoader().loadImage(userRecommentItemPicture.getPicture(), imageSize,
                    CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            imageRecommendItem.setImageBitmap(loadedImage);
                        }
                    });
            //名字
            TextView tvRecommendItemName = (TextView) itemHeaderView
                    .findViewById(R.id.tvRecommendItemName);
            tvRecommendItemName.setText(member.getName());
            //时间
            TextView tvRecommendItemTime = (TextView) itemHeaderView
                    .findViewById(R.id.tvRecommendItemTime);
            tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
            TextView tvRecommendItemDescDetail = (TextView) itemHeaderView
                    .findViewById(R.id.tvRecommendItemDescDetail);

            FlowLayout recFlt = (FlowLayout)itemHeaderView.findViewById(R.id.recFlt);
            addLables(recFlt,userRecommentItem.getSystemLableInfoList());
            LinearLayout layout = (LinearLayout)itemHeaderView.findViewById(R.id.llytReCollectionBg);
            TextView tvItemReCollection = (TextView) itemHeaderView.findViewById(R.id.tvItemReCollection);
            tvItemReCollection.setText(userRecommentItem.getFavoriteNum());
            TextView tvItemReCommentNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReCommentNum);
            tvItemReCommentNum.setText(userRecommentItem.getCommentNum());
            TextView tvItemReShareNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReShareNum);
            tvItemReShareNum.setText(userRecommentItem.getShareNum());
            Button  btnBuyRecommend = (Button)itemHeaderView.findViewById(R.id.btnBuyRecommend);
            LinearLayout layout1 = (LinearLayout)itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
            LinearLayout layout2 = (LinearLayout)itemHeaderView.findViewById(R.id.llytItemRecommendShare);
            // A non-empty price is written into the description view, but the later setText with
            // desRe replaces it, so that view ends showing the description either way. An empty
            // price disables the buy button and gives it recommend_buy_button as background.
            if (!TextUtils.isEmpty(price)){ //商品购买
                tvRecommendItemDescDetail.setText(price);
            }else {
                btnBuyRecommend.setEnabled(false);
                btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
            }
            //描述
            tvRecommendItemDescDetail.setText(desRe);
            llytSpecialDetail.addView(itemHeaderView);
        }
    }

    /**
     * Adds one tappable label per system label. Nothing is added for a null or empty list.
     * Selection lives only in each label's tag: "" when unselected and the label id followed by a
     * comma when selected. Example: id 7 gives "7,".
     */
    private void addLables(FlowLayout flowLayout, ArrayList<SystemLableInfo> systemLableInfos) {
        if (systemLableInfos != null  && systemLableInfos.size() > 0) {
            for (SystemLableInfo systemLableInfo :systemLableInfos) {
                RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(
                        R.layout.activity_up_lable_item, null);
                final TextView lableTv1 = (TextView)relativeLayout.findViewById(R.id.tvLableItem);
                Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_default);
                // Bounds are set to the drawable's minimum size before it becomes the label's
                // background, and the click handler does the same for each drawable it swaps in.
                pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                lableTv1.setBackground(pressedDrawable);
                final String perId = systemLableInfo.id+",";
                lableTv1.setText(systemLableInfo.name);
                // Every label starts unselected, with an empty tag and the default drawable as its
                // first background.
                relativeLayout.setTag("");
                flowLayout.addView(relativeLayout,FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String tagId = (String)relativeLayout.getTag();
                        // An empty tag means unselected. The tap switches to the pressed drawable
                        // and darker text and stores the id tag. A second tap restores the default
                        // drawable, grey text and the empty tag.
                        if(TextUtils.isEmpty(tagId)){
                            Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                            pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                            lableTv1.setBackground(pressedDrawable);
                            lableTv1.setTextColor(Color.parseColor("#66636b"));
                            relativeLayout.setTag(perId);
                        }else{
                            Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_default);
                            pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                            lableTv1.setBackground(pressedDrawable);
                            lableTv1.setTextColor(Color.parseColor("#8e8e8e"));
                            relativeLayout.setTag("");
                        }
                    }
                });
            }
        }

    }

    /**
     * Stores the state as the button's tag and picks its icon: 0 for not followed, 1 for followed,
     * 2 or 3 for the two-way icon. Any other value keeps the layout's background.
     */
    private void imageButtonFocusState(ImageButton imagebutton,int followstate){
        imagebutton.setTag(followstate);
        if (followstate ==  0 ){ //未关注
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
        }else if (1 == followstate){ //已关注
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
        }else if ( 2 == followstate || 3 == followstate){ //相互关注
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus_two));
        }
    }

    /**
     * Success replaces the header count with the server's string. Failure restores the favourited
     * tag and solid heart, since the click had already cleared them, and leaves the count text as
     * it was.
     */
    private final class DeleteSpecialFavoriteCallBack implements IDeleteSpecialFavoriteCallBack {
        @Override
        public void onSuccess(Object... objects) {
            String result = (String) objects[0];
            tvCollection.setText(String.valueOf(result));
        }

        @Override
        public void onFailure(int status, String cause) {
            imageCollectionIm.setTag(IsMyFavoriteTag);
            imageCollectionIm.setImageDrawable(favoriteCollectioned);
        }
    }

    // 发起收藏
    private class AddSpecialFavoriteCallBack implements IAddSpecialFavoriteCallBack {
        /**
         * Success replaces the count with the server's string. Failure undoes the click's local
         * change: it subtracts one from the shown count, e.g. "13" back to "12", clears the tag
         * and shows the outline heart.
         */
        @Override
        public void onSuccess(Object... objects) {
            String result = (String) objects[0];
            tvCollection.setText(String.valueOf(result));
        }

        @Override
        public void onFailure(int status, String cause) {
            int collectionNum = Integer.parseInt(tvCollection.getText().toString()) - 1;
            tvCollection.setText(String.valueOf(collectionNum));
            imageCollectionIm.setTag("");
            imageCollectionIm.setImageDrawable(favoriteNotCollection);
        }
    }
}
