/*
 * Shows one topic's detail page. The topic id from the launching intent goes out through
 * EnginFactory, and SpecialCallBack hands the returned SpecialDetail to showData, which builds the
 * page with notGroup() when ContentType is "2" and with group() otherwise. Both builders fill the
 * header, inflate a row per product or product group, add the expert, bigger-choice and
 * taste-fresh blocks, then show one-time prompts whose flags live in RefreshApplication. Favourite
 * controls flip their icon and tag before sending add or delete requests, and the callbacks write
 * back the server's count. CustomScrollView callbacks toggle the title bar, share bar and
 * back-to-top button.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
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
import com.garvinex.freshpoint.app.RefreshApplication.OnShareComplete;
import com.garvinex.freshpoint.business.BiggerChoice;
import com.garvinex.freshpoint.business.BiggerChoiceItem;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.business.FreshMore;
import com.garvinex.freshpoint.business.SpecialDetail;
import com.garvinex.freshpoint.business.SpecialDetailItem;
import com.garvinex.freshpoint.business.SpecialItemPicture;
import com.garvinex.freshpoint.business.SpecialProduct;
import com.garvinex.freshpoint.business.SpecialProductGroup;
import com.garvinex.freshpoint.business.TasteFresh;
import com.garvinex.freshpoint.customview.CategoryPopu;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.customview.CustomScrollView;
import com.garvinex.freshpoint.customview.CustomScrollView.ScrollListener;
import com.garvinex.freshpoint.customview.GarviNexAnimation;
import com.garvinex.freshpoint.customview.MixtureText;
import com.garvinex.freshpoint.customview.RoundedImageView;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.customview.ShareSucessPopu;
import com.garvinex.freshpoint.customview.SpecialActivityAuthPopu;
import com.garvinex.freshpoint.engin.addSpecialShare.IAddShareSpecialCallBack;
import com.garvinex.freshpoint.engin.addproductfavorite.IAddProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite.IDeleteProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.specialdetail.ISpecialCallBack;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.freshpoint.utils.CommonTools;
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
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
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
import java.util.Iterator;
import java.util.List;

/**
 * 专题详情页面
 */
 public class SpecialDetailActivity extends BaseActivity implements OnClickListener, ScrollListener, OnShareComplete
 { 
     /**
      * Replaced in getSpecialId by the intent extra, or by "17" when the extra is missing or
      * empty. It is sent as SpecialId in the detail request and handed to CommentActivity when the
      * comment area is tapped.
      */
     private String specialDetailId = ""; // 专题Id
     /**
      * Stays null until SpecialCallBack.onSuccess stores the parsed detail. The share methods,
      * share() and the topic favourite branch of onClick read it without checking, so those paths
      * assume the detail has already loaded.
      */
     private SpecialDetail specialDetail = null;// 专题的实体类
     
     /**
      * Made visible in two places: by showTasteFresh when the taste-fresh entry has a URL, and by
      * showActivity once the activity image has finished loading.
      */
     private View tasteFreshDivide;
     /**
      * Only showActivity's image-load completion makes this divider visible, so it stays hidden on
      * grouped pages, where showActivity is not called.
      */
     private View tasteFreshDivide2;
     
     private RoundedImageView rimageSpecialHead = null;// 专题的图片
     private TextView tvSpecialHeadTitle; // 专题的标题
     private MixtureText tvSpecialHeadDetail; // 专题的[副标题]详细描述
     private TextView tvComment;// 专题的[包括]评论
     private TextView tvShare; // 专题的[包括]分享
     private TextView tvCollection; // 专题的[包括]收藏
     private TextView tvSpeciaTips; // 专题中的Tip标签
     private TextView  tvSpeciaFreshMore; // ActivitySpeciaDetail
     private LinearLayout  llytSpecialDetailBiggerChoice;// ActivitySpeciaDetail
     private LinearLayout  llytSpecialDetailFreshMore;// ActivitySpeciaDetail
     private LinearLayout  llytSpecialDetailExpert;// ActivitySpeciaDetail
     private ImageView imSpecialMore;// ActivitySpeciaDetail
     private TextView tvSpecialMoreMaintitle;// ActivitySpeciaDetailitem
     private TextView tvExpertName;// ActivitySpeciaDetailexpert
     private View specialDivider;// ActivitySpeciaDetailexpert
     /**
      * Length in milliseconds of the TranslateAnimation that slides the bottom share bar up in
      * scrollBottom, scrollDown and scrollTop.
      */
     public static final int DURATION_MILLIS = 600;
     
     private TextView tvExpertDetailContent;// ActivitySpeciaDetailexpert
     private CircleImageView circleImageView;// ActivitySpeciaDetailexpert   
     private ImageView ivSpecialDetailTastFresh;// ActivitySpeciaDetailTasteFresh
     private TextView tvSpecialFreshTastedetail;// ActivitySpeciaDetailTasteFresh
     private TextView tvSpecialTastFreshName;// ActivitySpeciaDetailTasteFresh
     private TextView tvSpecialTastFreshPrice;// ActivitySpeciaDetailTasteFresh
     private TextView tvspecialTasteUrl;
     private LinearLayout llytastefreshbackground;// ActivitySpeciaDetail
     private LinearLayout llytSpecialTastFresh;// ActivitySpeciaDetail
     
     private LinearLayout  llytSpecialDetailFreshpoint;// ActivitySpeciaDetail
     private LinearLayout  llytSpeciaShelLlyt;// ActivitySpeciaDetail
     private RelativeLayout llytSpecialDetailBar;// 标题的背景
     private RelativeLayout rltSpecialDetailPrpgresBg;// 进度条的背景
     private LinearLayout llytSpecialShare; // 底部带有分享的背景View
     private GarviNexAnimation loadingProgress;// 加载的进度条
     private LinearLayout llytSpecialDetail; // 专题项的容器
     /**
      * Anchor view for the share-success popup that showShareSucess places at a computed screen
      * position.
      */
     private FrameLayout specialAuthorF;
     /**
      * Anchor view for the follow-author prompt shown by showAuothorPrompt.
      */
     private LinearLayout llytSpecialAuthorBg;
     private ImageView imageSpecialAuthorPlus = null;
     /**
      * Anchor for every SharePopuwindow, the topic-level one and the per-item ones, each shown at
      * Gravity.BOTTOM.
      */
     private RelativeLayout llytSpecialDetailBg;

     
     /**
      * Fetched once in initViews under the descriptor "com.umeng.share". Each share method
      * replaces its share media before calling directShare. onActivityResult looks up the same
      * descriptor to reach the SSO handlers.
      */
     private UMSocialService umSocialService = null; // 友盟的分享内容
     private  CustomScrollView srollViewSpecial;// 整个页面的滚动ScrollView
     private Button btnGotoSpecialTop; // 定位到顶部的按钮
     private LinearLayout llytSpecialShareBg;// 分享栏的背景
     private TextView tvSpeciaAuthor;
     /**
      * Reassigned for every inflated row in both layout builders, so after showData it refers only
      * to the last row's view.
      */
     private LinearLayout llytShowType; // ShowType布局
     private TextView tvSpecialGroupDetailSubtitle; // 组合的内容
     private LinearLayout llytSpecialCollection; // 专题的[包括]收藏
     private ImageView imageCollectionIm; // 专题的[包括]收藏的图片
     private ImageView imageSpecialDetailActivity;
     
     private  Button buttonSpeialDetailMe;
     /**
      * The first and last of these four drawables are for the topic-level favourite icon; the two
      * "Item" drawables are for the per-product favourite icons. initViews loads all four.
      */
     private Drawable favoriteCollectioned;
     private Drawable favoriteItemCollection;
     private Drawable favoriteItemCollectioned;
     private Drawable favoriteNotCollection;
     private View bottomDivider;
     
     /**
      * Copied from specialDetail by group() or notGroup() and compared with IsMyFavoriteTag to
      * pick the initial topic favourite icon.
      */
     private String IsMyFavorite ="";// 是否已经是收藏的
     /**
      * Does double duty: it is the server value that means "already a favourite" and also the tag
      * stored on imageCollectionIm. onClick compares that tag with it to choose between the delete
      * request and the add request.
      */
     private  String IsMyFavoriteTag = "1";
     
     /**
      * Supplies the access token, member id, login state and the stored prompt flags, and holds
      * the OnShareComplete listener that onResume and onDestroy set and clear.
      */
     private RefreshApplication application;
     /**
      * Set by group() or notGroup() from the detail. Taps on the expert name or head open HModel
      * only while it is non-null.
      */
     private Expert expert = null;
     
     private Button btnSpecialShareFridends;
     private Button btnSpecialShareWX;
     private Button btnSpecialShareSina;
     private Button btnSpecialShareQQ;
     /**
      * Replaced with a new popup on each showShareSucess call; the field only keeps the most
      * recent one.
      */
     private ShareSucessPopu shareSucessPopu;
     /**
      * Holds the process-wide ImageLoader singleton that initConfig initialises. Almost all images
      * on this page go through it; showActivity uses the application's loader instead.
      */
     private ImageLoader specialDetailimageLoader;
     private ImageView imBack;

     private void allNull()
     {
     }
     
     /**
      * Order matters here. setContentView must run before initViews looks up views, and initViews
      * must finish before getSpecialId starts the request, because the request's callback writes
      * into those views.
      */
     @Override
     protected void onCreate(Bundle savedInstanceState)
     { 
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_special_detail);
         application = (RefreshApplication) getApplication();
         addActivity(this);// 加入到栈
         initViews();// 初始化控件
         getSpecialId();// 获取专题的SpecialDetailId
         // specialDetailimageLoader is assigned only here, and showData calls displayImage on it,
         // so the detail callback must not be delivered before this call.
         initConfig();
     }
     
     /**
      * Builds one ImageLoaderConfiguration and initialises the shared ImageLoader with it. Because
      * getInstance() returns a singleton, this configuration applies to every other user of that
      * instance.
      */
     private void initConfig()
     {    
         // Three loader threads at priority 1, tasks run first-in-first-out, disk cache file names
         // made from the MD5 of the URL, and at most 60 files kept in the disk cache.
         ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                 this).threadPriority(1)
                 .discCacheFileNameGenerator(new Md5FileNameGenerator())
                 .tasksProcessingOrder(QueueProcessingType.FIFO)
                 .threadPoolSize(3).discCacheFileCount(60).build();
         
         specialDetailimageLoader = ImageLoader.getInstance();
         specialDetailimageLoader.init(config);
     }
     
     /**
      * 获取专题的Id并请求专题详情
      * */
     private void getSpecialId()
     {
         // Reads the topic key from the intent, builds the detail request and hands it to
         // EnginFactory. The result arrives in SpecialCallBack, which calls showData.
         specialDetailId = getIntent().getStringExtra(IntentKey.SPECIAL_ID_KEY);// 专题的主键
         // TextUtils.isEmpty treats a missing extra (null) the same as "", so both fall back to
         // the fixed id.
         if (TextUtils.isEmpty(specialDetailId))
         {
             specialDetailId = "17";
         }
         // Four parameters go out: the topic id, PictureSize "3", the stored access token and
         // Version "2.0".
         RequestParams params = new RequestParams();
         params.add("SpecialId", specialDetailId);
         params.add("PictureSize", "3");
         params.add("AccessToken", application.getLocalToken());
         params.add("Version","2.0");
         
         EnginFactory.getSpecialRequest().request(this, params, new SpecialCallBack());
     }
     
     /**
      * 显示专题的数据
      * */
     private void showData()
     {
         // Only the exact string "2" selects the non-grouped layout. Any other value, including a
         // null ContentType, goes to group(), because "2".equals(null) is false.
         String ContentType = specialDetail.getContentType();// 专题详情的类型
         if ("2".equals(ContentType))
         {
             notGroup();
         }else{
             group();
         }
     }
     
     /**
      * Builds the grouped layout. Each SpecialProductGroup becomes one inflated block, and each
      * product in it gets a numbered title, its pictures and a buy row with share, favourite and
      * "look" controls. The expert, bigger-choice and taste-fresh blocks follow, then the prompts.
      * Unlike notGroup(), it does not call showActivity.
      */
     private void group()
     {
         specialDivider.setVisibility(View.VISIBLE);
         // Loading is finished at this point, so the progress animation and its background are
         // hidden and the share bar, which initViews set to GONE, is shown.
         loadingProgress.setVisibility(View.GONE);
         rltSpecialDetailPrpgresBg.setVisibility(View.GONE);
         llytSpecialShareBg.setVisibility(View.VISIBLE);
         llytSpecialShare.setVisibility(View.VISIBLE);// 底部带有分享的背景View
         
         String strSpeciaFreshDetailTalk = specialDetail.getTip();
         // The tip area is revealed only when the tip text is non-empty. Otherwise it keeps
         // whatever visibility the layout gives it.
         if (!TextUtils.isEmpty(strSpeciaFreshDetailTalk))
         {
             llytSpecialDetailFreshpoint.setVisibility(View.VISIBLE);
         }
         
         // 是否是我的喜欢
          IsMyFavorite = specialDetail.getIsMyFavorite();
         // A value of "1" tags the icon with "1" and shows the favourited drawable. Any other
         // value, null included, tags it with "". onClick later reads this tag to decide which
         // request to send.
         if(IsMyFavoriteTag.equals(IsMyFavorite))
         {
             imageCollectionIm.setTag(IsMyFavoriteTag);
             imageCollectionIm.setImageDrawable(favoriteCollectioned);
         }else // 没有添加
         {
             imageCollectionIm.setTag("");
             imageCollectionIm.setImageDrawable(favoriteNotCollection);
         }
         // The header picture uses TOPIC_IMAGE_OPTION here, while notGroup() picks its options
         // from the device model and release.
         specialDetailimageLoader.displayImage(
                 specialDetail.getPicture(), rimageSpecialHead,
                 CommonTools.HDefines.TOPIC_IMAGE_OPTION);
         tvSpecialHeadTitle.setText(specialDetail.getMainTitle());// 专题的主标题
         tvSpecialHeadDetail.setText(this, specialDetail.getDetailContent());// 专题的副标题
         tvComment.setText(specialDetail.getCommentNum());
         tvShare.setText(specialDetail.getShareNum());
         tvCollection.setText(specialDetail.getFavoriteNum());
         
         String freshTalk = specialDetail.getTip();
         if(!TextUtils.isEmpty(freshTalk))
         {
            tvSpeciaTips.setText(specialDetail.getTip());// 专题中的Tip标签
         }
         // 更多专题
         FreshMore freshMore = specialDetail.getFreshMore();
         // The "more" block is shown only when the detail contains a FreshMore. Without one, the
         // block keeps its layout visibility and gets no click handler.
         if(freshMore !=null)
         {
             llytSpecialDetailFreshMore.setVisibility(View.VISIBLE);
             tvSpeciaFreshMore.setText(freshMore.getDetailContent());
             tvSpecialMoreMaintitle.setText(freshMore.getMainTitle());

             specialDetailimageLoader.displayImage(freshMore.getPicture(), imSpecialMore,
                     CommonTools.HDefines.getImageOtion(android.os.Build.MODEL,android.os.Build.VERSION.RELEASE)); 
             
             // A tap starts another SpecialDetailActivity for the FreshMore id, stacked above this
             // one. That is why onDestroy checks whether it is still the registered share listener
             // before clearing it.
             imSpecialMore.setOnClickListener(new OnClickListener()
             {
                 @Override
                 public void onClick(View v)
                 {
                     Intent specialIntent = new Intent(SpecialDetailActivity.this,
                             SpecialDetailActivity.class);
                     specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, freshMore.getId());
                     startActivity(specialIntent);
                 }
             });
         }
         
         // specialProduct is declared outside the loops, so after them it holds the last non-null
         // product processed; the hidden price text further down reads it. number counts appended
         // group blocks, starting at 1.
         SpecialProduct specialProduct = null;// 每个专题项的详情
         int number = 1;
         // 专题的列表项的集合
         List<SpecialProductGroup> specialProductGroupList = specialDetail.getProductGroupList();
         // A null or empty group list skips all product rows. The expert and later blocks are
         // still built.
         if (specialProductGroupList != null && specialProductGroupList.size() > 0) {
         SpecialProductGroup specialProductGroupitem = null;// 每个专题项的详情
         for (Iterator<SpecialProductGroup> iterator = specialProductGroupList
                 .iterator(); iterator.hasNext();)
         {
             specialProductGroupitem = iterator.next();
             // A null group entry returns from group() at once. The remaining groups, the expert,
             // bigger-choice and taste-fresh blocks and the prompts are all skipped.
             if (specialProductGroupitem == null)
             {
                 return;
             }

             // Inflated with a null parent; the block is attached to llytSpecialDetail only after
             // all of its products have been added.
             LinearLayout specialDetailItemView = (LinearLayout) LayoutInflater
                     .from(this).inflate(R.layout.activity_specialdetail_group_item, null);
             Button btnGotoProductDetail = (Button) specialDetailItemView.findViewById(R.id.btnSpecialGotoTaobao);
             llytShowType = (LinearLayout) specialDetailItemView.findViewById(R.id.llytShowType);// 类型
             tvSpecialGroupDetailSubtitle = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialGroupDetailSubtitle);// 详情描述
             TextView tvMainTitle = (TextView) specialDetailItemView.findViewById(R.id.tvMainTitle);// 主标题
             tvSpecialGroupDetailSubtitle.setVisibility(View.VISIBLE);
             String itemDetailContent = specialProductGroupitem.getDetailContent();
             tvSpecialGroupDetailSubtitle.setText(itemDetailContent);
             tvMainTitle.setText(specialProductGroupitem.getName());
             // 专题项的详情的集合
             List<SpecialProduct> specialProductList = specialProductGroupitem.getSpecialProductList();
             // A size is never negative, so this test passes for every non-null list. Only a null
             // product list skips the product loop.
             if (specialProductList != null && specialProductList.size() >= 0)
             {
             int proI = 0;
             String gName ="";
             String gDetailContent="";
             String gPrice="";
             String gFavoriteNum="";
             String gShareNum="";
             String gIsMyFavorite="";
             List<SpecialItemPicture> gSpecialItemPictureList;
             // The index loop is used because proI also numbers the title rows. Null products are
             // skipped with continue but still use up an index.
             for (proI = 0; proI < specialProductList.size(); proI++)
             {
                 specialProduct = specialProductList.get(proI);
                 if (specialProduct == null) {
                     continue;
                 }
                 // Final copies let the click listeners created below capture this iteration's
                 // product, since specialProduct is reassigned on the next pass.
                 final SpecialProduct finalSpecialProduct1 = specialProduct;
                 String gProductId = specialProduct.getId();
                 gName = specialProduct.getName();
                 gDetailContent = specialProduct.getDetailContent();
                 gPrice = specialProduct.getPrice();
                 specialProduct.getShowType();
                 specialProduct.getSource();
                 specialProduct.getUrl();
                 specialProduct.getTaoBaoCode();
                 specialProduct.getProductCode();
                 specialProduct.getIsShopCERT();
                 specialProduct.getCommentNum();
                 gFavoriteNum = specialProduct.getFavoriteNum();
                 gShareNum = specialProduct.getShareNum();
                 gIsMyFavorite = specialProduct.getIsMyFavorite();
                 
                 gSpecialItemPictureList = specialProduct.getSpecialItemPictureList();// 图片的集合
                 // size() cannot be below zero, so only a null picture list skips the product. An
                 // empty list still produces the title and buy rows, just with no pictures.
                 if (gSpecialItemPictureList == null
                         || gSpecialItemPictureList.size() < 0)
                 {
                     continue;
                 }
                 // 每个商品的序号、标题和描述
                 LinearLayout llytTitleItem = (LinearLayout) LayoutInflater
                         .from(this).inflate(R.layout.activity_specialgroup_detail_title_item, null);
                 // Every product of the group appends into this one container, in a fixed order:
                 // its title row, then its pictures, then its buy row. Products therefore stack
                 // one after another inside the group block.
                 LinearLayout llytSpecialPicture = (LinearLayout)specialDetailItemView.findViewById(R.id.llytSpecialPicture);
                 TextView tvSpecialGroupPItemDetailContent = (TextView) llytTitleItem.findViewById(R.id.tvSpecialGroupPItemDetailContent);
                 tvSpecialGroupPItemDetailContent.setText(gDetailContent);
                 TextView tvSpecialGroupPItemMaintitle = (TextView) llytTitleItem.findViewById(R.id.tvSpecialGroupPItemMaintitle);
                 // The number comes from the list index, not from a count of rows shown. For the
                 // list [A, null, C] the titles read "1 、A" and "3 、C".
                 tvSpecialGroupPItemMaintitle.setText((proI + 1) + " 、" + gName);
                 llytSpecialPicture.addView(llytTitleItem);
                 String picture = "";
                 for (Iterator<SpecialItemPicture> iterator2 = gSpecialItemPictureList.iterator(); iterator2
                         .hasNext();)
                 {              
                     SpecialItemPicture gSpecialItemPicture = iterator2.next();    
                     
                     if (gSpecialItemPicture == null) // 是不是等于空
                     { 
                         continue;                        
                     }                      
                     // picture keeps the first non-empty picture of the non-null entries, which is
                     // the image given to the share popup. An empty list leaves it "".
                     picture = TextUtils.isEmpty(picture) ? gSpecialItemPicture.getPicture() : picture;
                     LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater
                       .from(SpecialDetailActivity.this).inflate(R.layout.activity_specialdetail_item_picture, null);
                     ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                     
                     // Tapping any picture of this product opens HProductDetailedPage with the
                     // product id, through startProductDetail.
                     imageViewGoods.setOnClickListener(new OnClickListener()
                     {
                         @Override
                         public void onClick(View v)
                         {
                             startProductDetail(finalSpecialProduct1.getId());
                         }
                     });
                     llytSpecialPicture = (LinearLayout)specialDetailItemView.findViewById(R.id.llytSpecialPicture);
                 
                     specialDetailimageLoader.displayImage(
                             gSpecialItemPicture.getPicture(), imageViewGoods,
                             CommonTools.HDefines.getImageOtion(android.os.Build.MODEL,android.os.Build.VERSION.RELEASE));     
                     llytSpecialPicture.addView(linearLayoutPicture);
                 }
                 
                 LinearLayout llytSpecialBuy = (LinearLayout)LayoutInflater
                                                 .from(SpecialDetailActivity.this)
                                                 .inflate(R.layout.activity_specialgroup_detail_buy_item, null);
                 TextView tvSpecialGroupPrice = (TextView) llytSpecialBuy.findViewById(R.id.tvSpecialGroupPrice);
                 ImageView imageItemGSpecialCollectionIm = (ImageView) llytSpecialBuy.findViewById(R.id.imageItemSpecialCollectionIm);
                 // Only the exact string "0" counts as not favourited. Any other value, null
                 // included, shows the favourited icon with the tag "COLLECTIONED", which the
                 // click handler below reads back.
                 if(("0").equals(gIsMyFavorite))
                 {
                     imageItemGSpecialCollectionIm.setTag("");
                     imageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                 }else
                 {
                     imageItemGSpecialCollectionIm.setTag("COLLECTIONED");
                     imageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                 }
                 
                 TextView tvGItemSpecialShare = (TextView) llytSpecialBuy.findViewById(R.id.tvItemSpecialShare);
                 tvGItemSpecialShare.setText(gShareNum);
                 final TextView tvItemSpecialGCollection = (TextView) llytSpecialBuy.findViewById(R.id.tvItemSpecialCollection);
                 tvItemSpecialGCollection.setText(gFavoriteNum);
                 
                 final ImageView finalImageItemGSpecialCollectionIm = imageItemGSpecialCollectionIm;
                 final String finalProductId = gProductId;
                 LinearLayout llytItemSpecialCollection = (LinearLayout) llytSpecialBuy.findViewById(R.id.llytItemSpecialCollection);
                 // A user who is not logged in is sent to LoginActivity and nothing else changes.
                 // Otherwise the tag on the icon decides between delete and add. The icon is
                 // switched before the request goes out, and the count text changes only when the
                 // server answers.
                 llytItemSpecialCollection.setOnClickListener(new OnClickListener()
                 {
                     @Override
                     public void onClick(View v)
                     {
                         if (application.notLogin()) // 未登录时先登录
                         {
                             startActivity(new Intent(SpecialDetailActivity.this,LoginActivity.class));
                         } else {
                             String  getTag= (String)finalImageItemGSpecialCollectionIm.getTag();
                             if("COLLECTIONED".equals(getTag))
                             {
                                 finalImageItemGSpecialCollectionIm.setTag("");
                                 finalImageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                 RequestParams params = new RequestParams();
                                 params.add("ProductId", finalProductId);
                                 params.add("AccessToken", application.getLocalToken());
                                 // The delete callback expects the new favourite count as a String
                                 // in objects[0]. Its failure handler is empty, so the icon keeps
                                 // the state it was switched to.
                                 final IDeleteProductFavoriteCallBack callBack = new IDeleteProductFavoriteCallBack()
                                 {
                                     public void onSuccess(Object... objects)
                                     {
                                         String result = (String) objects[0];
                                         tvItemSpecialGCollection.setText(result);
                                     }
                                     public void onFailure(int statu,
                                             String cause)
                                     {
                                     }
                                 };
    
                                 EnginFactory.getDeleteProductFavoriteRequest().request(
                                         SpecialDetailActivity.this, params, callBack);
                                 return;
                             }else
                             {
                                 // The add request also sends Version "2.1"; its callback reads
                                 // the count from objects[0] and a score from objects[1].
                                 finalImageItemGSpecialCollectionIm.setTag("COLLECTIONED");
                                 finalImageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                 RequestParams params = new RequestParams();
                                 params.put("ProductId",finalProductId);
                                 params.add("AccessToken", application.getLocalToken());
                                 params.add("Version","2.1");
                                 
                                 final IAddProductFavoriteCallBack callBack = new IAddProductFavoriteCallBack()
                                 {
    
                                     @Override
                                     public void onSuccess(Object... objects)
                                     {
                                         String result = (String) objects[0];
                                         String Score = (String) objects[1];
                                         // A Score of "-2" skips the success popup; any other
                                         // value, null included, is shown by showShareSucess. For
                                         // example {"8", "-2"} only sets the count to "8", while
                                         // {"8", "5"} also opens the popup with "5".
                                         if(!"-2".equals(Score))
                                         {
                                            showShareSucess(Score);
                                         }
                                         tvItemSpecialGCollection.setText(result);
                                     }
                                     public void onFailure(int statu,String cause)
                                     {}
                                 };
    
                                 EnginFactory.getProductFavoriteRequest().request(
                                         SpecialDetailActivity.this, params, callBack);
                             }
                         }
                     }
                 });
                 
                 // Captured after the picture loop has run, so the share popup gets this product's
                 // first non-empty picture, or "" if it has none.
                 final String finalPicture = picture;
                 LinearLayout llytItemShare =  (LinearLayout)llytSpecialBuy.findViewById(R.id.llytItemShare);
                 llytItemShare.setOnClickListener(new OnClickListener()
                 {
                     @Override
                     public void onClick(View v)
                     {
                         // The link shared is the product's own URL, but the title and subtitle
                         // are the topic's.
                         SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailActivity.this, finalSpecialProduct1.getUrl(), specialDetail.getMainTitle(),
                                 specialDetail.getSubTitle(),finalPicture);
                         sharePopuwindow.setAnimationStyle(R.style.window_style);   
                         sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);      
                             // The window is dimmed to alpha 0.6 while the popup is up. The same
                             // captured LayoutParams object is set back to 1 in onDismiss, so
                             // closing the popup restores full brightness.
                             final WindowManager.LayoutParams lp = getWindow().getAttributes();  
                             lp.alpha = 0.6f;  
                             getWindow().setAttributes(lp);  
                             sharePopuwindow.setOnDismissListener(new OnDismissListener() {  
                                 @Override  
                                 public void onDismiss() {  
                                     lp.alpha = 1f;  
                                     getWindow().setAttributes(lp);  
                                 }  
                             });  
                     }
                 });
                 
                 // The look button first shows the HAnimation find popup and then opens the
                 // product, by the rule explained below.
                 Button btnSpecialGroupLook = (Button) llytSpecialBuy.findViewById(R.id.btnSpecialGroupLook);
                 tvSpecialGroupPrice.setText(gPrice);
                 LinearLayout llytSpecialGroupBuy = (LinearLayout)specialDetailItemView.findViewById(R.id.llytSpecialGroupBuy);
                 llytSpecialGroupBuy.setVisibility(View.VISIBLE);
                 
                 llytSpecialPicture.addView(llytSpecialBuy);
                 
                 // 设置查看的监听事件
                 final String source = specialProduct.getSource();
                 final String url = specialProduct.getUrl();
                 final String productCode = specialProduct.getProductCode();
                 btnSpecialGroupLook.setOnClickListener(new OnClickListener()
                 { 
                     @Override
                     public void onClick(View v)
                     {
                         HAnimation hAnimation = new HAnimation();
                         hAnimation.popupFindWnd(SpecialDetailActivity.this);
                         // How the product opens: an empty product code opens
                         // HProductDetailWebView with the URL. A code with source "1" or "2" opens
                         // the Alibaba SDK item page. Any other source falls back to the web view.
                         // For example, code "556677" with source "2" calls
                         // showTaokeItemDetailByItemId with 556677L and 2, while the same code
                         // with source "3" opens the URL.
                         if (TextUtils.isEmpty(productCode)) {
                             Intent intent = new Intent();
                             intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                             intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                             startActivity(intent);
                         } else {
                             if ("1".equals(source) || "2".equals(source)) {
                                 // Long.parseLong throws NumberFormatException unless the code is
                                 // a plain decimal number, so the SDK branch needs numeric product
                                 // codes.
                                 long catId = Long.parseLong(productCode);
                                 TaokeParams taokeParams = new TaokeParams();
                                 taokeParams.pid = "YOUR_TAOKE_PID";
                                 AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailActivity.this,
                                         new TradeProcessCallback() {
                                             @Override
                                             public void onPaySuccess(TradeResult tradeResult) {
                                                 Toast.makeText(SpecialDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                             }
                                             @Override
                                             public void onFailure(int code, String msg) {
                                                 // Only QUERY_ORDER_RESULT_EXCEPTION shows a toast.
                                                 // Every other failure code returns without telling
                                                 // the user.
                                                 if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                     Toast.makeText(SpecialDetailActivity.this,
                                                             "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                                 }
                                             }
                                         }, null, catId, Integer.valueOf(source), null, taokeParams);
                             }
                             else{
                                 Intent intent = new Intent();
                                 intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                                 intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                 startActivity(intent);
                             }
                         }
                     }
                 });   
             }
             
             // 每个专题其他信息的呈现
             btnGotoProductDetail.setOnClickListener(new OnClickListener()
             {
                 @Override
                 public void onClick(View v)
                 {
                     
                 }
             });
             // The group's subtitle and price views are filled in but then hidden with GONE, so
             // only the title, the item number and the product rows show.
             MixtureText tvSubTitle = (MixtureText) specialDetailItemView.findViewById(R.id.tvSubTitleTail);// tvSpecialItemNum
             TextView tvSpecialItemNum = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialItemNum);// tvSpecialItemNum
             TextView tvSpecialPrice = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialPrice);// tvSpecialPrice
             tvSubTitle.setText(this, specialProductGroupitem.getDetailContent());
             tvSubTitle.setVisibility(View.GONE);
             // number starts at 1 and goes up once per group block appended, so the first group
             // gets SpecialDicUtils.getType(1), the second getType(2), and so on.
             tvSpecialItemNum.setText(SpecialDicUtils.getType(number++));
             tvSpecialPrice.setVisibility(View.GONE);
             // specialProduct is whatever the product loop left behind. For a group with no
             // non-null products it still holds an earlier group's product, or null, which gives
             // an empty price.
             tvSpecialPrice.setText(getResources().getString(R.string.price) + ":" +(specialProduct == null ? "" : specialProduct.getPrice()));
             // Blocks are appended in list order, and the shelf container is shown as soon as the
             // first one is added.
             llytSpecialDetail.addView(specialDetailItemView);
             llytSpeciaShelLlyt.setVisibility(View.VISIBLE);
             }
         } 
         }
         
         // The expert block is revealed only when an Expert is present. The same reference in the
         // field later decides whether expert taps open HModel.
         expert = specialDetail.getExpert();
         if(expert!=null)
         {    
             llytSpecialDetailExpert.setVisibility(View.VISIBLE);    // 专家布局
             tvExpertName.setText(expert.getName()); // 专家布局的主标题
             // An empty rank hides the detail line instead of showing blank text.
             String rank = expert.getRank();
             if(TextUtils.isEmpty(rank))
             {
                 tvExpertDetailContent.setVisibility(View.GONE);
             }else
             {
                 tvExpertDetailContent.setText(expert.getRank()); // 专家布局的副标题
             }
             
             // The image options are looked up with the device model plus "1", the same key
             // notGroup() uses for the header and expert pictures.
             specialDetailimageLoader.displayImage(expert.getPicture(), circleImageView
                     ,CommonTools.HDefines.getImageOtion(android.os.Build.MODEL + "1",android.os.Build.VERSION.RELEASE)); // 专家的图标
         }
         
         // A BiggerChoice produces one inflated block. Its non-null items each add a picture; the
         // title, subtitle and price are filled only when the item list is non-empty.
         BiggerChoice biggerChoice= specialDetail.getBiggerChoice();
         if(biggerChoice !=null)
         {
            LinearLayout linearSpecialBiggerChoiceItem = (LinearLayout)LayoutInflater.from(SpecialDetailActivity.this)
                    .inflate(R.layout.activity_specialdetail_item_biggerchoice, null); 
            linearSpecialBiggerChoiceItem.setVisibility(View.VISIBLE);
            llytSpecialDetailBiggerChoice.setVisibility(View.VISIBLE); 
            
            // The cast requires getBiggerChoiceItemList() to return an ArrayList at runtime; any
            // other List implementation would throw ClassCastException here.
            ArrayList<BiggerChoiceItem> biggerChoiceItems =  (ArrayList<BiggerChoiceItem>)biggerChoice.getBiggerChoiceItemList();
            if (biggerChoiceItems !=null && biggerChoiceItems.size()>0)
            {
                for (Iterator<BiggerChoiceItem>   iterator= biggerChoiceItems.iterator(); iterator.hasNext();)
                {
                    BiggerChoiceItem biggerChoiceItem = iterator.next();
                    if(biggerChoiceItem !=null )
                    {
                        View view = LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                        ImageView imageViewGoods = (ImageView) view.findViewById(R.id.ivGoodsImage);
                        specialDetailimageLoader.displayImage(biggerChoiceItem.getPicture(),
                                imageViewGoods,CommonTools.HDefines.getImageOtion(android.os.Build.MODEL,android.os.Build.VERSION.RELEASE));
                        
                        imageViewGoods.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                            }
                        });
                        LinearLayout llytSpecialPictureBgChoice = (LinearLayout)linearSpecialBiggerChoiceItem.findViewById(R.id.llytSpecialPictureBiggerChoice);
                        llytSpecialPictureBgChoice.addView(view);
                    }
                }
                
                TextView tvbigMainTitle = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvMainTitle);
                MixtureText tvBgSubTitle = (MixtureText) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSubTitleTail);
                // 点击进入商品详情
                final BiggerChoice finalBiggerChoice1 = biggerChoice;
                View btnSpecialBigChoiceGotoTaobao = linearSpecialBiggerChoiceItem.findViewById(R.id.btnSpecialBigChoiceGotoTaobao);
                btnSpecialBigChoiceGotoTaobao.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent specialIntent = new Intent(SpecialDetailActivity.this,HProductDetailedPage.class);
                        specialIntent.putExtra(CommonTools.HDefines.PRODUCT_ID,finalBiggerChoice1.getId());
                        startActivity(specialIntent);
                    } 
                    
                }); 
                TextView tvBgSpecialPrice = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSpecialPrice);
                tvbigMainTitle.setText(biggerChoice.getName());
                tvBgSubTitle.setText(SpecialDetailActivity.this,biggerChoice.getDetailContent());
                tvBgSpecialPrice.setText(getResources().getString(R.string.price) + ":" +biggerChoice.getPrice());
            }
            // The block is added even when the item list is null or empty, in which case it shows
            // with its layout's default texts.
            llytSpecialDetailBiggerChoice.addView(linearSpecialBiggerChoiceItem); 
         }
         
         // showAuothorPrompt runs before shareCategoryPromp, and that order decides which prompt a
         // first-time user sees; see showAuothorPrompt.
         showTasteFresh();
         showAuothorPrompt();
         shareCategoryPromp();
     }
     
    /**
     * 非组合的情况下显示界面
     **/
    private void notGroup() {
        specialDivider.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        rltSpecialDetailPrpgresBg.setVisibility(View.GONE);
        llytSpecialShareBg.setVisibility(View.VISIBLE);
        llytSpecialShare.setVisibility(View.VISIBLE);// 底部带有分享的背景View
        String strSpeciaFreshDetailTalk = specialDetail.getTip();
        if (!TextUtils.isEmpty(strSpeciaFreshDetailTalk)) {
            llytSpecialDetailFreshpoint.setVisibility(View.VISIBLE);
        }
        // 是否是我的喜欢
         IsMyFavorite = specialDetail.getIsMyFavorite();
        if (IsMyFavoriteTag.equals(IsMyFavorite)) {
            imageCollectionIm.setTag(IsMyFavoriteTag);
            imageCollectionIm.setImageDrawable(favoriteCollectioned);
        } else // 没有添加
        {
            imageCollectionIm.setTag("");
            imageCollectionIm.setImageDrawable(favoriteNotCollection);
        }
        SpecialDetailItem specialDetailItem = null;// 每个专题项的详情
        // Build.MODEL + 1 joins the model string and "1", so the options are looked up with the
        // same key the grouped expert image uses.
        specialDetailimageLoader.displayImage(specialDetail.getPicture(), rimageSpecialHead,CommonTools.HDefines.getImageOtion(android.os.Build.MODEL+1,android.os.Build.VERSION.RELEASE));
        tvSpecialHeadTitle.setText(specialDetail.getMainTitle());// 专题的主标题
        tvSpecialHeadDetail.setText(this, specialDetail.getDetailContent());// 专题的副标题
        tvComment.setText(specialDetail.getCommentNum());
        tvShare.setText(specialDetail.getShareNum());
        tvCollection.setText(specialDetail.getFavoriteNum());
        String freshTalk = specialDetail.getTip();
        if (!TextUtils.isEmpty(freshTalk)) {
            tvSpeciaTips.setText(specialDetail.getTip());// 专题中的Tip标签
        }
        
        // 更多专题
        FreshMore freshMore = specialDetail.getFreshMore();
        if (freshMore != null) {
            llytSpecialDetailFreshMore.setVisibility(View.VISIBLE);
            tvSpeciaFreshMore.setText(freshMore.getDetailContent());
            tvSpecialMoreMaintitle.setText(freshMore.getMainTitle());
            specialDetailimageLoader.displayImage(freshMore.getPicture(), imSpecialMore,
                    CommonTools.HDefines.getImageOtion(android.os.Build.MODEL, android.os.Build.VERSION.RELEASE));
            imSpecialMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent specialIntent = new Intent(SpecialDetailActivity.this, SpecialDetailActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, freshMore.getId());
                    startActivity(specialIntent);
                }
            });
        }

        // number is the running row number shown on each row; only rows actually appended advance
        // it.
        int number = 1;
        List<SpecialDetailItem> specialDetailItems = specialDetail.getListSpecialDetailItem();
        if (specialDetailItems != null && specialDetailItems.size() > 0) {

            for (Iterator<SpecialDetailItem> iterator = specialDetailItems.iterator(); iterator.hasNext();) {
                specialDetailItem = iterator.next();

                // As in group(), a null item returns from the whole method, so later rows, the
                // expert, bigger-choice, taste-fresh and activity blocks and the prompts are all
                // skipped.
                if (specialDetailItem == null) {
                    return;
                }
                // Unlike the group item layout, this row carries its own share, favourite and
                // certificate views, and its go button is made visible here.
                LinearLayout specialDetailItemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item, null);
                Button btnGotoProductDetail = (Button) specialDetailItemView.findViewById(R.id.btnSpecialGotoTaobao);
                btnGotoProductDetail.setVisibility(View.VISIBLE);
                llytShowType = (LinearLayout) specialDetailItemView
                        .findViewById(R.id.llytShowType);// 类型
                final SpecialDetailItem finalSpecialDetailItem = specialDetailItem;
                // Here the source is an int and is compared with 1 and 2 directly; the grouped and
                // bigger-choice paths compare strings instead.
                final int source = finalSpecialDetailItem.getSource();
                final  String taobaocode = finalSpecialDetailItem.getProductCode();
                final String url = finalSpecialDetailItem.getUrl();
                 String ShareNum = finalSpecialDetailItem.getShareNum();
                 String myFavorite = finalSpecialDetailItem.getMyFavorite();
                 final String ShareUrl = finalSpecialDetailItem.getShareUrl();
                TextView tvItemSpecialShare = (TextView) specialDetailItemView
                        .findViewById(R.id.tvItemSpecialShare);
                tvItemSpecialShare.setText(ShareNum);    
                TextView tvItemSpecialCollection = (TextView) specialDetailItemView
                        .findViewById(R.id.tvItemSpecialCollection);
                tvItemSpecialCollection.setText(myFavorite);
                // The certificate icon is shown only when IsShopCERT is 1, and tapping it opens
                // the certificated-shop popup.
                if ( finalSpecialDetailItem.getIsShopCERT() == 1 ){
                    ImageView certificatedStoredIv = (ImageView) specialDetailItemView
                            .findViewById(R.id.ivCertificatedStore);
                    certificatedStoredIv.setVisibility(View.VISIBLE);
                    certificatedStoredIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HAnimation animSet = new HAnimation();
                            animSet.popupCertificatedShopWnd(SpecialDetailActivity.this);
                        }
                    });
                }
                // For certified shops the recommend popup is posted 500 ms after the tap, then the
                // same routing as the grouped look button runs: an empty code opens the URL, a
                // source of 1 or 2 opens the SDK item page, anything else opens the URL.
                btnGotoProductDetail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( finalSpecialDetailItem.getIsShopCERT() == 1 ){
                            // The Handler is created during a click, on the main thread, so its
                            // Runnable runs on the main thread after the delay, once navigation
                            // has already started.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    HAnimation animSet = new HAnimation();
                                    animSet.popupRecommendWnd(SpecialDetailActivity.this, finalSpecialDetailItem.getSource(), 0);
                                }
                            }, 500);
                        }
                        if (TextUtils.isEmpty(taobaocode)) {
                            Intent intent = new Intent();
                            intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                            startActivity(intent);
                        } else {
                            if (1 == source || 2 == source) {
                                // As in the grouped path, the product code must parse as a long
                                // here, or Long.parseLong throws.
                                long catId = Long.parseLong(taobaocode);
                                TaokeParams taokeParams = new TaokeParams();
                                taokeParams.pid = "YOUR_TAOKE_PID";
                                AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailActivity.this,
                                        new TradeProcessCallback() {
                                            @Override
                                            public void onPaySuccess(TradeResult tradeResult) {
                                                Toast.makeText(SpecialDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void onFailure(int code, String msg) {
                                                if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                    Toast.makeText(SpecialDetailActivity.this,
                                                            "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, null, catId, source, null, taokeParams);
                            } else{
                                Intent intent = new Intent();
                                intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                                intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                startActivity(intent);
                            }
                        }
                    }
                });

                // 专题项的图片集合
                List<SpecialItemPicture> specialItemPictures = specialDetailItem.getSpecialPictures();                
                // A null picture list is swapped for an empty one, so the loop simply does not run
                // and the shared picture stays "".
                if (specialItemPictures == null) {
                    specialItemPictures = new ArrayList<SpecialItemPicture>();
                }
                SpecialItemPicture pictureItem = null;
                
                String picture = "";
                for (Iterator<SpecialItemPicture> iterator2 = specialItemPictures.iterator(); iterator2.hasNext();) {
                    pictureItem = iterator2.next();
                    if (pictureItem == null) // 是不是等于空
                    {
                        continue;
                    }
                    // As in the grouped layout, picture ends up as the first non-empty picture of
                    // the non-null entries and is used when sharing.
                    picture = TextUtils.isEmpty(picture) ? pictureItem.getPicture() : picture;
                    LinearLayout linearLayoutPicture = (LinearLayout) LayoutInflater.from(SpecialDetailActivity.this).inflate(R.layout.activity_specialdetail_item_picture, null);
                    ImageView imageViewGoods = (ImageView) linearLayoutPicture.findViewById(R.id.ivGoodsImage);
                    imageViewGoods.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startProductDetail(finalSpecialDetailItem.getId());
                        }
                    });
                    LinearLayout llytSpecialPicture = (LinearLayout) specialDetailItemView.findViewById(R.id.llytSpecialPicture);
                    specialDetailimageLoader.displayImage(pictureItem.getPicture(), imageViewGoods,
                            CommonTools.HDefines.getImageOtion(android.os.Build.MODEL, android.os.Build.VERSION.RELEASE));
                    llytSpecialPicture.addView(linearLayoutPicture);               
                }// 遍历图片
                // Holds the first non-empty picture of this item, or "". It becomes the image of
                // the row's share popup.
                final String finalPicture = picture;
                LinearLayout llytItemShare = (LinearLayout) specialDetailItemView.findViewById(R.id.llytItemShare);
                llytItemShare.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       
                        // Per-item shares use the item's ShareUrl with the topic's title and
                        // subtitle.
                        SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailActivity.this, ShareUrl, specialDetail.getMainTitle(),
                                specialDetail.getSubTitle(), finalPicture);
                        sharePopuwindow.setAnimationStyle(R.style.window_style);
                        sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
                        final WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.6f;
                        getWindow().setAttributes(lp);
                        sharePopuwindow.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                            }
                        });
                    }
                });

                // Only "0" means not favourited. Any other value shows the favourited icon and
                // tags it "COLLECTIONED" for the click handler.
                final ImageView imageItemSpecialCollectionIm = (ImageView) specialDetailItemView.findViewById(R.id.imageItemSpecialCollectionIm);
                if ("0".equals(specialDetailItem.getIsMyFavorite())) {
                    imageItemSpecialCollectionIm.setTag("");
                    imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                } else {
                    imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                    imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                }

                LinearLayout llytItemSpecialCollection = (LinearLayout) specialDetailItemView.findViewById(R.id.llytItemSpecialCollection);
                final SpecialDetailItem finalSpecialDetailItem1 = specialDetailItem;
                // Same toggle as the grouped rows: logged-out users go to login; otherwise the
                // icon is switched first, then a delete or add request is sent by product id, and
                // the server's count replaces the row's favourite number when it answers.
                llytItemSpecialCollection.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (application.notLogin()) // 未登录时先登录
                                {
                                    startActivity(new Intent(SpecialDetailActivity.this,LoginActivity.class));
                                } else {
                                    String getTag = (String) imageItemSpecialCollectionIm.getTag();
                                    if ("COLLECTIONED".equals(getTag)) {
                                        imageItemSpecialCollectionIm.setTag("");
                                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                        RequestParams params = new RequestParams();
                                        params.add("ProductId", finalSpecialDetailItem1.getId());
                                        params.add("AccessToken", application.getLocalToken());
                                        final IDeleteProductFavoriteCallBack callBack = new IDeleteProductFavoriteCallBack() {
                                            public void onSuccess(Object... objects) {
                                                String result = (String) objects[0];
                                                tvItemSpecialCollection.setText(result);
                                            }
                                            public void onFailure(int statu,
                                                    String cause) {
                                            }
                                        };
                                        EnginFactory.getDeleteProductFavoriteRequest().request(SpecialDetailActivity.this, params, callBack);
                                    } else {
                                        imageItemSpecialCollectionIm.setTag("COLLECTIONED");
                                        imageItemSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                        RequestParams params = new RequestParams();
                                        params.add("ProductId", finalSpecialDetailItem1.getId());
                                        params.add("AccessToken",application.getLocalToken());
                                        params.add("Version","2.1");
                                        // Any Score other than "-2" opens the success popup, and
                                        // the count text takes objects[0]. The failure handler is
                                        // empty.
                                        final IAddProductFavoriteCallBack callBack = new IAddProductFavoriteCallBack() {

                                            @Override
                                            public void onSuccess(
                                                    Object... objects) {
                                                String result = (String) objects[0];
                                                String Score = (String) objects[1];
                                                if(!"-2".equals(Score))
                                                {
                                                    showShareSucess(Score);
                                                }
                                                tvItemSpecialCollection.setText(result);
                                            }

                                            @Override
                                            public void onFailure(int statu,
                                                                  String cause) {
                                            }
                                        };

                                        EnginFactory.getProductFavoriteRequest().request(SpecialDetailActivity.this, params, callBack);
                                    }
                                }
                            }
                        });
                // The trailing comments on these lookups name one view id for all four; the ids in
                // the calls are the ones actually used.
                TextView tvMainTitle = (TextView) specialDetailItemView.findViewById(R.id.tvMainTitle);// tvSpecialItemNum
                MixtureText tvSubTitle = (MixtureText) specialDetailItemView.findViewById(R.id.tvSubTitleTail);// tvSpecialItemNum
                TextView tvSpecialItemNum = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialItemNum);// tvSpecialItemNum
                TextView tvSpecialPrice = (TextView) specialDetailItemView.findViewById(R.id.tvSpecialPrice);// tvSpecialPrice
                
                tvMainTitle.setText(specialDetailItem.getName());
                tvSubTitle.setText(this, specialDetailItem.getDetailContent());
                // Plain digits here ("1", "2", …), while group() formats its block numbers through
                // SpecialDicUtils.getType.
                tvSpecialItemNum.setText(String.valueOf(number++));
                // The price row stays visible in this layout and reads the localized price label,
                // a colon, then the item's price.
                tvSpecialPrice.setText(getResources().getString(R.string.price) + ":" + specialDetailItem.getPrice());
                llytSpecialDetail.addView(specialDetailItemView);
                llytSpeciaShelLlyt.setVisibility(View.VISIBLE);
            }
        }

            // Same expert handling as group(): the block is revealed only when an expert is
            // present, and an empty rank hides the second line.
            expert = specialDetail.getExpert();
            if (expert != null) {
                llytSpecialDetailExpert.setVisibility(View.VISIBLE); // 专家布局
                tvExpertName.setText(expert.getName()); // 专家布局的主标题
                String rank = expert.getRank();
                if (TextUtils.isEmpty(rank)) {
                    tvExpertDetailContent.setVisibility(View.GONE);
                } else {
                    tvExpertDetailContent.setText(expert.getRank()); // 专家布局的副标题
                }
                specialDetailimageLoader.displayImage(expert.getPicture(),
                        circleImageView,
                        CommonTools.HDefines.getImageOtion(android.os.Build.MODEL + 1, android.os.Build.VERSION.RELEASE)); // 专家的图标

            }

            // This path wires the block fully: share, favourite and product routing are bound per
            // item, and the block-level go button routes like the product rows.
            BiggerChoice biggerChoice = specialDetail.getBiggerChoice();
            if (biggerChoice != null) {
                LinearLayout linearSpecialBiggerChoiceItem = (LinearLayout) LayoutInflater
                        .from(SpecialDetailActivity.this).inflate(R.layout.activity_specialdetail_item_biggerchoice, null);
                linearSpecialBiggerChoiceItem.setVisibility(View.VISIBLE);
                llytSpecialDetailBiggerChoice.setVisibility(View.VISIBLE);
                ArrayList<BiggerChoiceItem> biggerChoiceItems = (ArrayList<BiggerChoiceItem>) biggerChoice
                        .getBiggerChoiceItemList();
                if (biggerChoiceItems != null && biggerChoiceItems.size() > 0) {
                    // 分享时使用第一张图片
                    final  String picture = biggerChoiceItems.get(0).getPicture();
                    for (Iterator<BiggerChoiceItem> iterator = biggerChoiceItems.iterator(); iterator
                            .hasNext();) {
                        BiggerChoiceItem biggerChoiceItem = iterator.next();
                        if (biggerChoiceItem != null) {
                            View view = LayoutInflater.from(this).inflate(R.layout.activity_specialdetail_item_picture, null);
                            ImageView imageViewGoods = (ImageView) view.findViewById(R.id.ivGoodsImage);

                            specialDetailimageLoader.displayImage(
                                    biggerChoiceItem.getPicture(), imageViewGoods,
                                    CommonTools.HDefines.getImageOtion( android.os.Build.MODEL,android.os.Build.VERSION.RELEASE));
                            // These lookups search the whole block, not the per-picture view, so
                            // each pass binds the same share, count and favourite controls with
                            // the same biggerChoice data. The last binding is identical to the
                            // first.
                            final BiggerChoice finalBiggerChoice = biggerChoice;
                            final  String taobaocode = finalBiggerChoice.getProductCode();
                            final String source = finalBiggerChoice.getSource();
                            final String url = finalBiggerChoice.getUrl();
                            
                            String ShareNum = finalBiggerChoice.getShareNum();
                            String myFavorite = finalBiggerChoice.getFavoriteNum();
                            TextView tvItemSpecialShare = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvItemSpecialShare);
                            tvItemSpecialShare.setText(ShareNum);    
                            TextView tvItemSpecialCollection = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvItemSpecialCollection);
                            tvItemSpecialCollection.setText(myFavorite);
                            LinearLayout llytItemShare = (LinearLayout) linearSpecialBiggerChoiceItem.findViewById(R.id.llytItemShare);
                            // The shared link is the bigger choice's URL, paired with the topic's
                            // title and subtitle and the first entry's picture.
                            llytItemShare.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   
                                    SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailActivity.this, finalBiggerChoice.getUrl(), specialDetail.getMainTitle(),
                                            specialDetail.getSubTitle(), picture);
                                    sharePopuwindow.setAnimationStyle(R.style.window_style);
                                    sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
                                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    lp.alpha = 0.6f;
                                    getWindow().setAttributes(lp);
                                    sharePopuwindow.setOnDismissListener(new OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            lp.alpha = 1f;
                                            getWindow().setAttributes(lp);
                                        }
                                    });
                                }
                            });
                            
                            // Only "0" shows the not-favourited icon with tag ""; any other value
                            // shows the favourited one tagged "COLLECTIONED".
                            final ImageView finalImageItemGSpecialCollectionIm = (ImageView) linearSpecialBiggerChoiceItem.findViewById(R.id.imageItemSpecialCollectionIm);
                            if ("0".equals(finalBiggerChoice.getIsMyFavorite())) {
                                finalImageItemGSpecialCollectionIm.setTag("");
                                finalImageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                            } else {
                                finalImageItemGSpecialCollectionIm.setTag("COLLECTIONED");
                                finalImageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                            }
                            
                            LinearLayout llytBigSpecialCollection =  (LinearLayout)linearSpecialBiggerChoiceItem.findViewById(R.id.llytItemSpecialCollection);
                            // Toggles favourite by the bigger choice's id in the same way as the
                            // product rows: login first, icon switched before the request, count
                            // written back from objects[0].
                            llytBigSpecialCollection.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (application.notLogin()) // 未登录时先登录
                                    {
                                        startActivity(new Intent(SpecialDetailActivity.this,LoginActivity.class));
                                    } else {
                                        String  getTag= (String)finalImageItemGSpecialCollectionIm.getTag();
                                        if("COLLECTIONED".equals(getTag))
                                        {
                                            finalImageItemGSpecialCollectionIm.setTag("");
                                            finalImageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollection);
                                            RequestParams params = new RequestParams();
                                            params.add("ProductId", finalBiggerChoice.getId());
                                            params.add("AccessToken", application.getLocalToken());
                                            final IDeleteProductFavoriteCallBack callBack = new IDeleteProductFavoriteCallBack()
                                            {
                                                public void onSuccess(Object... objects)
                                                {
                                                    String result = (String) objects[0];
                                                    tvItemSpecialCollection.setText(result);
                                                }
                                                public void onFailure(int statu,
                                                        String cause)
                                                {
                                                }
                                            };

                                            EnginFactory.getDeleteProductFavoriteRequest().request(
                                                    SpecialDetailActivity.this, params, callBack);
                                            return;
                                        }else
                                        {
                                            finalImageItemGSpecialCollectionIm.setTag("COLLECTIONED");
                                            finalImageItemGSpecialCollectionIm.setImageDrawable(favoriteItemCollectioned);
                                            RequestParams params = new RequestParams();
                                            params.add("ProductId", finalBiggerChoice.getId());
                                            params.add("AccessToken", application.getLocalToken());
                                            params.add("Version","2.1");
                                            final IAddProductFavoriteCallBack callBack = new IAddProductFavoriteCallBack()
                                            {
                                                @Override
                                                public void onSuccess(Object... objects)
                                                {
                                                    String result = (String) objects[0];
                                                    String Score = (String) objects[1];
                                                    if(!"-2".equals(Score))
                                                    {
                                                        showShareSucess(Score);
                                                    }
                                                    tvItemSpecialCollection.setText(result);
                                                }
                                                public void onFailure(int statu,String cause)
                                                {}
                                            };

                                            EnginFactory.getProductFavoriteRequest().request(
                                                    SpecialDetailActivity.this, params, callBack);
                                        }
                                    }
                                }
                            });
                            
                            // Tapping a picture routes the whole bigger choice. An empty code
                            // opens the URL; source "1" or "2" opens the SDK page with
                            // Integer.parseInt(source); anything else opens the URL.
                            imageViewGoods.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(taobaocode)) {
                                        Intent intent = new Intent();
                                        intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                                        intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                        startActivity(intent);
                                    } else {
                                        if (("1").equals(source) || ("2").equals(source)) {
                                            long catId = Long.parseLong(taobaocode);
                                            TaokeParams taokeParams = new TaokeParams();
                                            taokeParams.pid = "YOUR_TAOKE_PID";
                                            AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailActivity.this,
                                                    new TradeProcessCallback() {
                                                        @Override
                                                        public void onPaySuccess(TradeResult tradeResult) {
                                                            Toast.makeText(SpecialDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                        @Override
                                                        public void onFailure(int code, String msg) {
                                                            if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                                Toast.makeText(SpecialDetailActivity.this,
                                                                        "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }, null, catId, Integer.parseInt(source), null, taokeParams);
                                        } else{
                                            Intent intent = new Intent();
                                            intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            LinearLayout llytSpecialPictureBgChoice = (LinearLayout) linearSpecialBiggerChoiceItem
                                    .findViewById(R.id.llytSpecialPictureBiggerChoice);
                            llytSpecialPictureBgChoice.addView(view);
                        }
                    }
                    // Captured again after the loop because the copies inside it are scoped to
                    // each pass; the go button below needs its own finals.
                    final BiggerChoice finalBiggerChoice = biggerChoice;
                    final  String taobaocode = finalBiggerChoice.getProductCode();
                    final String source = finalBiggerChoice.getSource();
                    final String url = finalBiggerChoice.getUrl();

                    TextView tvbigMainTitle = (TextView) linearSpecialBiggerChoiceItem.findViewById(R.id.tvMainTitle);
                    MixtureText tvBgSubTitle = (MixtureText) linearSpecialBiggerChoiceItem.findViewById(R.id.tvSubTitleTail);

                    View btnSpecialBigChoiceGotoTaobao = linearSpecialBiggerChoiceItem
                            .findViewById(R.id.btnSpecialBigChoiceGotoTaobao);
                    // Same routing as the picture taps. Both need a numeric product code for the
                    // SDK branch, because Long.parseLong throws otherwise.
                    btnSpecialBigChoiceGotoTaobao.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(taobaocode)) {
                                Intent intent = new Intent();
                                intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                                intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                startActivity(intent);
                            } else {
                                if (("1").equals(source) || ("2").equals(source)) {
                                    long catId = Long.parseLong(taobaocode);
                                    TaokeParams taokeParams = new TaokeParams();
                                    taokeParams.pid = "YOUR_TAOKE_PID";
                                    AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(SpecialDetailActivity.this,
                                            new TradeProcessCallback() {
                                                @Override
                                                public void onPaySuccess(TradeResult tradeResult) {
                                                    Toast.makeText(SpecialDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                }
                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                                        Toast.makeText(SpecialDetailActivity.this,
                                                                "确认交易订单失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, null, catId, Integer.parseInt(source), null, taokeParams);
                                } else{
                                    Intent intent = new Intent();
                                    intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, url);
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                    TextView tvBgSpecialPrice = (TextView) linearSpecialBiggerChoiceItem
                            .findViewById(R.id.tvSpecialPrice);
                    tvbigMainTitle.setText(biggerChoice.getName());
                    tvBgSubTitle.setText(SpecialDetailActivity.this, biggerChoice.getDetailContent());
                    tvBgSpecialPrice.setText(getResources().getString(R.string.price) + ":" + biggerChoice.getPrice());
                }
                // As in group(), the block is added even when it has no items, in which case its
                // texts stay at the layout defaults.
                llytSpecialDetailBiggerChoice.addView(linearSpecialBiggerChoiceItem);
            }

            // showActivity is called only on this path, so the activity image and the second
            // taste-fresh divider never appear on grouped pages.
            showTasteFresh();
            showAuothorPrompt();
            showActivity();
            shareCategoryPromp();
    }

     /**运营活动的图片*/
     private void showActivity(){   
         final HPopupWndDataInfo hPopupWndDataInfo = specialDetail.gethPopupWndDataInfo();
         if(hPopupWndDataInfo != null){
             ImageLoader imageLoader = application.getImageLoader();
             // The target size comes from the data's picWidth and picHeight, so the loader decodes
             // to that size instead of the picture's full size.
             ImageSize mImageSize = new ImageSize(hPopupWndDataInfo.getPicWidth(), hPopupWndDataInfo.getPicHeight());
             imageLoader.loadImage(hPopupWndDataInfo.getPic(), mImageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener()
             {
                 @Override
                 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                 {
                     super.onLoadingComplete(imageUri, view, loadedImage);
                     // The image and both dividers appear only on a successful load. A failed load
                     // leaves the image empty and the dividers in their layout state.
                     imageSpecialDetailActivity.setImageBitmap(loadedImage);
                     tasteFreshDivide.setVisibility(View.VISIBLE);
                     tasteFreshDivide2.setVisibility(View.VISIBLE);
                 }
             });      
             // Opens the activity page in HProductDetailWebView, passing its picture as the share
             // image along with its title and URL.
             imageSpecialDetailActivity.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent productDetail = new Intent(SpecialDetailActivity.this, HProductDetailWebView.class);
                     productDetail.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL,hPopupWndDataInfo.getPic());
                     productDetail.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, hPopupWndDataInfo.getMainTitle());
                     productDetail.putExtra(CommonTools.HDefines.PRODUCT_URL, hPopupWndDataInfo.getUrl());
                     startActivity(productDetail);
                 }
             });
         }
     }
 
     /**分享进行提示*/
     private void shareCategoryPromp(){
         String categoryPrompted = application.getSpecialSharePromped(); // 是否已经提示过了
         // The flag is written only in onDismiss, so if the page closes while the popup is still
         // showing, it appears again on the next topic page.
         if(TextUtils.isEmpty(categoryPrompted)){
             int w = this.getWindowManager().getDefaultDisplay().getWidth();
             int h = this.getWindowManager().getDefaultDisplay().getHeight(); 
             
             CategoryPopu  categoryPopu = new CategoryPopu(SpecialDetailActivity.this);
             // x is two fifths of the screen width plus 20 px, using integer math; on a
             // 1080-px-wide screen that is 432 + 20 = 452. y is the screen height minus 45 + 164
             // dp, converted to pixels by CommonTools.dip2px.
             categoryPopu.showAtLocation((View) findViewById(R.id.llytShare), Gravity.NO_GRAVITY,w*2/5+20,h-CommonTools.dip2px(SpecialDetailActivity.this, 45+164));
             final WindowManager.LayoutParams lp = getWindow().getAttributes();
             lp.alpha = 0.6f;
             getWindow().setAttributes(lp);
             // Restores full window brightness and marks the prompt as shown, which also enables
             // showAuothorPrompt on later pages.
             categoryPopu.setOnDismissListener(new OnDismissListener()
             {
                 @Override
                 public void onDismiss()
                 {
                     lp.alpha = 1f;
                     getWindow().setAttributes(lp);
                     application.saveSharePrompt("1");
                 }
             });
         }   
     }
     /*
      * 显示分享成功的提示
      * */
     private void showShareSucess(String result)
     {
         int w = this.getWindowManager().getDefaultDisplay().getWidth();
         int h = this.getWindowManager().getDefaultDisplay().getHeight(); 
         shareSucessPopu = new ShareSucessPopu(SpecialDetailActivity.this,result);
         shareSucessPopu.showAtLocation(specialAuthorF, Gravity.NO_GRAVITY, w*3/10, h/2);
         final WindowManager.LayoutParams lp = getWindow().getAttributes();
         lp.alpha = 0.6f;
         getWindow().setAttributes(lp);
         shareSucessPopu.setOnDismissListener(new OnDismissListener()
         {
             @Override
             public void onDismiss()
             {
                 lp.alpha = 1f;
                 getWindow().setAttributes(lp);
             }
         });
     }
    /*
     * 关注主编
     * */
    private SpecialActivityAuthPopu specialActivityAuthPopu = null;

    /**
     * Shows the follow-author prompt at most once, and never before the share-category prompt has
     * been dismissed. showData calls this first, so on a first visit the share flag is still empty
     * and only the share prompt appears. On a later visit the share flag is set and the author
     * flag is not, so this prompt shows and the share prompt does not.
     */
    private void showAuothorPrompt() {
        String specialPromped = application.getPromptedAuthor();
        if (!TextUtils.isEmpty(specialPromped)) {
            return;
        }
        String categoryPrompted = application.getSpecialSharePromped(); // 是否已经提示过了
        if (!TextUtils.isEmpty(categoryPrompted)) {
            // The popup was created in initViews and is placed 37 dp from the left and 265 dp down
            // from the anchor's coordinate origin, converted to pixels by dip2px.
            specialActivityAuthPopu.showAtLocation(llytSpecialAuthorBg, Gravity.NO_GRAVITY, CommonTools.dip2px(this, 37),
                    CommonTools.dip2px(SpecialDetailActivity.this, 265));
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);

            // Saves the author flag on dismiss, so once the user closes this prompt it does not
            // come back, and undims the window.
            specialActivityAuthPopu.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    application.savePrompted("1");
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }
 

    /**
     * Fills the taste-fresh block from the detail when one exists. The memo text is set first;
     * everything else needs at least one picture, because the early return for a missing or empty
     * picture list also skips the name, the price and both click handlers.
     */
    private void showTasteFresh()
    {
        
        TasteFresh tasteFresh = specialDetail.getTasteFresh();
        if(tasteFresh != null)
        {
            final String content = tasteFresh.getTasteFreshMemo();
            llytSpecialTastFresh.setVisibility(View.VISIBLE);
            tvSpecialFreshTastedetail.setText(content);
            
            List<SpecialItemPicture> spcialItemPictureTasteFresh = tasteFresh.getSpecialItemPictureList();
            if (spcialItemPictureTasteFresh == null || spcialItemPictureTasteFresh.isEmpty())
            {
                return;
            }
            // Only the first picture is used. It is shown in the block and passed along as the
            // share picture of the URL page.
            String picture = spcialItemPictureTasteFresh.get(0).getPicture();
            
            // 图片的显示
            specialDetailimageLoader.displayImage(
                    picture, ivSpecialDetailTastFresh,
                    CommonTools.HDefines.getImageOtion(android.os.Build.MODEL, android.os.Build.VERSION.RELEASE));
            tvSpecialTastFreshPrice.setText(tasteFresh.getPrice());
            tvSpecialTastFreshName.setText(tasteFresh.getName());
           
            // A tap on the block background opens the product page by id. The
            // FLAG_ACTIVITY_NEW_TASK flag is added to this intent only.
            llytastefreshbackground.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent productIntent = new Intent(SpecialDetailActivity.this, HProductDetailedPage.class);
                    productIntent.putExtra(CommonTools.HDefines.PRODUCT_ID,tasteFresh.getId());
                    productIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(productIntent);
                }
            });
            
            // The link row and its divider appear only when a URL exists. Its page gets a fixed
            // title string, the first picture and the memo as share data.
            if(!TextUtils.isEmpty(tasteFresh.getTasteFreshUrl()))
            {
                tvspecialTasteUrl.setVisibility(View.VISIBLE);
                tasteFreshDivide.setVisibility(View.VISIBLE);
                final String finalPicture = picture;
                tvspecialTasteUrl.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        intent.setClass(SpecialDetailActivity.this, HProductDetailWebView.class);
                        intent.putExtra(CommonTools.HDefines.PRODUCT_URL,tasteFresh.getTasteFreshUrl());
                        intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, getString(R.string.activity_product_winner_title).toString());
                        intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL,finalPicture);
                        intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT,content);
                        startActivity(intent);
                    }
                });
            }
            
        }
    }
 
     /**
      * Looks up every fixed view, attaches this activity as the click handler for the header,
      * share, favourite and expert controls, registers the scroll and touch listeners, loads the
      * favourite drawables and creates the author prompt popup. It must run before any detail data
      * arrives.
      */
     private void initViews()
     {
         specialDivider = findViewById(R.id.specialDivider); 
         tasteFreshDivide = findViewById(R.id.tasteFreshDivide);
         tasteFreshDivide2 = findViewById(R.id.tasteFreshDivide2);
         
         // Created here, before any data loads, because showAuothorPrompt calls showAtLocation on
         // it without a null check.
         specialActivityAuthPopu = new SpecialActivityAuthPopu(SpecialDetailActivity.this);
         // 专题的活动图片
         imageSpecialDetailActivity = (ImageView) findViewById(R.id.imageSpecialDetailActivity);
         btnGotoSpecialTop = (Button) findViewById(R.id.btnGotoSpecialTop);// 回到顶部的按钮
         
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
         llytSpecialTastFresh = (LinearLayout) findViewById(R.id.llytSpecialTastFresh);
         ivSpecialDetailTastFresh = (ImageView) findViewById(R.id.ivSpecialDetailTastFresh);
         
         llytastefreshbackground = (LinearLayout)findViewById(R.id.activity_taste_fresh_layout);
         
         bottomDivider = findViewById(R.id.bottomDivider);
         
         llytSpecialDetailBar = (RelativeLayout) findViewById(R.id.llytSpecialDetailBar);// 标题的背景
         rltSpecialDetailPrpgresBg = (RelativeLayout) findViewById(R.id.rltSpecialDetailPrpgresBg);// 进度条的背景
         llytSpecialShare = (LinearLayout) findViewById(R.id.llytSpecialShare);
         // The share bar starts GONE, and the scroll callbacks test only for VISIBLE or INVISIBLE,
         // so they leave it alone until group() or notGroup() makes it visible.
         llytSpecialShare.setVisibility(View.GONE);
        
         srollViewSpecial = (CustomScrollView) findViewById(R.id.srollViewSpecial);
         // This activity receives the scroll direction callbacks, and the touch listener below
         // tells the scroll view when a finger is lifted.
         srollViewSpecial.setScrollListener(this);  
         srollViewSpecial = (CustomScrollView) findViewById(R.id.srollViewSpecial);
         srollViewSpecial.setOnTouchListener(new SpecialScroviewOnTouch());
         
         llytSpecialDetailBiggerChoice = (LinearLayout) findViewById(R.id.llytSpecialDetailBiggerChoice);
         imSpecialMore= (ImageView) findViewById(R.id.imSpecialMore);
         tvSpecialMoreMaintitle = (TextView) findViewById(R.id.tvSpecialMoreMaintitle);
         
         /*显示专家布局的集合*/
         llytSpecialDetailExpert = (LinearLayout) findViewById(R.id.llytSpecialDetailExpert);
         
         tvExpertName = (TextView) findViewById(R.id.tvExpertName);
         tvExpertName.setOnClickListener(this);
         tvExpertDetailContent = (TextView) findViewById(R.id.tvExpertDetailContent);
         
         circleImageView = (CircleImageView) findViewById(R.id.ivPersonalHead);
         circleImageView.setOnClickListener(this);
         
         llytSpecialDetailFreshMore = (LinearLayout) findViewById(R.id.llytSpecialDetailFreshMore);
         tvSpeciaFreshMore = (TextView) findViewById(R.id.tvSpeciaFreshMore);

         findViewById(R.id.llytSpecialdetailBackB).setOnClickListener(this);
         findViewById(R.id.llytcomment).setOnClickListener(this);
         findViewById(R.id.llytShare).setOnClickListener(this);
       
         llytSpecialShareBg = (LinearLayout) findViewById(R.id.llytSpecialShareBg);// 分享栏的背景
         loadingProgress = (GarviNexAnimation) findViewById(R.id.loadingProgress);
         llytSpecialDetailFreshpoint = (LinearLayout) findViewById(R.id.llytSpecialDetailFreshTalk);
         llytSpecialShare = (LinearLayout) findViewById(R.id.llytSpecialShare);
         btnSpecialShareQQ = (Button) findViewById(R.id.btnSpecialShareQQ);
         btnSpecialShareQQ.setOnClickListener(this);
         
         // Loaded once here and reused for every icon switch, so all rows share the same four
         // Drawable objects.
         favoriteCollectioned = this.getResources().getDrawable(R.mipmap.activity_special_detail_collenctioned_bottom);
         favoriteItemCollection = this.getResources().getDrawable(R.mipmap.activity_special_item_collection);
         favoriteItemCollectioned = this.getResources().getDrawable(R.mipmap.activity_special_item_collectioned);
         favoriteNotCollection = this.getResources().getDrawable(R.mipmap.activity_special_detail_collenction_bottom);
         
         // 友盟分享的服务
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
         
         llytSpecialCollection = (LinearLayout) findViewById(R.id.llytSpecialCollection); // 专题的[包括]收藏
         llytSpecialCollection.setOnClickListener(this);
         tvCollection = (TextView) findViewById(R.id.tvCollection);
         tvCollection.setOnClickListener(this);
         
         tvSpecialHeadTitle = (TextView) findViewById(R.id.tvSpecialHeadTitle);// 专题的[包括]标题
         tvSpeciaTips = (TextView) findViewById(R.id.tvSpeciaTips);// 专题中的Tip标签
         tvSpecialHeadDetail = (MixtureText) findViewById(R.id.tvSpecialHeadSubtitle);// 专题的[包括]副标题
         rimageSpecialHead = (RoundedImageView) findViewById(R.id.rimageSpecialHead);// 专题中的[包括]图标
         
         llytSpecialDetail = (LinearLayout) findViewById(R.id.llytSpecialDetail);// 专题项的容器
         
         tvShare = (TextView) findViewById(R.id.tvShare); // 专题的[包括]分享
         tvShare.setOnClickListener(this);
         tvComment = (TextView) findViewById(R.id.tvComment); // 专题的[包括]评论
         tvComment.setOnClickListener(this);
         imBack = (ImageView) findViewById(R.id.imBack); // 返回按钮
         imBack.setOnClickListener(this);
         
         llytSpecialDetailBg=(RelativeLayout)findViewById(R.id.llytSpecialDetailBg);
         buttonSpeialDetailMe=(Button)findViewById(R.id.buttonSpeialDetailMe);
         buttonSpeialDetailMe.setOnClickListener(this);
         
     }
  
     @Override
         public void onClick(View v) {
             switch (v.getId()) {
                 // 分享友盟
                 case R.id.tvShare:
                 // Both the share count and the share bar open the topic share popup and log
                 // analytics event "020".
                 case R.id.llytShare:
                     share();
                     MobclickAgent.onEvent(this, "020");
                     break;
                 case R.id.imBack:
                 case R.id.llytSpecialdetailBackB://
                     // finishActivity comes from BaseActivity, the same class whose addActivity
                     // registered this activity in onCreate.
                     finishActivity(this);
                     break;

                 case R.id.btnGotoSpecialTop:
                     // scrollTo jumps straight to the top without animation; the scroll callbacks
                     // then adjust the bars.
                     srollViewSpecial.scrollTo(0, 0);// 直接到达顶部
                     break;
                 case R.id.ivPersonalHead:
                 case R.id.tvExpertName:
                     // Before the detail loads, or when it has no expert, the tap does nothing.
                     if (expert != null) {
                         Intent intent = new Intent();
                         intent.putExtra(IntentKey.AUTHOR_ID_KEY, expert.getId());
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
                 // Logs the analytics event before the login check, so taps from logged-out users
                 // are counted too.
                 case R.id.llytSpecialCollection:
                 case R.id.imageCollectionIm:
                 case R.id.tvCollection:
                     MobclickAgent.onEvent(this, "021");
                     String collectionTag = (String) imageCollectionIm.getTag();
                     // Logged-out users go to LoginActivity, and neither the icon nor the count
                     // changes.
                     if (application.notLogin()) {// 未登录时先登录
                         startActivity(new Intent(this, LoginActivity.class));
                         return;
                     }
                     // A tag of "1" means the topic is currently a favourite, so this path
                     // un-marks it and sends the delete request. The count is not lowered here;
                     // DeleteSpecialFavoriteCallBack writes the server's number back.
                     if (IsMyFavoriteTag.equals(collectionTag)) {
                         if (IsMyFavoriteTag.equals(collectionTag)) {
                             imageCollectionIm.setTag("");// 未收藏
                             imageCollectionIm.setImageDrawable(favoriteNotCollection);
                         } else {
                             int collectionNum2 = Integer.parseInt(tvCollection.getText().toString()) + 1;
                             tvCollection.setText(String.valueOf(collectionNum2));
                             imageCollectionIm.setTag(IsMyFavoriteTag);// 已经收藏
                             imageCollectionIm.setImageDrawable(favoriteCollectioned);
                         }

                         // The delete request sends the topic id, PictureSize "3", the app's
                         // version name and the token; DeleteSpecialFavoriteCallBack handles the
                         // answer.
                         RequestParams params = new RequestParams();
                         params.add("SpecialId", specialDetail.getId());
                         params.add("PictureSize", "3");
                         params.add("Version", PackageUtil.getVersionName(this));
                         params.add("AccessToken", application.getLocalToken());
                         DeleteSpecialFavoriteCallBack callBack = new DeleteSpecialFavoriteCallBack();
                         EnginFactory.getDeleteSpecialFavoriteRequest().request(this, params, callBack);
                         return;
                     }

                     // On the add path the tag is not "1", so the count is raised by one at once
                     // and the icon is marked before the request goes out.
                     if (IsMyFavoriteTag.equals(collectionTag)) {
                         imageCollectionIm.setTag("");// 未收藏
                         imageCollectionIm.setImageDrawable(favoriteNotCollection);
                     } else {
                         // parseInt needs the count text to be a plain integer, or it throws. With
                         // "12" on screen, the view shows "13" right away, and the server's count
                         // replaces it when AddSpecialFavoriteCallBack succeeds.
                         int collectionNum2 = Integer.parseInt(tvCollection.getText().toString()) + 1;
                         tvCollection.setText(String.valueOf(collectionNum2));
                         imageCollectionIm.setTag(IsMyFavoriteTag);// 已经收藏
                         imageCollectionIm.setImageDrawable(favoriteCollectioned);
                     }

                     // Unlike the delete request, the add request carries no PictureSize.
                     RequestParams params = new RequestParams();
                     params.add("SpecialId", specialDetail.getId());
                     params.add("Version", PackageUtil.getVersionName(this));
                     params.add("AccessToken", application.getLocalToken());
                     IAddSpecialFavoriteCallBack callBack = new AddSpecialFavoriteCallBack();
                     EnginFactory.getSpecialFavoriteRequest().request(this, params, callBack);
                     break;
                 case R.id.llytcomment:
                 case R.id.tvComment:
                     // The comment screen gets the id this activity requested, which may be the
                     // fallback id, plus the comment type byte 1.
                     Intent commentIntent = new Intent(this, CommentActivity.class);
                     commentIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialDetailId);
                     commentIntent.putExtra(IntentKey.COMMENTT_TYPE, (byte) 1);
                     startActivity(commentIntent);
                     MobclickAgent.onEvent(this, "022");
                     break;
             }
         }

    /**
     * Sets the topic's favourite count from the result, the new count as a String.
     */
    private class AddSpecialFavoriteCallBack implements IAddSpecialFavoriteCallBack {
        @Override
        public void onSuccess(Object... objects) {
            String result = (String) objects[0]; // 数量
            tvCollection.setText(String.valueOf(result));
        }
        /**
         * Undoes the optimistic add: the tag and icon go back to not-favourited and one is
         * subtracted from the shown count, so "13" returns to "12". parseInt throws if the count
         * text is not an integer.
         */
        @Override
        public void onFailure(int statu, String cause) {
            imageCollectionIm.setTag("");
            imageCollectionIm.setImageDrawable(favoriteNotCollection);
            tvCollection.setText(String.valueOf(Integer.parseInt(tvCollection.getText().toString()) - 1));
        }
    }

         /**
          * Registers a QQ SSO handler with the app's id and key, sets the topic subtitle, title,
          * share URL and picture as the QQ content, and shares directly. The outcome reaches
          * shareListener.
          */
         private void shareQQ() {
             UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);
             QQShareContent qqShareContent = new QQShareContent();

             qqShareContent.setShareContent(specialDetail.getSubTitle()); // 专题的副标题
             qqShareContent.setTitle(specialDetail.getMainTitle());// 专题的主标题
             qqShareContent.setTargetUrl(specialDetail.getShareUrl());// 专题的分享的地址
             qqShareContent.setShareImage(new UMImage(this, specialDetail.getPicture())); // 专题的分享的图标
             umSocialService.setShareMedia(qqShareContent);
             qqSsoHandler.addToSocialSDK();
             // directShare posts straight to the chosen platform. shareListener receives the
             // status code, and a code of 200 triggers sendToServer.
             umSocialService.directShare(this, SHARE_MEDIA.QQ, shareListener);
         }

         /**
          * The Sina share is text plus image only: the message is the main title with the share
          * URL appended directly, with no separator and no separate target URL.
          */
         private void shareSina() {

             SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();

             SinaShareContent sinaShareContent = new SinaShareContent();
             sinaShareContent.setShareContent(specialDetail.getMainTitle() + specialDetail.getShareUrl());
             sinaShareContent.setShareImage(new UMImage(this, specialDetail.getPicture())); // 专题的分享的图标
             umSocialService.setShareMedia(sinaShareContent);

             sinaSsoHandler.addToSocialSDK();
             umSocialService.directShare(this, SHARE_MEDIA.SINA, shareListener);
         }

         /**
          * 设置朋友圈的分享内容
          * */
         private void shareFriends() {
             // setToCircle(true) turns this WeChat handler into the timeline target; it is built
             // with both the WeChat app id and secret.
             UMWXHandler wxCircleHandler = new UMWXHandler(this, SocialConstant.WX_APPID, SocialConstant.WX_APPSECRET);
             wxCircleHandler.setToCircle(true);
             CircleShareContent wxCircContent = new CircleShareContent();

             wxCircContent.setShareContent(specialDetail.getSubTitle()); // 专题的副标题
             wxCircContent.setTitle(specialDetail.getMainTitle());// 专题的主标题
             wxCircContent.setTargetUrl(specialDetail.getShareUrl());// 专题的分享的地址
             wxCircContent.setShareImage(new UMImage(this, specialDetail.getPicture())); // 专题的分享的图标
             umSocialService.setShareMedia(wxCircContent);
             wxCircleHandler.addToSocialSDK();
             umSocialService.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
         }

         /**
          * 设置微信的分享内容
          * */
         private void shareWeiX() {
             // The chat share handler is built with the app id alone. The content fields match the
             // timeline share, with SHARE_MEDIA.WEIXIN as the target.
             UMWXHandler wxHandler = new UMWXHandler(this, SocialConstant.WX_APPID);
             WeiXinShareContent weixinContent = new WeiXinShareContent();
             weixinContent.setShareContent(specialDetail.getSubTitle()); // 专题的副标题
             weixinContent.setTitle(specialDetail.getMainTitle());// 专题的主标题
             weixinContent.setTargetUrl(specialDetail.getShareUrl());// 专题的分享的地址
             weixinContent.setShareImage(new UMImage(this, specialDetail.getPicture())); // 专题的分享的图标
             umSocialService.setShareMedia(weixinContent);
             wxHandler.addToSocialSDK();
             umSocialService.directShare(this, SHARE_MEDIA.WEIXIN, shareListener);
         }

         /**
          * Shared by all four directShare calls. Only status 200 reports the share to the server;
          * other codes and onStart do nothing.
          */
         SnsPostListener shareListener = new SnsPostListener() {
             @Override
             public void onStart() {

             }

             @Override
             public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                 if (stCode == 200) {
                     sendToServer();
                 }
             }
         };

         /**
          * 滚动到底部：隐藏回到顶部的按钮
          * */
         @Override
         public void scrollBottom() {
             // Called when the scroll view reaches the bottom: the back-to-top button is hidden,
             // and any bar left INVISIBLE by scrollUp is brought back, the share bar sliding up
             // from 150 px below over DURATION_MILLIS.
             btnGotoSpecialTop.setVisibility(View.GONE);
             if (llytSpecialShare.getVisibility() == View.INVISIBLE) { // 底部的分享的背景
                 llytSpecialShare.setVisibility(View.VISIBLE);
                 // TranslateAnimation(0, 0, 150, 0) moves only on the y axis, from 150 px below
                 // the final position up to it.
                 TranslateAnimation showActionUp = new TranslateAnimation(0, 0, 150, 0);
                 showActionUp.setDuration(DURATION_MILLIS);
                 llytSpecialShare.startAnimation(showActionUp);
                 showActionUp.setAnimationListener(new AnimationListener() {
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

             // The title bar is animated in only if scrollUp hid it; a VISIBLE bar is left
             // untouched.
             if (llytSpecialDetailBar.getVisibility() == View.INVISIBLE) { // 头部的标题的背景
                 Animation inTop = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);
                 llytSpecialDetailBar.startAnimation(inTop);
                 llytSpecialDetailBar.setVisibility(View.VISIBLE);
                 inTop.setAnimationListener(new AnimationListener() {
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

         /**
          * 向上滚动：显示回到顶部的按钮并隐藏标题栏和分享栏
          * */
         @Override
         public void scrollUp() {
             // Scrolling up shows the back-to-top button and hides both bars when the share bar is
             // showing. The title bar is hidden only inside that check, so it stays as it is while
             // the share bar is already hidden.
             srollViewSpecial.setIsBottom(true);
             btnGotoSpecialTop.setVisibility(View.VISIBLE);

             if (llytSpecialShare.getVisibility() == View.VISIBLE) { // 底部的分享的背景
                 // INVISIBLE, not GONE, keeps the bar's layout space and matches the INVISIBLE
                 // checks in the other scroll callbacks that bring it back.
                 llytSpecialShare.setVisibility(View.INVISIBLE);
                 Animation animBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);

                 llytSpecialShare.startAnimation(animBottomOut);
                 animBottomOut.setAnimationListener(new AnimationListener() {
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
                 animTopOut.setAnimationListener(new AnimationListener() {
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

         /**
          * 向下滚动：显示回到顶部的按钮、标题栏和分享栏
          * */
         @Override
         public void scrollDown() {
             // Scrolling down keeps the back-to-top button visible and brings back whichever bar
             // scrollUp hid.
             srollViewSpecial.setIsBottom(true);
             btnGotoSpecialTop.setVisibility(View.VISIBLE);

             // Here the bar is made VISIBLE before its slide-up starts, unlike scrollTop, which
             // waits for the animation to end.
             if (llytSpecialShare.getVisibility() == View.INVISIBLE) { // 底部的分享的背景
                 TranslateAnimation showActionUp = new TranslateAnimation(0, 0, 150, 0);
                 showActionUp.setDuration(DURATION_MILLIS);
                 llytSpecialShare.setVisibility(View.VISIBLE);
                 llytSpecialShare.startAnimation(showActionUp);

                 showActionUp.setAnimationListener(new AnimationListener() {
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
             if (llytSpecialDetailBar.getVisibility() == View.INVISIBLE) { // 头部的标题的背景
                 llytSpecialDetailBar.setVisibility(View.VISIBLE);
                 Animation inTop = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);
                 llytSpecialDetailBar.startAnimation(inTop);

                 inTop.setAnimationListener(new AnimationListener() {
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

         /**
          * At the top the back-to-top button is hidden and the bars are brought back. Each bar
          * becomes VISIBLE only in its onAnimationEnd, so a second scrollTop before then still
          * sees INVISIBLE and starts the animation again.
          */
         @Override
         public void scrollTop() {
             srollViewSpecial.setIsBottom(true);
             btnGotoSpecialTop.setVisibility(View.GONE);
            
             if (llytSpecialShare.getVisibility() == View.INVISIBLE) { // 底部的分享的背景
                 TranslateAnimation showActionUp = new TranslateAnimation(0, 0, 150, 0);
                 showActionUp.setDuration(DURATION_MILLIS);
                 llytSpecialShare.startAnimation(showActionUp);

                 showActionUp.setAnimationListener(new AnimationListener() {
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
             if (llytSpecialDetailBar.getVisibility() == View.INVISIBLE) { // 头部的标题的背景
                 Animation inTop = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);
                 llytSpecialDetailBar.startAnimation(inTop);

                 inTop.setAnimationListener(new AnimationListener() {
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

         /**
          * Receives the topic detail request's result. objects[0] must be a SpecialDetail; the
          * cast throws for any other type.
          */
         private final class SpecialCallBack implements ISpecialCallBack {

             public void onSuccess(Object... objects) {
                 specialDetail = (SpecialDetail) objects[0];
                 // A null detail leaves the page as it was, with the progress animation still
                 // showing and the share bar still GONE.
                 if (specialDetail != null) {
                     showData(); // 显示数据
                 }
             }

             /**
              * On failure only the progress views are hidden. Nothing else is drawn, and the share
              * bar stays GONE.
              */
             public void onFailure(int statu, String cause) {
                 loadingProgress.setVisibility(View.GONE);
                 rltSpecialDetailPrpgresBg.setVisibility(View.GONE);
             }
         }

         /**
          * Answers the topic un-favourite request. On success the count shown becomes the server's
          * value.
          */
         private final class DeleteSpecialFavoriteCallBack implements IDeleteSpecialFavoriteCallBack {
             public void onSuccess(Object... objects) {
                 String result = (String) objects[0]; // 数量
                 tvCollection.setText(String.valueOf(result));
             }

             /**
              * Re-marks the topic as a favourite on failure. The count was not changed on the
              * delete path, so nothing needs to be restored there.
              */
             public void onFailure(int statu, String cause) {
                 imageCollectionIm.setTag(IsMyFavoriteTag);
                 imageCollectionIm.setImageDrawable(favoriteCollectioned);
             }
         }

         /**
          * Routes the result of an SSO login activity to the Umeng handler registered for that
          * request code; results for other codes are ignored.
          */
         @Override
         protected void onActivityResult(int requestCode, int resultCode, Intent data) {
             UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

             UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
             if (ssoHandler != null) {
                 ssoHandler.authorizeCallBack(requestCode, resultCode, data);
             }
         }

         /**
          * 设置返回键的监听事件
          * */
         @Override
         public boolean onKeyDown(int keyCode, KeyEvent event) {
             // The back key closes the activity through BaseActivity.finishActivity; the event is
             // then also passed to the superclass.
             if (keyCode == KeyEvent.KEYCODE_BACK) {
                 finishActivity(this);
             }

             return super.onKeyDown(keyCode, event);
         }

         @Override
         protected void onDestroy() {
             super.onDestroy();
             // Cleared only if this instance is still registered. A newer SpecialDetailActivity,
             // for example one opened from the "more" block, registers itself in onResume, and
             // clearing unconditionally would drop that newer listener.
             if (application.getOnShareComplete() == this) {
                 application.setOnShareComplete(null);
             }
             allNull();
             System.gc();
         }

         /**
          * Invoked through RefreshApplication's OnShareComplete hook for shares finished outside
          * this activity's own listener; it reports the share exactly as shareListener does.
          */
         @Override
         public void onShareCompleted() {
             sendToServer();
         }

         /**
          * 快速分享
          * */
         public void share() {
             // Opens the topic-level share popup with the topic's share URL, titles and picture,
             // dimming the window until it closes.
             SharePopuwindow sharePopuwindow = new SharePopuwindow(SpecialDetailActivity.this,
                     specialDetail.getShareUrl(),specialDetail.getMainTitle(), specialDetail.getSubTitle(),
                     specialDetail.getPicture());
             sharePopuwindow.setAnimationStyle(R.style.window_style);
             sharePopuwindow.showAtLocation(llytSpecialDetailBg, Gravity.BOTTOM, 0, 0);
             
             final WindowManager.LayoutParams lp = getWindow().getAttributes();
             lp.alpha = 0.6f;
             getWindow().setAttributes(lp);
             sharePopuwindow.setOnDismissListener(new OnDismissListener() {
                 @Override
                 public void onDismiss() {
                     lp.alpha = 1f;
                     getWindow().setAttributes(lp);
                 }
             });
         }

     /**
      * 分享完成后通知服务器
      * */
         private void sendToServer() {
             // With neither a token nor a member id, the popup is shown with an empty text and no
             // request is made. Otherwise the share is reported, and the success popup shows the
             // server's reply text.
             if(TextUtils.isEmpty(application.getLocalToken()) && 
                 TextUtils.isEmpty(application.getMemberId())){
                 showShareSucess("");
             }else{
                 // The only parameter is the access token, so the report does not say which topic
                 // was shared.
                 RequestParams params = new RequestParams();
                 params.add("AccessToken", application.getLocalToken());
                 final IAddShareSpecialCallBack callBack = new IAddShareSpecialCallBack() {
                     @Override
                     public void onSuccess(Object... objects) {
                         String result = (String) objects[0];
                         showShareSucess(result); // 分享成功
                     }
                     @Override
                     public void onFailure(int statu, String cause) {
                     }
                 };
                 // The method here is spelled requst; the callback's failure handler is empty, so
                 // a failed report shows nothing.
                 EnginFactory.getAddShareSpecialLogic().requst(SpecialDetailActivity.this, params, callBack);
             }
         }
         
         
         /**
          * Registered on every resume, so the activity in front is the one RefreshApplication
          * notifies when a share completes.
          */
         @Override
         protected void onResume()
         {   
             super.onResume();
             application.setOnShareComplete(this);
         }
         
         /**
          * Tells the scroll view when a touch gesture ends, without consuming the touch.
          */
         private final class SpecialScroviewOnTouch implements OnTouchListener
         {
             public boolean onTouch(View v, MotionEvent event)
             {
                 int action = event.getAction();
                 switch (action)
                 {
                 // getAction() is compared unmasked, so only a single-pointer ACTION_UP matches;
                 // pointer-up events of multi-touch gestures carry other values and fall to
                 // default.
                 case MotionEvent.ACTION_UP:
                     srollViewSpecial.setIsScrolling(true);
                     break;
     
                 default:
                     break;
                 }
                 // Returning false lets the scroll view handle the touch normally.
                 return false;
             }
         }
         
         /*跳转至商品详情页*/
         private void startProductDetail(String id){
             // Shared by the product picture taps of both layouts; the product page receives only
             // the id.
             Intent specialIntent = new Intent(SpecialDetailActivity.this,HProductDetailedPage.class);
             specialIntent.putExtra(CommonTools.HDefines.PRODUCT_ID,id);
             startActivity(specialIntent);
         }

    }
