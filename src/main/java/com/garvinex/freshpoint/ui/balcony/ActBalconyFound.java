/*
 * Shows a scrolling discovery feed made of a banner image, a label area, pages of recommended
 * products and a block of featured members, with each row wired to follow, favourite, share and
 * detail actions. onCreate starts four loads that run side by side: the banner request, a
 * label-request callback delivered through the application, and two AsyncTasks for recommendations
 * and members. Each completion sets its own flag and calls showContent, which renders only once
 * all four flags are true. Rendering appends inflated rows to one shared container, clearing it
 * first when the page counter is 1, and then advances both page counters. Pull-to-refresh resets
 * only the two list flags and runs the tasks again, while a share completion reported by the
 * application posts the id of the last product whose share panel was opened.
 */
package com.garvinex.freshpoint.ui.balcony;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.DaRen;
import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshScrollView;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberCallBack;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.addReproductShare.IAddShareReproductCallBack;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.ImageChooserActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.ui.myfavorite.HMermberOthersActivity;
import com.garvinex.freshpoint.ui.test.TalentListAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.ScreenUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the listener for its own clicks, the refresh layout, the scroll view, the application's
 * label-request result and the application's share completion, so all of these events come back
 * into this one object and its shared fields.
 */
public class ActBalconyFound extends FragmentActivity implements OnClickListener, OnCheckedChangeListener, RefreshableLinearLayout.RefreshListener,
        RefreshApplication.BalcconyLableRequestSucess, RefreshScrollView.ScrollListener, RefreshApplication.OnShareComplete {

    public static final String FRAGMENT_ID = "fragment_";
    private FragmentManager fragmentManager = null;
    private RadioGroup radioGroup = null;
    private RecommentFocusFrag recommentFocusFrag = null;
    private RecommentLastFrag recommentLastFrag = null;
    private FlowLayout lableFlyt = null;
    private ImageView imageViewRecommendCamera = null;
    private Button btnGotoSpecialTop;
    private RecommendFragment recommendFragment = null;
    private ImageLoader imageLoader = null;
    private RefreshApplication refreshApplication = null;
    private ImageView imageBalconyHead = null;
    private TextView tvItemReShareNum;

    private LinearLayout llytBalconyLable = null;
    private LableFragment lableFragment = null;

    private LinearLayout fragmentContainer = null;
    private RelativeLayout rlytBalconyContainer = null;
    private RefreshScrollView scrollView;

    /**
     * Page counters sent as the Offset parameter. Both start at 1, rise together by one after each
     * full render in showContent, and go back to 1 only on a pull-down refresh. A headPage of 1
     * also tells showResult to clear the container before adding rows.
     */
    private int headPage = 1;
    private int dalentPage = 1;

    /**
     * Holds only the most recent recommendation page. The header task clears it before adding, and
     * showResult reads it during the render.
     */
    private List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>();
    /**
     * Holds the most recent page of members. The talent task clears it only when a non-null result
     * arrives, and showTalent reads it during the render.
     */
    private List<TalentInfo> allTalentInfoList = new ArrayList<TalentInfo>();

    /**
     * Completion flags for the four loads; showContent renders only when all of them are true. The
     * banner and label flags are set once and are not reset here. The header and talent flags are
     * reset by onRefresh and again by each task's doInBackground.
     */
    private boolean headerRequestEnd = false; // 推荐列表
    private boolean headerImageRequestEnd = false;
    private boolean talentRequestEnd = false;
    private boolean lableRequestEnd = false;
    private RefreshableLinearLayout refreshableLinearLayout;
    private RelativeLayout rrlytBalconyFooterBg = null;

    /**
     * Id of the product whose share panel was opened most recently. The share tap sets it, and
     * sendToServer reads it when the application reports that the share finished.
     */
    private String productId;

    /**
     * First banner entry from the popup-window request. It stays null until that answer arrives
     * with a non-empty list, and the banner click does nothing while it is null.
     */
    private HPopupWndDataInfo hPopupWndDataInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_found);
        // The application object supplies the image loader, the login token and the member id used
        // throughout. It also receives this activity as its label-success and share-complete
        // listener.
        refreshApplication = (RefreshApplication) getApplication();
        refreshApplication.setBalcconyLableRequestSucess(this);
        refreshApplication.setOnShareComplete(this);
        imageLoader = refreshApplication.getImageLoader();
        // inintViews must run before the fragmentAttach call below, because it assigns both
        // fragmentManager and lableFragment; attaching earlier would pass nulls.
        inintViews();

        // 初始化Fragment
        fragmentAttach(R.id.llytBalconyLable, lableFragment, "fragment_2131427660");

        // The banner request and the two tasks run concurrently. Their completion order does not
        // matter, because showContent does nothing until every flag is set.
        balconyHeadRequest();

        // An AsyncTask instance can execute only once, so every load, here and in onRefresh,
        // creates a new task object.
        new GetHeaderDataTask().execute();
        new GetDalentDataTask().execute();
    }

    private void fragmentAttach(int viewid, Fragment fragment, String fragmenttag) {
        // replace removes whatever fragment already sits in the container before it adds this one.
        // commit schedules the transaction rather than running it at once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(viewid, fragment, fragmenttag).commit();
    }

    private void inintViews() {

        // The refresh layout is given its footer views and the scroll view by direct field
        // assignment. This has to happen before any pull or scroll, because the layout reads those
        // fields itself.
        refreshableLinearLayout = (RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
        refreshableLinearLayout.setRefreshListener(this);

        scrollView = (RefreshScrollView) findViewById(R.id.refreshScrolllViewBalcony);
        scrollView.setScrollListener(this);

        refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);
        refreshableLinearLayout.sv = scrollView;
        // ScroviewOnTouch marks the scroll view as scrolling when the finger lifts, without
        // consuming the touch.
        scrollView.setOnTouchListener(new ScroviewOnTouch());

        refreshableLinearLayout.mfooterViewText = (TextView) findViewById(R.id.tvBalconyFooter);

        rrlytBalconyFooterBg = (RelativeLayout) findViewById(R.id.rrlytBalconyFooterBg);

        btnGotoSpecialTop = (Button) findViewById(R.id.btnGotoSpecialTop);
        btnGotoSpecialTop.setOnClickListener(this);

        fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
        llytBalconyLable = (LinearLayout) findViewById(R.id.llytBalconyLable);

        imageBalconyHead = (ImageView) findViewById(R.id.imageBalconyHead);
        imageViewRecommendCamera = (ImageView) findViewById(R.id.imageViewRecommendCamera);
        imageViewRecommendCamera.setOnClickListener(this);
        // Opens the banner's page in the web view with its URL, title and picture. The main title
        // serves both as the window title and as the share text.
        imageBalconyHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hPopupWndDataInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(ActBalconyFound.this, HProductDetailWebView.class);
                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, hPopupWndDataInfo.getUrl());
                    intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, hPopupWndDataInfo.getMainTitle());
                    intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL, hPopupWndDataInfo.getPic());
                    intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT, hPopupWndDataInfo.getMainTitle());
                    startActivity(intent);
                }
            }
        });

        // 初始化Framnent
        fragmentManager = getSupportFragmentManager();

        radioGroup = (RadioGroup) findViewById(R.id.rgpRecomment);
        radioGroup.setOnCheckedChangeListener(this);

        recommendFragment = RecommendFragment.newInstance();
        lableFragment = LableFragment.newInstance();

        // The arguments must be set before the fragment is attached in onCreate, since
        // setArguments is refused once the fragment has been added.
        Bundle bundle = new Bundle();
        bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
        lableFragment.setArguments(bundle);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewRecommendCamera: {
                // A user counts as logged in only when both the local token and the member id are
                // non-empty. Otherwise the camera tap leads to the login screen instead of the
                // image chooser.
                if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intentImageChoose = new Intent(this, ImageChooserActivity.class);
                    startActivity(intentImageChoose);
                }
            }
            break;
            case R.id.btnGotoSpecialTop:
                // Jumps straight to the top. The scroll view's scrollTop callback then hides this
                // button again.
                scrollView.scrollTo(0, 0);
                break;
        }
    }


    /**
     * Fetches the banner data once, in onCreate. Every outcome, whether success, error or wrong
     * answer, sets headerImageRequestEnd, so a failed banner still lets the page render.
     */
    private void balconyHeadRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("DialogBoxType", 5);
        requestParams = HCommon.addEncryptParams(requestParams, NetConstant.METHOD_GET_POPUP_WND_DATA);

        // The request parameters pass through HCommon.addEncryptParams with the popup-window
        // method constant before they are sent.
        HGetDataFromServer.getPopupWndData(requestParams, new HGetDataFromServer.GeneralCallBack() {
            @Override
            public void onSuccess(Object... data) {
                // Every answer sets this flag, so showContent never waits on the banner for ever.
                // When the banner answers last, it renders.
                headerImageRequestEnd = true;
                showContent();
                // Only the first entry of the list is used. An empty or null list leaves
                // hPopupWndDataInfo as it was and leaves the banner view untouched.
                List<HPopupWndDataInfo> list = (List<HPopupWndDataInfo>) data[0];
                if (list != null && list.size() > 0) {
                    hPopupWndDataInfo = list.get(0);
                    if (hPopupWndDataInfo != null) {

                        int width = ScreenUtil.getScreenWidth(ActBalconyFound.this);
                        int height = hPopupWndDataInfo.getPicHeight();
                        String picture = hPopupWndDataInfo.getPic();
                        // The image is decoded toward the screen width and the height the server
                        // reports, for example 1080 by 400 on a 1080-pixel-wide screen. The view
                        // becomes visible only once a bitmap arrives, so a failed image load
                        // leaves it as the layout set it.
                        ImageSize imageSize = new ImageSize(width, height);

                        refreshApplication.getImageLoader().loadImage(picture, imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                imageBalconyHead.setImageBitmap(loadedImage);
                                imageBalconyHead.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                headerImageRequestEnd = true;
                showContent();
            }

            @Override
            public void onWrong(String error) {
                headerImageRequestEnd = true;
                showContent();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both pages load again, so the render waits for both; a flag left from the last load
        // would render (and later repeat) a page before the other task is done.
        headerRequestEnd = false;
        talentRequestEnd = false;
        // 下拉
        if (refreshableLinearLayout.mRefreshState == 4) {
            headPage = 1;
            dalentPage = 1;
            new GetHeaderDataTask().execute();
            new GetDalentDataTask().execute();
            // 上拉
        } else if (refreshableLinearLayout.mfooterRefreshState == 4) {
            new GetHeaderDataTask().execute();
            new GetDalentDataTask().execute();
        }
    }

    @Override
    public void OnRequestSucess() {
        // The label callback can be the last of the four loads to arrive; in that case this call
        // triggers the first render.
        lableRequestEnd = true;
        showContent();
    }

    @Override
    public void scrollBottom() {
        // The jump-to-top button is shown for every scroll position except the top.
        btnGotoSpecialTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollUp() {
        btnGotoSpecialTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollDown() {
        btnGotoSpecialTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollTop() {
        btnGotoSpecialTop.setVisibility(View.GONE);
    }

    @Override
    public void onShareCompleted() {
        // The application calls this when a share finishes, and it reports that share for the
        // product stored in productId.
        sendToServer();
    }

    private void sendToServer() {
        RequestParams params = new RequestParams();
        // Sends the local token and the last tapped product id through the add-share engine. The
        // count returned on success is read into a local only.
        params.add("AccessToken", refreshApplication.getLocalToken());
        params.add("ReProductId", productId);
        EnginFactory.getIAddShareReproductRequest().requst(this, params, new IAddShareReproductCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                String shareCount = (String) objects[0];
            }

            @Override
            public void onFailure(int status, String cause) {

            }
        });
    }

    private void showContent() {
        // The order inside matters. finishRefresh closes the indicator, showResult may clear the
        // container when headPage is 1, showTalent appends after the recommendations, and only
        // then are the counters advanced; advancing first would skip the clear on page one.
        if (headerRequestEnd && talentRequestEnd && headerImageRequestEnd && lableRequestEnd) {
            refreshableLinearLayout.finishRefresh();
            showResult(recommentItemList);
            showTalent();

            refreshableLinearLayout.setVisibility(View.VISIBLE);

            llytBalconyLable.setVisibility(View.VISIBLE);
            rrlytBalconyFooterBg.setVisibility(View.VISIBLE);
            // Both counters move together even when a page came back empty, so an empty page still
            // advances the next Offset by one.
            headPage++;
            dalentPage++;
        }
    }

    private void showTalent() {
        // Builds the member block: a header row with a button that opens the full member list, one
        // row per member, and a closing divider. An empty list adds none of these rows.
        if (allTalentInfoList != null && allTalentInfoList.size() > 0) { // 如果有数据

            // The header row is added before any member row, so it appears only when at least one
            // member exists.
            RelativeLayout itemMore = (RelativeLayout) LayoutInflater.from(ActBalconyFound.this).inflate(R.layout.activity_talent_more, null);
            Button btn = (Button) itemMore.findViewById(R.id.btnMoreDalent);
            btn.setOnClickListener(new OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           startActivity(new Intent(ActBalconyFound.this, TalentListAct.class));
                                       }
                                   }

            );
            fragmentContainer.addView(itemMore);

            for (int i = 0; i < allTalentInfoList.size(); i++) {
                final TalentInfo itemTalentInfo = allTalentInfoList.get(i);
                // A null entry ends the whole method at once, so later members and the closing
                // divider are not added.
                if (itemTalentInfo == null) { // 如果为空，直接返回
                    return;
                }

                String picture = itemTalentInfo.getPicture();
                String finalFollowMemberId = itemTalentInfo.getId();

                RelativeLayout relativeLayoutTalentItem = (RelativeLayout) LayoutInflater.from(ActBalconyFound.this).inflate(R.layout.activity_talent_item, null);

                ImageView useTalentCommentHead = (ImageView) relativeLayoutTalentItem.findViewById(R.id.useTalentCommentHead);

                final ImageButton imageButtonTalent = (ImageButton) relativeLayoutTalentItem.findViewById(R.id.imageButtonTalent);
                final String finalFollowMemberId1 = finalFollowMemberId;
                // The raw follow state goes into the tag first. talentimageButtonFocusState then
                // overwrites it with 0 or 1 for states 0 to 3, so only a state outside that range
                // keeps its raw value.
                imageButtonTalent.setTag(itemTalentInfo.getFollowState());
                talentimageButtonFocusState(imageButtonTalent, itemTalentInfo.getFollowState());
                imageButtonTalent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                            startActivity(new Intent(ActBalconyFound.this, LoginActivity.class));
                        } else {
                            // The tag is the follow flag: 0 sends a follow request, and any other
                            // value sends a cancel. Each success flips both the tag and the image,
                            // so the next tap does the opposite. The failure callbacks are empty,
                            // so the button keeps its old state.
                            int tag = (int) imageButtonTalent.getTag();
                            if (tag == 0) {
                                RequestParams params = new RequestParams();
                                params.add("AccessToken", refreshApplication.getLocalToken());
                                params.add("FollowMemberId", finalFollowMemberId1);

                                EnginFactory.getAddFlowMemberLogic().request(ActBalconyFound.this, params, new AddFlowMemberCallBack() {
                                    @Override
                                    public void onSuccess(Object... result) {
                                        Toast.makeText(ActBalconyFound.this, "关注成功", Toast.LENGTH_LONG).show();
                                        imageButtonTalent.setTag(1);
                                        imageButtonTalent.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
                                    }

                                    @Override
                                    public void onFailure(int status, String cause) {
                                    }
                                });
                            } else {
                                HGetDataFromServer.CancelFollow(refreshApplication.getLocalToken(), finalFollowMemberId1, new HGetDataFromServer.GeneralCallBack() {
                                    @Override
                                    public void onSuccess(Object... data) {
                                        imageButtonTalent.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
                                        imageButtonTalent.setTag(0);
                                        Toast.makeText(ActBalconyFound.this, "取消关注成功", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onError(int code, String error) {

                                    }

                                    @Override
                                    public void onWrong(String error) {

                                    }
                                });
                            }
                        }
                    }

                });

                TextView tvTalentdName = (TextView) relativeLayoutTalentItem.findViewById(R.id.tvTalentdName);
                TextView tvTalentContent = (TextView) relativeLayoutTalentItem.findViewById(R.id.tvTalentContent);

                tvTalentdName.setText(itemTalentInfo.getName());

                tvTalentContent.setText(itemTalentInfo.getEvaluate());
                useTalentCommentHead.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent memberAct = new Intent(ActBalconyFound.this, HMermberOthersActivity.class);
                        DaRen daRen = new DaRen();
                        daRen.setName(itemTalentInfo.getName());
                        // The member id must be a decimal integer string, because parseInt
                        // converts it for the DaRen id and throws NumberFormatException otherwise.
                        daRen.setId(Integer.parseInt(itemTalentInfo.getId()));
                        daRen.setPicture(itemTalentInfo.getPicture());
                        daRen.setAddDatetime(itemTalentInfo.getAddDatetime());
                        daRen.setFollowNum(itemTalentInfo.getFollowNum());
                        daRen.setFollowState(itemTalentInfo.getFollowState());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DaRenItem", daRen);
                        memberAct.putExtra("DaRenItemBundle", bundle);
                        startActivity(memberAct);
                    }
                });

                // displayImage loads asynchronously, so the row is added to the container before
                // the head picture arrives.
                refreshApplication.getImageLoader().displayImage(picture, useTalentCommentHead, CommonTools.HDefines.TOPIC_IMAGE_OPTION);

                fragmentContainer.addView(relativeLayoutTalentItem);
            }
            // The divider closes the member block and is added only after the loop has finished
            // without meeting a null entry.
            RelativeLayout relativeLayoutDivider = (RelativeLayout) LayoutInflater.from(ActBalconyFound.this).inflate(R.layout.activity_balcony_talent_divider, null);
            fragmentContainer.addView(relativeLayoutDivider);
        }
    }

    /**
     * 创建请求参数
     */
    private List<NameValuePair> getTalentRequestParams(String Offset) {

        // MemberTagId 0 and IsBest 1 are fixed. Offset carries the page counter as text, and
        // PageRows 4 caps each page at four members; for example, the second load sends Offset
        // "2".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("MemberTagId", "0"));
        list.add(new BasicNameValuePair("IsBest", "1"));
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        return list;
    }

    /**
     * 创建请求参数
     */
    private List<NameValuePair> getRequestParams(String Offset) {

        // Uses the same paging scheme as the member request: the page counter goes in Offset, with
        // four rows per page and a fixed Sort value of 3.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("IsMy", "0")); // 发现列表为0，会员中心为1
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        list.add(new BasicNameValuePair("Sort", "3"));
        return list;
    }

    /**
     * Builds one row per recommendation and appends it to the shared container. On page 1 it first
     * removes every child, including member rows left from an earlier render, so a pull-down shows
     * only fresh content.
     */
    private void showResult(List<UserRecommentItem> recommentItemList) {
        // 如果是第一页，该数据为第一页数据
        if (headPage == 1)
            fragmentContainer.removeAllViews();
        for (int i = 0; i < recommentItemList.size(); i++) {
            UserRecommentItem userRecommentItem = recommentItemList.get(i);
            final String shareUrl = userRecommentItem.getShareUrl();
            String linkUrl = userRecommentItem.getUrl();
            final String shareWord = userRecommentItem.getShareWord();
            final String content = userRecommentItem.getDetailContent();

            userRecommentItem.getUserRecommentPicture();
            final UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
            final Member member = userRecommentItem.getMember();
            // Each item needs a non-null member, since the member's fields are read here without a
            // check.
            String showTime = member.getAddDatetime();
            String price = userRecommentItem.getPrice();
            String simpleContent = userRecommentItem.getDetailContent();
            final String finalMemberId = member.getId();
            member.getFollowNum();
            final Integer FollowState = member.getFollowState();

            final RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater.from(ActBalconyFound.this).inflate(R.layout.activity_recommend_found_listview_item, null);
            ImageView recommendItemPerson = (ImageView) itemHeaderView.findViewById(R.id.recommendItemPerson);
            recommendItemPerson.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent memberAct = new Intent(ActBalconyFound.this, HMermberOthersActivity.class);
                    DaRen daRen = new DaRen();
                    daRen.setName(member.getName());
                    daRen.setId(Integer.parseInt(member.getId()));
                    daRen.setPicture(member.getPicture());
                    daRen.setAddDatetime(member.getAddDatetime());
                    daRen.setFollowNum(member.getFollowNum());
                    daRen.setFollowState(member.getFollowState());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DaRenItem", daRen);
                    memberAct.putExtra("DaRenItemBundle", bundle);
                    startActivity(memberAct);
                }
            });
            refreshApplication.getImageLoader().displayImage(member.getPicture(), recommendItemPerson, CommonTools.HDefines.TOPIC_IMAGE_OPTION);

            final ImageView imageRecommendItem = (ImageView) itemHeaderView.findViewById(R.id.imageRecommendItem);
            final ImageButton imageButtonFocus = (ImageButton) itemHeaderView.findViewById(R.id.imageBtnAddFocus);

            final LinearLayout llytItemRecommendComment = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendComment);
            final UserRecommentItem finalUserRecommentItem1 = userRecommentItem;
            llytItemRecommendComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commentIntent = new Intent(ActBalconyFound.this, HFreshMoreDetail.class);
                    commentIntent.putExtra("ReProductId", finalUserRecommentItem1.getId());
                    startActivity(commentIntent);
                }
            });
            final TextView tvLinkPrompt = (TextView) itemHeaderView.findViewById(R.id.tvLinkPrompt); // 提示信息

            // FollowState is unboxed into the int parameter, so it must not be null.
            // imageButtonFocusState sets the tag that the click handler below reads.
            imageButtonFocusState(imageButtonFocus, FollowState);
            final String finalFollowMemberId = finalMemberId;

            imageButtonFocus.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                                                            startActivity(new Intent(ActBalconyFound.this, LoginActivity.class));
                                                        } else {
                                                            // The Integer cast allows a missing tag. A null tag,
                                                            // like any non-zero one, takes the cancel branch.
                                                            Integer tag = (Integer) imageButtonFocus.getTag();

                                                            if (tag != null && tag == 0) {
                                                                RequestParams params = new RequestParams();
                                                                params.add("AccessToken", refreshApplication.getLocalToken());
                                                                params.add("FollowMemberId", finalFollowMemberId);
                                                                EnginFactory.getAddFlowMemberLogic().request(ActBalconyFound.this, params, new AddFlowMemberCallBack() {
                                                                    @Override
                                                                    public void onSuccess(Object... result) {
                                                                        imageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
                                                                        imageButtonFocus.setTag(1);
                                                                    }

                                                                    @Override
                                                                    public void onFailure(int status, String cause) {
                                                                    }
                                                                });
                                                            }// 取消焦点
                                                            else {
                                                                HGetDataFromServer.CancelFollow(refreshApplication.getLocalToken(), finalFollowMemberId, new HGetDataFromServer.GeneralCallBack() {
                                                                    @Override
                                                                    public void onSuccess(Object... data) {
                                                                        imageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
                                                                        imageButtonFocus.setTag(0);
                                                                    }

                                                                    @Override
                                                                    public void onError(int code, String error) {

                                                                    }

                                                                    @Override
                                                                    public void onWrong(String error) {

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }
            );
            // Everything from here down to the addView runs only when the item has a picture, so
            // an item without one adds no row at all.
            if (userRecommentItemPicture != null) {
                // 图片高度设为屏幕宽度
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageRecommendItem.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The image height is set to the screen width in pixels, for example 1080 pixels
                // tall on a 1080-pixel-wide display, so the picture area is as tall as the screen
                // is wide.
                lp.height = dm.widthPixels;
                imageRecommendItem.setLayoutParams(lp);
                imageRecommendItem.setMaxHeight(lp.width);
                imageRecommendItem.setMaxWidth(lp.width);
                ImageLoader.getInstance().displayImage(userRecommentItemPicture.getPicture(), imageRecommendItem, CommonTools.HDefines.PRODUCT_IMAGE_OPTION, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                final UserRecommentItem finalUserRecommentItem = userRecommentItem;
                // Tapping the picture opens the detail screen with the whole item serialized under
                // USERITEM_KEY. The description text below opens the same screen.
                imageRecommendItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent actbalconyDetailIntent = new Intent(ActBalconyFound.this, ActBalconyDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("USERITEM_KEY", finalUserRecommentItem);
                        actbalconyDetailIntent.putExtras(bundle);
                        startActivity(actbalconyDetailIntent);
                    }
                });
                LinearLayout llytRecommendFoundItemShareBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytRecommendFoundItemShareBg);

                final UserRecommentPicture finalUserRecommentItemPicture = userRecommentItemPicture;
                final UserRecommentItem finalUserRecommentItem4 = userRecommentItem;
                llytRecommendFoundItemShareBg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // productId is recorded before the login check, so even a tap that leads
                        // to the login screen replaces the id that the next share completion will
                        // report.
                        productId = finalUserRecommentItem4.getId();
                        // Re-registering makes this activity the application's share listener at
                        // the moment a share panel opens.
                        refreshApplication.setOnShareComplete(ActBalconyFound.this);

                        if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                            startActivity(new Intent(ActBalconyFound.this, LoginActivity.class));
                        } else {
                            SharePopuwindow sharePopuwindow = new SharePopuwindow(ActBalconyFound.this, shareUrl, shareWord, content, finalUserRecommentItemPicture.getPicture());
                            sharePopuwindow.setAnimationStyle(R.style.window_style);
                            sharePopuwindow.showAtLocation(refreshableLinearLayout, Gravity.BOTTOM, 0, 0);
                            // The window is dimmed to 60% while the share panel is shown. The same
                            // attributes object is restored to full opacity when the panel is
                            // dismissed.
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
                    }
                });


                TextView tvRecommendItemName = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemName);
                tvRecommendItemName.setText(member.getName());
                TextView tvRecommendItemTime = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemTime);
                tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
                TextView tvRecommendItemDescDetail = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
                tvRecommendItemDescDetail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent actbalconyDetailIntent = new Intent(ActBalconyFound.this, ActBalconyDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("USERITEM_KEY", finalUserRecommentItem);
                        actbalconyDetailIntent.putExtras(bundle);
                        startActivity(actbalconyDetailIntent);
                    }
                });

                FlowLayout recFlt = (FlowLayout) itemHeaderView.findViewById(R.id.recFlt);
                // Adds one tappable label per system label of this item; a null or empty list adds
                // nothing.
                addLables(recFlt, userRecommentItem.getSystemLableInfoList());

                LinearLayout layout = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
                final TextView tvItemReCollection = (TextView) itemHeaderView.findViewById(R.id.tvItemReCollection);
                tvItemReCollection.setText(userRecommentItem.getFavoriteNum());

                TextView tvItemReCommentNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReCommentNum);
                tvItemReCommentNum.setText(userRecommentItem.getCommentNum());

                // This field is reassigned for every row, so after the loop it refers to the share
                // count view of the last row built.
                tvItemReShareNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReShareNum);
                tvItemReShareNum.setText(userRecommentItem.getShareNum());

                Button btnBuyRecommend = (Button) itemHeaderView.findViewById(R.id.btnBuyRecommend);
                LinearLayout layout1 = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
                LinearLayout layout2 = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendShare);
                // With an empty URL the button is disabled, greyed and labelled as having no link.
                // With a URL and an empty price it is enabled with the active background. With a
                // URL and a price, only the prompt may change, to the editor text when
                // IsEditorPrice is "1", and the button keeps the state the layout gives it.
                if (TextUtils.isEmpty(userRecommentItem.getUrl())) {
                    btnBuyRecommend.setEnabled(false);
                    tvLinkPrompt.setText("暂无链接");
                    btnBuyRecommend.setTextColor(Color.parseColor("#8e8e8e"));
                    btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
                } else {
                    if (!TextUtils.isEmpty(price)) {
                        if ("1".equals(userRecommentItem.getIsEditorPrice())) {
                            tvLinkPrompt.setText("编辑推荐");
                        }
                    } else {
                        btnBuyRecommend.setEnabled(true);
                        btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
                    }
                }
                // Two tab characters indent the start of the description text.
                tvRecommendItemDescDetail.setText("\t\t" + simpleContent);

                final UserRecommentItem finalUserRecommentItem2 = userRecommentItem;
                btnBuyRecommend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ActBalconyFound.this, HProductDetailWebView.class);
                        intent.putExtra(CommonTools.HDefines.PRODUCT_URL, finalUserRecommentItem2.getUrl());
                        startActivity(intent);
                    }
                });
                LinearLayout llytReCollectionBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
                // The favourite tag holds the server's IsMyFavorite value as given. The click
                // handler reads it to choose between adding and removing the favourite.
                llytReCollectionBg.setTag(userRecommentItem.getIsMyFavorite());

                final LinearLayout finalLlytReCollectionBg = llytReCollectionBg;
                final UserRecommentItem finalUserRecommentItem3 = userRecommentItem;
                final TextView finalTvItemReCollection = tvItemReCollection;
                llytReCollectionBg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                            startActivity(new Intent(ActBalconyFound.this, LoginActivity.class));
                        } else {
                            // Only the exact string "0" adds a favourite; any other value,
                            // including null, takes the remove branch.
                            String tag = (String) finalLlytReCollectionBg.getTag();
                            // 未收藏
                            if ("0".equals(tag)) {
                                RequestParams params = new RequestParams();
                                params.add("ReProductId", finalUserRecommentItem3.getId());
                                params.add("AccessToken", refreshApplication.getLocalToken());
                                params.add("Version", PackageUtil.getVersionName(ActBalconyFound.this));

                                EnginFactory.addReProducFavoritetLogic().request(ActBalconyFound.this, params, new IAddReProductFavoriteCallBack() {
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        // The first callback value is the new favourite count as
                                        // text. The tag flips to "1", so the next tap removes the
                                        // favourite.
                                        String count = (String) objects[0];
                                        finalLlytReCollectionBg.setTag("1");
                                        finalTvItemReCollection.setText(count);
                                    }

                                    @Override
                                    public void onFailure(int status, String cause) {

                                    }
                                });

                            }
                            // 取消收藏
                            else {
                                RequestParams params = new RequestParams();
                                params.add("ReProductId", finalUserRecommentItem3.getId());
                                params.add("AccessToken", refreshApplication.getLocalToken());
                                params.add("Version", PackageUtil.getVersionName(ActBalconyFound.this));

                                EnginFactory.getDeleteReProductLogic().request(ActBalconyFound.this, params, new IDeleteReproductFavoriteCallBack() {
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        String result = (String) objects[0];
                                        // Flips the tag back to "0", so the next tap adds the
                                        // favourite again; the returned count replaces the shown
                                        // number.
                                        finalLlytReCollectionBg.setTag("0");

                                        tvItemReCollection.setText(result);
                                    }

                                    @Override
                                    public void onFailure(int status, String cause) {

                                    }
                                });
                            }
                        }
                    }
                });
                // The row is appended after any rows already in the container, so later pages
                // stack below earlier ones until page 1 clears them.
                fragmentContainer.addView(itemHeaderView);
            }
        }
    }

    /**
     * Inflates one label view per entry and adds it to the given flow layout at wrap-content size.
     * Tapping a label opens its detail screen with the label serialized under LABLE_INFO_KEY.
     */
    private void addLables(FlowLayout layout, ArrayList<SystemLableInfo> lableItems) {
        if (lableItems != null && lableItems.size() > 0) {
            for (final SystemLableInfo systemLableInfo : lableItems) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_up_lable_item, null);
                TextView lableTv = (TextView) relativeLayout.findViewById(R.id.tvLableItem);
                Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                // The pressed drawable's bounds are set to its minimum width and height before it
                // becomes the label's background.
                pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                lableTv.setBackground(pressedDrawable);
                // 为textview设置标签
                String lableIds = systemLableInfo.id + ",";
                lableTv.setText(systemLableInfo.name);
                relativeLayout.setTag("");
                layout.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dalenIntent = new Intent(ActBalconyFound.this, LableDetailAct.class);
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
     * 判断焦点状态 *
     */
    private void imageButtonFocusState(ImageButton imagebutton, int followstate) {
        // 未加焦点
        if (followstate == 0) {
            // State 0 gives tag 0, so a tap follows; states 1, 2 and 3 give tag 1, so a tap
            // cancels, and states 2 and 3 share the mutual-follow image. Any other value leaves
            // the tag and background as they were.
            imagebutton.setTag(0);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
        }// 加上焦点
        else if (1 == followstate) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
        }// 加上互相焦点
        else if (2 == followstate || 3 == followstate) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_two));
        }
    }

    /**
     * 判断焦点状态 *
     */
    private void talentimageButtonFocusState(ImageButton imagebutton, int followstate) {


        // 未加焦点
        if (followstate == 0) {
            // Maps follow states to tag and image exactly as imageButtonFocusState does, and is
            // used for the member rows.
            imagebutton.setTag(0);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
        }// 加上焦点
        else if (1 == followstate) {
            imagebutton.setTag(1);

            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
        }// 加上互相焦点
        else if (2 == followstate || 3 == followstate) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_two));
        }
    }

    /**
     * Watches touches on the scroll view only to flag the end of a drag.
     */
    private final class ScroviewOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    // When the finger lifts, the scroll view is marked as scrolling, which lets it
                    // go on tracking the fling that follows.
                    scrollView.setIsScrolling(true);
                    break;
            }
            // Returning false leaves the event unconsumed, so the scroll view still performs its
            // normal scrolling.
            return false;
        }
    }

    /**
     * 推荐列表处理数据回调
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentItem>> {

        /**
         * The flag is reset on the worker thread, and headPage is read when the worker runs, so
         * the request uses whatever value the counter holds at that moment.
         */
        @Override
        protected ResultList<UserRecommentItem> doInBackground(Void... params) {
            headerRequestEnd = false;
            return DataClient.getRecommendlist(refreshApplication, headPage, getRequestParams(headPage + ""));
        }

        @Override
        protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {
            headerRequestEnd = true;
            // The list is cleared before the null check, so a failed load leaves it empty and that
            // render adds no recommendation rows.
            recommentItemList.clear();
            if (resultlist != null) {
                List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
                // An empty or failed page adds nothing, but showContent still runs below, so
                // the refresh can close whichever task finishes last.
                if (resultUserRecommentItem.size() > 0) {
                    recommentItemList.addAll(resultUserRecommentItem);
                }
            }
            showContent();
            super.onPostExecute(resultlist);
        }
    }

    /**
     * 达人列表处理数据回调
     */
    private class GetDalentDataTask extends AsyncTask<Void, Void, ResultList<TalentInfo>> {

        @Override
        protected ResultList<TalentInfo> doInBackground(Void... params) {
            talentRequestEnd = false;
            return DataClient.getTalentlist(refreshApplication, dalentPage, getTalentRequestParams(dalentPage + ""));
        }

        @Override
        protected void onPostExecute(ResultList<TalentInfo> talentInfoResultList) {

            // A null result leaves the member list as it was, so the next render shows the
            // previous members again.
            if (talentInfoResultList != null) {
                List<TalentInfo> listResult = talentInfoResultList.getPecialList();
                allTalentInfoList.clear();
                if (listResult != null && listResult.size() > 0) {
                    allTalentInfoList.addAll(listResult);
                }
            }

            // The flag is set only after the list update, so showContent renders with the new
            // members when this task finishes last.
            talentRequestEnd = true;
            showContent();
            super.onPostExecute(talentInfoResultList);
        }
    }

}
