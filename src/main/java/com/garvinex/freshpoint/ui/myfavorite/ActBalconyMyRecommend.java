/*
 * Shows the signed-in user's own recommendation posts as a pull-down-to-refresh, pull-up-for-more
 * list of inflated rows, each with follow, favorite, share, buy, label and delete actions.
 * onCreate registers the activity with the application as a label-result listener, wires the views
 * and starts a GetHeaderDataTask. The task fetches one page in the background using
 * getRequestParams, then onPostExecute copies the items into recommentItemList and calls
 * showContent, which renders them through showResult and advances page. The page field is shared
 * by all of these: pull-down and a successful delete reset it to 1 so the old rows are cleared,
 * while pull-up requests the next page and appends. Each row's listeners send requests through
 * EnginFactory or HGetDataFromServer and update only that row's views from the callbacks.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberCallBack;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteMyRecommendRequest.IDeleteReCallBack;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.ScreenUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的推荐页面
 */

public class ActBalconyMyRecommend extends FragmentActivity implements View.OnClickListener,RefreshableLinearLayout.RefreshListener,RefreshApplication.BalcconyLableRequestSucess {

    public static final String FRAGMENT_ID = "fragment_";

    /**
     * Hosts both pull-down and pull-up refresh; onRefresh reads its mRefreshState and
     * mfooterRefreshState to tell which gesture fired.
     */
    private RefreshableLinearLayout refreshableLinearLayout ;
    /**
     * First-load indicator, hidden by showContent only after a non-null result arrives.
     */
    private LinearLayout garviNexProgress;
    private ScrollView scrollView;

    private Button btnActivityMyRecommendEditor;

    private FragmentManager fragmentManager = null ;

    private TabHost bottomTabHost ;

    private RecommentFocusFrag recommentFocusFrag = null ;
    private RecommentLastFrag recommentLastFrag = null ;

    private FlowLayout lableFlyt = null ;

    private ImageView imageViewRecommendCamera = null ;
    private RecommendFragment recommendFragment = null ;

    private ImageLoader imageLoader =null ;

    private RefreshApplication refreshApplication = null ;


    private ImageView imageBalconyHead = null ;//头像
    private LinearLayout llytBalconyLable = null ;//标签
    private LableFragment lableFragment = null ; //标签处理布局

    /**
     * Holds one inflated RelativeLayout row per shown item; editor casts every child to
     * RelativeLayout on that basis.
     */
    private LinearLayout fragmentContainer = null ;
    private RelativeLayout rlytContainer = null ;
    /**
     * 获取数据的初始化
     */
    private int page = 1 ;

    /**
     * Holds only the most recently fetched page: onPostExecute clears it before refilling, so it
     * never accumulates earlier pages.
     */
    private List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>() ;
    private List<TalentInfo> allTalentInfoList = new ArrayList<TalentInfo>();


    /**
     * 上拉加载更多的TextView变化值
     */
    private RelativeLayout rrlytBalconyFooterBg = null ;

    /**
     * 获得标签时发送的信息
     */
    private boolean headerRequestEnd = false ;
    private boolean headerImageRequestEnd = false ;
    private boolean talentRequestEnd = false ;
    private boolean lableRequestEnd = false ;

    /**
     * Registers with the application, prepares the views and starts the first fetch with page at
     * 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_my_recommend);

        // The cast requires the manifest's application class to be RefreshApplication; otherwise
        // this throws ClassCastException.
        refreshApplication = (RefreshApplication) getApplication();
        // Registration is undone in onDestroy so the application does not keep a reference to this
        // finished activity.
        refreshApplication.setBalcconyLableRequestSucess(this);
        imageLoader = refreshApplication.getImageLoader() ;
        
        inintViews();

        // Nothing is shown until this task returns; the loading view stays visible until
        // showContent hides it.
        new GetHeaderDataTask().execute();

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so no label result can reach this activity once it is
        // being destroyed.
        refreshApplication.setBalcconyLableRequestSucess(null);
        super.onDestroy();
    }

    /**
     * Looks up the views, attaches the click and refresh listeners and hands the footer and scroll
     * view to the refresh layout.
     */
    private void inintViews(){

        findViewById(R.id.llytActivityMyRcommendDetailBg).setOnClickListener(this);

        garviNexProgress = (LinearLayout) findViewById(R.id.llytBalconyFirstLoading);

        refreshableLinearLayout = (RefreshableLinearLayout)findViewById(R.id.refreshableLinearLayout);
        refreshableLinearLayout.setRefreshListener(this);

        scrollView = (ScrollView)findViewById(R.id.refreshScrolllViewBalcony);

        // The footer view, scroll view and footer text are assigned straight into
        // RefreshableLinearLayout's fields rather than passed through setters.
        refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);//上拉刷新的控制
        refreshableLinearLayout.sv = scrollView;
        refreshableLinearLayout.mfooterViewText = (TextView)findViewById(R.id.tvBalconyFooter);
        rrlytBalconyFooterBg      = (RelativeLayout)findViewById(R.id.rrlytBalconyFooterBg);

        fragmentContainer = (LinearLayout)findViewById(R.id.fragmentContainer) ;
        llytBalconyLable = (LinearLayout)findViewById(R.id.llytBalconyLable) ;
        imageBalconyHead = (ImageView)findViewById(R.id.imageBalconyHead) ;

        btnActivityMyRecommendEditor = (Button)findViewById(R.id.btnActivityMyRecommendEditor);
        // Tapping the editor button runs editor, which switches every shown row into delete mode.
        btnActivityMyRecommendEditor.setOnClickListener(this);


        fragmentManager = this.getSupportFragmentManager() ;

        lableFragment = LableFragment.newInstance() ;
        Bundle bundle = new Bundle() ;
        bundle.putString(LableFragment.TAG_WHERE,LableFragment.TAG_WHERE);
        lableFragment.setArguments(bundle);


    }

    /**
     * The background view closes the page; the editor button turns on delete mode.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.llytActivityMyRcommendDetailBg:
                finish() ;
                break;
            case R.id.btnActivityMyRecommendEditor:
                editor() ;
                break;
            default:
                break;
        }
    }


    /**
     * Puts every current row into delete mode by hiding its selector icon and showing its delete
     * icon; rows added later by a load-more keep the inflated default.
     */
    private void editor(){

        int count = fragmentContainer.getChildCount() ;

        if (count > 0){

            for (int i = 0; i < count; i++) {

                // Each child is a row inflated in showResult, whose root is a RelativeLayout, so
                // the cast holds for rows added there.
                RelativeLayout perRelativeLayout = (RelativeLayout)fragmentContainer.getChildAt(i) ;
                if (perRelativeLayout != null ){
                    perRelativeLayout.findViewById(R.id.imageSelector).setVisibility(View.GONE);
                    perRelativeLayout.findViewById(R.id.imageDelete).setVisibility(View.VISIBLE);
                }
            }
        }

    }


    @Override
    public void onRefresh() {
        // 状态 4 表示正在刷新
        if (refreshableLinearLayout.mRefreshState == 4) {
            // A pull-down restarts from page 1, and showResult clears the old rows when page is 1.
            page = 1 ;
            new GetHeaderDataTask().execute();
        } else if (refreshableLinearLayout.mfooterRefreshState == 4) {
            // A pull-up keeps the page already advanced by showContent; after the first page is
            // shown page is 2, so this requests "2" and the rows are appended.
            new GetHeaderDataTask().execute();
        }
    }


    @Override
    public void OnRequestSucess() {
        // Only the flag is recorded here; rows are rendered when a fetch finishes.
        lableRequestEnd = true ;
    }

    /**
     * Ends the refresh gesture, swaps the loading view for the list, renders the fetched items and
     * moves page on to the next request.
     */
    private void showContent(){
        refreshableLinearLayout.finishRefresh();
        refreshableLinearLayout.setVisibility(View.VISIBLE);
        garviNexProgress.setVisibility(View.GONE);

        showResult(recommentItemList);

        // Incremented only after a non-null result, so a failed fetch retries the same page next
        // time.
        page++;
    }

    /**
     * 设置请求参数
     * @param Offset
     * @return
     */
    private List<NameValuePair> getRequestParams(String Offset) {

        // Builds the form pairs sent by DataClient.getMyRecommendlist; the caller passes the page
        // number as text, for example "1" on the first load.
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        // IsMy set to "1" together with the access token scopes the list to the current user.
        BasicNameValuePair isMyPair = new BasicNameValuePair("IsMy", "1");
        list.add(isMyPair);

        BasicNameValuePair usridPair = new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken());
        list.add(usridPair);

        BasicNameValuePair offset = new BasicNameValuePair("Offset", Offset);
        list.add(offset);

        // Four items are requested per page.
        BasicNameValuePair pageRows = new BasicNameValuePair("PageRows", "4");
        list.add(pageRows);

        return list;
    }


    /**
     * Inflates one row per item and appends it to fragmentContainer, binding each row's text,
     * images and action listeners through closures over that item.
     */
    private void showResult(List<UserRecommentItem> recommentItemList){

        // Only a page-1 render clears the container; later pages append below the existing rows.
        if (page == 1){
            fragmentContainer.removeAllViews() ;
        }

        for (int i  = 0 ; i < recommentItemList.size(); i++){

            //推荐帖子
            final UserRecommentItem userRecommentItem = recommentItemList.get(i) ;
            String shareUrl  = userRecommentItem.getShareUrl() ;
            String proUrl  = userRecommentItem.getUrl() ;


            final String name = userRecommentItem.getName() ;

            final String content = userRecommentItem.getDetailContent() ;
            /**用户推荐图片*/
            final UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture() ;
            /**用户*/
            final Member member = userRecommentItem.getMember() ;

            // member is dereferenced with no null check, so an item without a member throws
            // NullPointerException here.
            String showTime = member.getAddDatetime() ;

            String price = userRecommentItem.getPrice() ;

            String desRe = userRecommentItem.getDetailContent() ;

            String FollowMemberId = member.getId() ;
            String followerNum = String.valueOf(member.getFollowNum()) ;
            // This Integer is unboxed when passed to imageButtonFocusState's int parameter, so a
            // null follow state throws NullPointerException.
            Integer FollowState = member.getFollowState() ;


            RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_recommend_found_listview_item, null);

            final ImageView imageDelete = (ImageView)itemHeaderView.findViewById(R.id.imageDelete);

            final ImageView imageSelector = (ImageView) itemHeaderView.findViewById(R.id.imageSelector) ;
            // The selector icon carries the row index within the current page, not within the
            // whole list.
            imageSelector.setTag(i);

            // The delete icon carries the post id; its click calls deleteMyRecommend, which on
            // success reloads everything from page 1.
            imageDelete.setTag(userRecommentItem.getId()) ;

            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    deleteMyRecommend(userRecommentItem.getId());


                }
            });

            final ImageView recommendItemPerson = (ImageView) itemHeaderView.findViewById(R.id.recommendItemPerson) ;


            //加载图片
            refreshApplication.getImageLoader().displayImage(member.getPicture() , recommendItemPerson ,CommonTools.HDefines.TOPIC_IMAGE_OPTION);

            final ImageView imageRecommendItem = (ImageView) itemHeaderView.findViewById(R.id.imageRecommendItem);
            final ImageButton imageButtonFocus = (ImageButton) itemHeaderView.findViewById(R.id.imageBtnAddFocus);

            // The follow button is hidden in this list, yet its tag and background are still set
            // from the member's follow state below.
            imageButtonFocus.setVisibility(View.GONE);

            LinearLayout llytItemRecommendComment = (LinearLayout)itemHeaderView.findViewById(R.id.llytItemRecommendComment);
            final TextView tvLinkPrompt = (TextView) itemHeaderView.findViewById(R.id.tvLinkPrompt);
            llytItemRecommendComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //传给评论对象的id
                    Intent commentIntent = new Intent(ActBalconyMyRecommend.this,HFreshMoreDetail.class);
                    commentIntent.putExtra("ReProductId",userRecommentItem.getId());
                    startActivity(commentIntent);
                }
            });

            //关注那按钮的状态设置
            imageButtonFocusState(imageButtonFocus, FollowState);
            // These final copies let the anonymous listeners below refer to this row's member id
            // and button.
            final String followId = FollowMemberId ;
            final ImageButton focusButton = imageButtonFocus ;
            final ImageButton focusButtonTag = imageButtonFocus ;
            imageButtonFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //判断是否登入，如果未登录则跳转到登入页面
                    if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())) {

                        // The tag holds 0 or 1 as set by imageButtonFocusState and by the
                        // callbacks below; a null tag also falls through to the cancel branch.
                        Integer followTag = (Integer) focusButtonTag.getTag();

                        //加上关注
                        if (followTag != null && followTag == 0) {

                            // Tag 0 means not yet following, so the click sends an add-follow
                            // request for this row's member.
                            RequestParams params = new RequestParams();

                            params.add("AccessToken", refreshApplication.getLocalToken());
                            params.add("FollowMemberId", followId);

                            AddFlowMemberCallBack addFlowMemberCallBack = new AddFlowMemberCallBack() {
                                @Override
                                public void onSuccess(Object... object) {

                                    // On success the icon and tag flip to 1, so the next click on
                                    // this button cancels the follow.
                                    focusButton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));

                                    focusButton.setTag(1);
                                }

                                // A failed request changes nothing, so the button keeps its tag 0
                                // and can be tapped again.
                                @Override
                                public void onFailure(int code, String msg) {
                                }
                            };
                            EnginFactory.getAddFlowMemberLogic().request(ActBalconyMyRecommend.this, params, addFlowMemberCallBack);

                        } else {

                            //取消关注
                            HGetDataFromServer.CancelFollow(refreshApplication.getLocalToken(), followId, new HGetDataFromServer.GeneralCallBack() {
                                @Override
                                public void onSuccess(Object... object) {

                                    // After a cancel succeeds the tag goes back to 0, so the next
                                    // click follows again.
                                    focusButton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));

                                    focusButton.setTag(0);

                                }

                                @Override
                                public void onError(int code, String msg) {

                                }

                                @Override
                                public void onWrong(String msg) {

                                }
                            });

                        }

                    } else {

                        // Without both a token and a member id the user is sent to the login
                        // screen instead of any request.
                        Intent loginIntent = new Intent(ActBalconyMyRecommend.this, LoginActivity.class);
                        startActivity(loginIntent);

                    }
                }
            });

            // The decode target is a square of the screen width, for example 1080 by 1080 on a
            // 1080-pixel-wide screen.
            int screenW  = ScreenUtil.getScreenWidth(ActBalconyMyRecommend.this) ;
            ImageSize imageSize = new ImageSize(screenW , screenW);

            final ImageView recommendImage = imageRecommendItem ;

          if (userRecommentItemPicture != null){

              // Every step from here to addView sits inside this picture check, so an item whose
              // picture is null gets no row at all.
              refreshApplication.getImageLoader().loadImage(userRecommentItemPicture.getPicture(),imageSize ,CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener()
              {
                  @Override
                  public void onLoadingComplete(String imageUri, View view,
                                                Bitmap loadedImage)
                  {
                      super.onLoadingComplete(imageUri, view, loadedImage);
                      // The bitmap is set only when loading completes; if loading fails the image
                      // view keeps its inflated look.
                      recommendImage.setImageBitmap(loadedImage);
                  }
              });

              final UserRecommentItem detailItem = userRecommentItem ;

              //推荐图片
              recommendImage.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      // The whole item is passed as a Serializable extra under USERITEM_KEY for
                      // the detail screen.
                      Intent actbalconyDetailIntent = new Intent(ActBalconyMyRecommend.this , ActBalconyDetail.class);
                      Bundle bundle = new Bundle();
                      bundle.putSerializable("USERITEM_KEY",detailItem);
                      actbalconyDetailIntent.putExtras(bundle);
                      startActivity(actbalconyDetailIntent);

                  }
              });

              LinearLayout llytRecommendFoundItemShareBg = (LinearLayout)itemHeaderView.findViewById(R.id.llytRecommendFoundItemShareBg) ;
              final UserRecommentPicture itemPicture = userRecommentItemPicture ;

              //分享
              llytRecommendFoundItemShareBg.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      //点击弹出PopoWindow
                      SharePopuwindow sharePopuwindow = new SharePopuwindow(ActBalconyMyRecommend.this,shareUrl,name,content,itemPicture.getPicture()) ;

                      // 设置好参数之后再show
                      sharePopuwindow.setAnimationStyle(R.style.window_style);
                      // The share popup is anchored at the bottom of the refresh layout.
                      sharePopuwindow.showAtLocation(refreshableLinearLayout, Gravity.BOTTOM,0,0);

                      // The window is dimmed to 0.6 alpha while the popup is open; the same
                      // attributes object is reused by the dismiss listener.
                      WindowManager.LayoutParams lp = getWindow().getAttributes();
                      //设置透明度为0.6
                      lp.alpha = 0.6f;
                      getWindow().setAttributes(lp);

                      sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                          @Override
                          public void onDismiss() {
                              // Dismissing the popup restores full opacity so the page is not left
                              // dimmed.
                              lp.alpha = 1f;
                              getWindow().setAttributes(lp);
                          }
                      });

                  }
              });

              TextView tvRecommendItemName = (TextView)itemHeaderView.findViewById(R.id.tvRecommendItemName);
              tvRecommendItemName.setText(member.getName());
              TextView tvRecommendItemTime = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemTime) ;

              // The shown time comes from the member's AddDatetime, formatted by
              // DateUtils.getShowTime.
              tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));

              TextView tvRecommendItemDescDetail  = (TextView)itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
              FlowLayout recFlt = (FlowLayout)itemHeaderView.findViewById(R.id.recFlt) ;

              // Fills the row's own flow layout, which is freshly inflated and so starts empty.
              addLables(recFlt ,userRecommentItem.getSystemLableInfoList()) ;

              LinearLayout layout = (LinearLayout)itemHeaderView.findViewById(R.id.llytReCollectionBg) ;
              TextView tvItemReCollection = (TextView)itemHeaderView.findViewById(R.id.tvItemReCollection); //收藏
              ImageView itemCollectionImage = (ImageView)itemHeaderView.findViewById(R.id.imageItemReCollectionIm);  //收藏图片
              tvItemReCollection.setText(userRecommentItem.getFavoriteNum());

              TextView tvItemReCommentNum = (TextView)itemHeaderView.findViewById(R.id.tvItemReCommentNum) ;
              tvItemReCommentNum.setText(userRecommentItem.getCommentNum());

              TextView tvItemReShareNum = (TextView)itemHeaderView.findViewById(R.id.tvItemReShareNum);
              tvItemReShareNum.setText(userRecommentItem.getShareNum());

              Button btnBuyRecommend = (Button)itemHeaderView.findViewById(R.id.btnBuyRecommend) ;


              final LinearLayout layout1 = (LinearLayout)itemHeaderView.findViewById(R.id.llytItemSpecialCollection) ;
              final LinearLayout layout2 = (LinearLayout)itemHeaderView.findViewById(R.id.llytItemRecommendShare) ;

              // An empty link disables and greys the buy button and shows the no-link prompt; a
              // link with a price keeps the layout's default button and, when IsEditorPrice is
              // "1", shows the editor prompt; a link without a price enables the button with the
              // active background.
              if (TextUtils.isEmpty(userRecommentItem.getUrl())){

                  btnBuyRecommend.setEnabled(false);
                  tvLinkPrompt.setText("暂无链接");
                  btnBuyRecommend.setTextColor(Color.parseColor("#8e8e8e"));
                  btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);

              }else {

                  //如果是标准推荐，这里出现文字
                  if (!TextUtils.isEmpty(price)){

                      String upCase = userRecommentItem.getIsEditorPrice() ;

                      if ("1".equals(upCase)){
                          tvLinkPrompt.setText("编辑推荐");
                      }

                  }   else {

                      btnBuyRecommend.setEnabled(true);
                      btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
                  }
              }


              // Two leading tabs indent the description text.
              tvRecommendItemDescDetail.setText("\t\t" + desRe);


              final UserRecommentItem buyItem = userRecommentItem ;

              // Opens the item's URL in the product web view; when no link exists the button was
              // disabled above, so this does not fire.
              btnBuyRecommend.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      //购买
                      Intent intent = new Intent();

                      intent.setClass(ActBalconyMyRecommend.this , HProductDetailWebView.class);
                      intent.putExtra(CommonTools.HDefines.PRODUCT_URL ,buyItem.getUrl());
                      startActivity(intent);

                  }
              });

              final LinearLayout llytReCollectionBg  = (LinearLayout)itemHeaderView.findViewById(R.id.llytReCollectionBg) ;
              // The tag holds the server's favorite flag as a String; the click handler below
              // toggles it between "0" and "1".
              llytReCollectionBg.setTag(userRecommentItem.getIsMyFavorite());

              final UserRecommentItem collectItem = userRecommentItem ;
              final LinearLayout collectionBg  = llytReCollectionBg  ;
              final TextView collectionCountView  = tvItemReCollection ;
              final TextView collectionCountText  = tvItemReCollection ;

              llytReCollectionBg.setOnClickListener(new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {

                      if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())) {

                          // Only "0" adds a favorite; any other value, null included, sends the
                          // delete request.
                          String tag = (String) collectionBg.getTag();

                          /**
                           * 网络请求，收藏/删除
                           */

                          if ("0".equals(tag)) {

                              RequestParams params = new RequestParams();

                              params.add("ReProductId", collectItem.getId());

                              params.add("AccessToken", refreshApplication.getLocalToken());
                              String versionName = PackageUtil.getVersionName(ActBalconyMyRecommend.this) ;
                              params.add("Version", versionName);

                              IAddReProductFavoriteCallBack iAddReProductFavoriteCallBack = new IAddReProductFavoriteCallBack() {
                                  @Override
                                  public void onSuccess(Object... object) {

                                      // The first callback argument is taken as the new favorite
                                      // count text and shown directly.
                                      String countValue = (String) object[0];

                                      // Flipping the tag to "1" makes the next click remove the
                                      // favorite.
                                      collectionBg.setTag("1");

                                      collectionCountView.setText(countValue);

                                  }

                                  @Override
                                  public void onFailure(int code, String msg) {

                                  }
                              };
                              // A failed add leaves both the tag and the count unchanged.
                              EnginFactory.addReProducFavoritetLogic().request(ActBalconyMyRecommend.this, params, iAddReProductFavoriteCallBack);

                          } else {

                              RequestParams params = new RequestParams();

                              params.add("ReProductId", collectItem.getId());

                              params.add("AccessToken", refreshApplication.getLocalToken());
                              String versionName = PackageUtil.getVersionName(ActBalconyMyRecommend.this) ;
                              params.add("Version", versionName);
                              IDeleteReproductFavoriteCallBack iDeleteReproductFavoriteCallBack = new IDeleteReproductFavoriteCallBack() {
                                  @Override
                                  public void onSuccess(Object... object) {

                                      String result = (String) object[0];

                                      // Back to "0", so the next click adds the favorite again.
                                      collectionBg.setTag("0");

                                      collectionCountText.setText(result);

                                  }

                                  @Override
                                  public void onFailure(int code, String msg) {

                                  }
                              };
                              EnginFactory.getDeleteReProductLogic().request(ActBalconyMyRecommend.this, params, iDeleteReproductFavoriteCallBack);
                          }

                      } else {

                          Intent loginIntent = new Intent(ActBalconyMyRecommend.this, LoginActivity.class);
                          startActivity(loginIntent);
                      }
                  }
              });


              // Rows are appended in the order the server returned them.
              fragmentContainer.addView(itemHeaderView);


          }

        }
    }

    /**
     * 删除我的推荐
     */
    private void deleteMyRecommend(String id){

        // Deletes one of the user's posts by id and, on success, reloads the list from the first
        // page.
        RequestParams deleteParams = new RequestParams() ;

        deleteParams.add("AccessToken", refreshApplication.getLocalToken());
        deleteParams.add("ReProductId" , id);

        IDeleteReCallBack iDeleteReCallBack = new IDeleteReCallBack() {
            @Override
            public void onSuccess(Object... object) {

                // The rows are removed at once, so the list is empty until the new page-1 result
                // arrives.
                fragmentContainer.removeAllViews();
                recommentItemList.clear();
                // Resetting page to 1 makes the reload request the first page and showResult clear
                // the container.
                page = 1 ;
                new GetHeaderDataTask().execute() ;

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        } ;

        EnginFactory.getIDeleteRequest().requst(ActBalconyMyRecommend.this,deleteParams,iDeleteReCallBack);

    }






    /**
     * 添加标签
     */
    private void addLables(FlowLayout flowLayout ,  ArrayList<SystemLableInfo> systemLableInfos){

        // A null or empty label list adds nothing; otherwise one clickable label view is appended
        // per entry.
        if (systemLableInfos != null && systemLableInfos.size() > 0) {

            for (SystemLableInfo systemLableInfo : systemLableInfos) {

                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_up_lable_item, null);

                TextView lableTv1 = (TextView) relativeLayout.findViewById(R.id.tvLableItem);

                Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                // Bounds are set from the drawable's minimum size before it is used as the label
                // background.
                pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                lableTv1.setBackground(pressedDrawable);

                String s = systemLableInfo.id + ",";

                lableTv1.setText(systemLableInfo.name);

                relativeLayout.setTag("");

                flowLayout.addView(relativeLayout, FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);

                // Each label opens LableDetailAct with its SystemLableInfo passed as a
                // Serializable extra.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent dalenIntent = new Intent(ActBalconyMyRecommend.this,LableDetailAct.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("LABLE_INFO_KEY", systemLableInfo);
                        dalenIntent.putExtras(mBundle);
                        startActivity(dalenIntent);
                    }
                });

            }
        }


    }

    /**
     * Maps the follow state to a tag and icon: 0 gives tag 0 and the add icon, 1 gives tag 1 and
     * the followed icon, 2 or 3 give tag 1 with the second followed icon; any other value leaves
     * the tag unset, which the click handler treats as a cancel.
     */
    private void imageButtonFocusState(ImageButton imagebutton,int followstate){

        if (followstate == 0){

            //加关注
            imagebutton.setTag(0);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));

        }else if(1 == followstate){

            //已关注
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));

        }else if (2 == followstate || 3 == followstate){

            //已关注
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus_two));

        }

    }



    /**
     * 获取个人帖子的异步下拉请求
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentItem>> {

        /**
         * Runs off the main thread and reads page at execution time, so a reset or increment made
         * before execute decides which page is fetched.
         */
        @Override
        protected ResultList<UserRecommentItem> doInBackground(Void... params) {

            // Marks the header request as in flight until onPostExecute sets it back to true.
            headerRequestEnd = false;
            // The same page value goes both as an argument and as the Offset form pair.
            return DataClient.getMyRecommendlist(refreshApplication , page , getRequestParams("" + page));// 帖子下拉请求

        }

        @Override
        protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {

            // Runs on the main thread, so the view updates in showContent are allowed here.
            headerRequestEnd = true;
            // Clearing first means showResult sees only the page just fetched, never rows from an
            // earlier one.
            recommentItemList.clear();

            // A null result leaves the list empty and skips showContent; only the refresh state
            // is finished. The loading view and the page counter stay as they were.
            if (resultlist == null) {
                refreshableLinearLayout.finishRefresh();
            } else {

                //用户帖子
                List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();

                // The fetched items are copied into the shared list that showContent hands to
                // showResult.
                recommentItemList.addAll(resultUserRecommentItem) ;

                // showContent renders the page and then advances page for the next pull-up.
                showContent();


            }

            super.onPostExecute(resultlist);

        }
    }


}
