/*
 * Shows the detail screen for one recommended item. It works out the item id from the launching
 * intent, binds the views, and starts three background requests: one for the item's content, one
 * for its fans and one for its comments. Every request builds its parameters from the shared Id
 * and page fields. When a request returns, its result goes into an activity list, and a show
 * method on the UI thread inflates child views into fixed containers. The share and comment
 * buttons read the loaded detail head, so they do nothing until the content request has returned
 * data.
 */
package com.garvinex.freshpoint.ui.balcony;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HCommentInfo;
import com.garvinex.freshpoint.HDefinition.HFansInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentDetail;
import com.garvinex.freshpoint.business.UserRecommentDetailHead;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActBalconyDetail extends FragmentActivity implements View.OnClickListener {
    private TextView tvRecommendItemTime;
    private ImageView recommendItemPerson;
    private TextView tvRecommendItemName;
    private ImageView imageRecommendItem;
    private TextView tvRecommendItemDescDetail;
    private ImageButton imageBtnAddFocus;
    private Button btnImageimrecommendDetailShare;
    private LinearLayout llytBalconyDetailImageBg, llytUserFansBg, llytUserCommentProductBg;
    private TabHost bottomTabHost;
    private FragmentManager fragmentManager = null;
    private LinearLayout garviNexProgress;
    private RecommentFocusFrag recommentFocusFrag = null;
    private RecommentLastFrag recommentLastFrag = null;
    private FlowLayout recFlt;
    private FlowLayout lableFlyt = null;
    private RefreshableLinearLayout refreshableLinearLayout;
    private ImageView imageViewRecommendCamera = null;
    private RecommendFragment recommendFragment = null;
    private ImageLoader imageLoader = null;
    private RefreshApplication refreshApplication = null;
    private ScrollView scrollView;
    private ImageView imageBalconyHead = null;
    private LinearLayout llytBalconyLable = null;
    private LinearLayout fragmentContainer = null;
    private RelativeLayout rlytContent = null;
    private FrameLayout frmRecommend;
    /**
     * Passed as the page argument and as the Offset string to all three requests. Nothing in this
     * class changes it, so every request asks for page 1.
     */
    private int page = 1;
    /**
     * Filled by the content request. Only element 0 is read, by showContent and by the share
     * handler.
     */
    private List<UserRecommentDetail> recommentItemList = new ArrayList<UserRecommentDetail>();
    private List<HFansInfo> recommentItemFansList = new ArrayList<HFansInfo>();
    /**
     * The comment request appends to this list rather than replacing it.
     */
    private List<HCommentInfo> hCommentInfos = new ArrayList<HCommentInfo>();
    private List<TalentInfo> allTalentInfoList = new ArrayList<TalentInfo>();
    /**
     * Set false when one of the three requests starts its background work, and true when that
     * request's result reaches the UI thread.
     */
    private boolean headerRequestEnd = false;
    private boolean headerImageRequestEnd = false;
    private boolean talentRequestEnd = false;
    private boolean lableRequestEnd = false;
    private RelativeLayout rrlytBalconyFooterBg = null;
    private static final String TAB_BALCONYFOUND = "TAB_BALCONYFOUND";
    private static final String TAB_BALCONYFOCUS = "TAB_BALCONYFOCUS";
    private static final String TAB_BALCONYLAST = "TAB_BALCONYLAST";
    public static final String FRAGMENT_ID = "fragment_";
    private UserRecommentItem userRecommentItem = null;
    /**
     * Intent extra key for a serialized UserRecommentItem. When present, its id wins over a plain
     * "ReProductId" string extra.
     */
    public static final String USERITEM_KEY = "USERITEM_KEY";
    /**
     * Sent as ReProductId in every request. It keeps this fixed starting value when the intent
     * carries neither extra.
     */
    private String Id = "136";
    private String ReproductId;
    private RelativeLayout rrlytRecommendDetailBg;
    private Button btnRecommendDetailComment;
    private TextView tvFansNum;
    /**
     * Assigned by showContent once detail data arrives. The comment button does nothing while it
     * is still null.
     */
    private UserRecommentDetailHead userRecommentDetailHead;
    private LinearLayout llytBalconyDetailImageBg2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);
        // Must run before the tasks start, because their parameter builders read Id.
        getIntentValues();
        refreshApplication = (RefreshApplication) getApplication();
        imageLoader = refreshApplication.getImageLoader();
        // Views are bound before any task starts, so the onPostExecute callbacks find their target
        // fields set.
        inintViews();
        // The three requests are independent, and each callback fills its own container.
        new GetReproductDataTask().execute();
        new GetReproductFavoriDataTask().execute();
        new GetReproductDetailCommentDataTask().execute();
    }

    /**
     * Id is chosen in this order: the serialized item's id, then the "ReProductId" string extra,
     * then the default. For example, a launch carrying only ReProductId "42" ends with Id "42".
     */
    private void getIntentValues() {
        userRecommentItem = (UserRecommentItem) getIntent().getSerializableExtra(USERITEM_KEY);
        ReproductId = getIntent().getStringExtra("ReProductId");
        if (userRecommentItem != null) {
            Id = userRecommentItem.getId();
        } else {
            if (ReproductId != null) Id = ReproductId;
        }
    }

    /**
     * Binds the views that the show methods write into, and makes this activity the click listener
     * for the back area, share and comment.
     */
    private void inintViews() {
        //register listener
        findViewById(R.id.llytimrecommendDetaipDetailBg).setOnClickListener(this);
        recommendItemPerson = (ImageView) findViewById(R.id.recommendItemPerson);
        tvRecommendItemTime = (TextView) findViewById(R.id.tvRecommendItemTime);
        tvRecommendItemName = (TextView) findViewById(R.id.tvRecommendItemName);
        imageBtnAddFocus = (ImageButton) findViewById(R.id.imageBtnAddFocus);
        frmRecommend = (FrameLayout) findViewById(R.id.frmRecommend);
        imageRecommendItem = (ImageView) findViewById(R.id.imageRecommendItem);
        llytBalconyDetailImageBg = (LinearLayout) findViewById(R.id.llytBalconyDetailImageBg);
        tvRecommendItemDescDetail = (TextView) findViewById(R.id.tvRecommendItemDescDetail);
        recFlt = (FlowLayout) findViewById(R.id.recFlt);
        llytUserFansBg = (LinearLayout) findViewById(R.id.llytUserFansBg);
        llytUserCommentProductBg = (LinearLayout) findViewById(R.id.llytUserCommentProductBg);
        btnImageimrecommendDetailShare = (Button) findViewById(R.id.btnImageimrecommendDetailShare);
        btnImageimrecommendDetailShare.setOnClickListener(this);
        rrlytRecommendDetailBg = (RelativeLayout) findViewById(R.id.rrlytRecommendDetailBg);
        btnRecommendDetailComment = (Button) findViewById(R.id.btnRecommendDetailComment);
        btnRecommendDetailComment.setOnClickListener(this);
        tvFansNum = (TextView) findViewById(R.id.tvFansNum);
        llytBalconyDetailImageBg2 = (LinearLayout) findViewById(R.id.llytBalconyDetailImageBg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the back area closes the screen.
            case R.id.llytimrecommendDetaipDetailBg:
                finish();
                break;
            case R.id.btnImageimrecommendDetailShare:
                // Before the content request returns, the list is empty and a tap on share is
                // ignored.
                if (recommentItemList.size() > 0) {
                    UserRecommentDetail userRecommentDetail = recommentItemList.get(0);
                    if (userRecommentDetail != null) {
                        UserRecommentDetailHead userRecommentDetailHead = userRecommentDetail.getUserRecommentDetailHead();
                        if (userRecommentDetailHead != null) {
                            String url = userRecommentDetailHead.getShareUrl();
                            String title = userRecommentDetailHead.getName();
                            String content = userRecommentDetailHead.getDetailContent();
                            List<UserRecommentPicture> sharePictureList = userRecommentDetailHead.getPictureList();
                            // Stays null when the item has no pictures, so the share popup gets no
                            // image.
                            String picture = null;
                            if (sharePictureList != null && sharePictureList.size() > 0) {
                                picture = sharePictureList.get(0).getPicture();
                            }
                            // The popup gets the share url, share word, detail text, first
                            // picture, item id, and member id (null when the head has no member).
                            SharePopuwindow sharePopuwindow = new SharePopuwindow(this, url, userRecommentDetailHead.getShareWord(), content, picture, userRecommentDetailHead.getId(), userRecommentDetailHead.getMember() == null ? null : userRecommentDetailHead.getMember().getId());
                            sharePopuwindow.setAnimationStyle(R.style.window_style);
                            sharePopuwindow.showAtLocation(rrlytRecommendDetailBg, Gravity.BOTTOM, 0, 0);
                            // Dims the window to 60% opacity while the popup is showing. The
                            // dismiss listener sets the same captured LayoutParams back to full
                            // opacity.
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
                }
                break;
            case R.id.btnRecommendDetailComment:
                if (userRecommentDetailHead != null) {
                    // Needs both a non-empty local token and a non-empty member id to open the
                    // comment screen. Otherwise the login screen opens instead.
                    if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())) {
                        Intent commentIntent = new Intent(ActBalconyDetail.this, HFreshMoreDetail.class);
                        commentIntent.putExtra("ReProductId", userRecommentDetailHead.getId());
                        startActivity(commentIntent);
                    } else {
                        startActivity(new Intent(ActBalconyDetail.this, LoginActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * 显示关注者
     */
    private void showFans() {
        if (recommentItemFansList.size() > 0) {
            // The count label is the list size, so 3 fans give "3人关注".
            tvFansNum.setText(recommentItemFansList.size() + "人关注");
            // Inflates one row per fan with a null parent, so the LinearLayout gives it default
            // layout params when it is added.
            for (int i = 0; i < recommentItemFansList.size(); i++) {
                HFansInfo hFansInfo = recommentItemFansList.get(i);
                RelativeLayout fanItem = (RelativeLayout) (LayoutInflater.from(ActBalconyDetail.this).inflate(R.layout.activity_balconydetail_fans_item, null));
                final ImageView imageView = (ImageView) fanItem.findViewById(R.id.imageFansBalconyfavorite);
                // A null entry still gets a row inflated, but that row is never added.
                if (hFansInfo != null) {
                    String picture = hFansInfo.getPicture();
                    // Requests a square bitmap the size of the screen width. The row's image is
                    // set only when loading completes; a failed load leaves the layout's default
                    // image.
                    int width = ScreenUtil.getScreenWidth(ActBalconyDetail.this);
                    ImageSize imageSize = new ImageSize(width, width);
                    refreshApplication.getImageLoader().loadImage(picture, imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION,
                            new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    imageView.setImageBitmap(loadedImage);
                                }
                            });
                    // Rows are appended and the container is never cleared, so each call adds to
                    // what is already shown.
                    llytUserFansBg.addView(fanItem);
                }
            }
        }
    }

    /**
     * 显示页面内容
     */
    private void showContent() {
        // Only the first detail in the result is rendered. An empty or unloaded list leaves the
        // screen as laid out.
        if (recommentItemList.size() > 0) {
            UserRecommentDetail userRecommentDetail = recommentItemList.get(0);
            if (userRecommentDetail != null) {
                // Kept in a field so the comment button can read the item id later.
                userRecommentDetailHead = userRecommentDetail.getUserRecommentDetailHead();
                if (userRecommentDetailHead != null) {
                    // The author header is filled only when the head carries a member.
                    Member member = userRecommentDetailHead.getMember();
                    if (member != null) {
                        String picture = member.getPicture();
                        String time = member.getAddDatetime();
                        String name = member.getName();
                        imageBtnAddFocus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // The member's add time is formatted by DateUtils before display.
                        tvRecommendItemTime.setText(DateUtils.getShowTime(time));
                        tvRecommendItemName.setText(name);
                        refreshApplication.getImageLoader().displayImage(picture, recommendItemPerson, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
                        recommendItemPerson.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    // The first picture goes into the main image view; every later picture gets
                    // its own inflated row. For example, 3 pictures give the main image plus 2
                    // rows in llytBalconyDetailImageBg2.
                    List<UserRecommentPicture> PictureListAll = userRecommentDetailHead.getPictureList();
                    if (PictureListAll != null && PictureListAll.size() > 0) {
                        //显示多张图片
                        UserRecommentPicture firstUserRecommentPicture = PictureListAll.get(0);
                        int width = ScreenUtil.getScreenWidth(ActBalconyDetail.this);
                        ImageSize imageSize = new ImageSize(width, width);
                        // Captures the view the field points to now, for use inside the anonymous
                        // listener.
                        final ImageView finalImageRecommendItem = imageRecommendItem;
                        refreshApplication.getImageLoader().loadImage(firstUserRecommentPicture.getPicture(), imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION,
                                new SimpleImageLoadingListener() {

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        finalImageRecommendItem.setImageBitmap(loadedImage);
                                        // The main picture frame becomes visible only after its
                                        // bitmap has loaded, so a failed load keeps it in whatever
                                        // state the layout gives it.
                                        frmRecommend.setVisibility(View.VISIBLE);
                                    }
                                });
                        for (int ii = 1; ii < PictureListAll.size(); ii++) {
                            RelativeLayout itemView = (RelativeLayout) (LayoutInflater.from(ActBalconyDetail.this).inflate(R.layout.activity_balcony_detail_imagevie, null));
                            // This local shadows the field of the same name and refers to this
                            // row's own image view.
                            final ImageView imageRecommendItem = (ImageView) itemView.findViewById(R.id.imageRecommendItem);
                            UserRecommentPicture userRecommentPicturePer = PictureListAll.get(ii);
                            int width2 = ScreenUtil.getScreenWidth(ActBalconyDetail.this);
                            ImageSize imageSize2 = new ImageSize(width2, width2);
                            refreshApplication.getImageLoader().loadImage(userRecommentPicturePer.getPicture(), imageSize2, CommonTools.HDefines.TOPIC_IMAGE_OPTION,
                                    new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            imageRecommendItem.setImageBitmap(loadedImage);
                                        }
                                    });
                            // The second container is shown only when the loop runs, that is, when
                            // there are at least 2 pictures.
                            llytBalconyDetailImageBg2.setVisibility(View.VISIBLE);
                            llytBalconyDetailImageBg2.addView(itemView);
                        }

                    }
                    tvRecommendItemDescDetail.setText(userRecommentDetailHead.getDetailContent());//文字描述部分
                    // The cast requires getSystemLableInfoList to return an ArrayList instance.
                    ArrayList<SystemLableInfo> systemLableInfoList = (ArrayList<SystemLableInfo>) userRecommentDetail.getSystemLableInfoList();//标签部分
                    if (systemLableInfoList != null && systemLableInfoList.size() > 0) {
                        addLables(recFlt, systemLableInfoList);
                    }
                }
            }
        }
    }

    /**
     * 添加标签
     *
     * @param flowLayout
     */
    private void addLables(FlowLayout flowLayout, ArrayList<SystemLableInfo> systemLableInfos) {
        // Each label becomes a chip with the pressed background and the label's name. Tapping a
        // chip opens LableDetailAct for that label.
        if (systemLableInfos != null && systemLableInfos.size() > 0) {
            for (final SystemLableInfo systemLableInfo : systemLableInfos) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(ActBalconyDetail.this)
                        .inflate(R.layout.activity_up_lable_item, null);
                TextView lableTv1 = (TextView) relativeLayout.findViewById(R.id.tvLableItem);
                Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                // Gives the drawable its intrinsic minimum size as bounds before it is used as the
                // background.
                pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                lableTv1.setBackground(pressedDrawable);
                String s = systemLableInfo.id + ",";
                lableTv1.setText(systemLableInfo.name);
                relativeLayout.setTag("");
                // Both dimensions are WRAP_CONTENT, so each chip is as wide as its text and the
                // FlowLayout places the chips by their widths.
                flowLayout.addView(relativeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入标签详情
                        Intent dalenIntent = new Intent(ActBalconyDetail.this, LableDetailAct.class);
                        Bundle mBundle = new Bundle();
                        // The whole label object travels as a Serializable under "LABLE_INFO_KEY".
                        mBundle.putSerializable("LABLE_INFO_KEY", systemLableInfo);
                        dalenIntent.putExtras(mBundle);
                        startActivity(dalenIntent);
                    }
                });
            }
        }
    }

    /**
     * 获取用户评论评论参数
     */
    private List<NameValuePair> getProductRecommendRequestParams(String Offset) {
        // Sends IsMy "0", the local token, the given Offset, a fixed page size of 4 rows and the
        // current Id. With page 1 the Offset is "1".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("IsMy", "0"));
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        list.add(new BasicNameValuePair("ReProductId", Id));
        return list;
    }

    /**
     * 获取微晒详情参数
     */
    private List<NameValuePair> getProductRequestParams(String Offset) {
        // Builds the same five parameters as the comment builder: IsMy "0", token, Offset,
        // PageRows "4" and ReProductId.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("IsMy", "0"));
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        list.add(new BasicNameValuePair("ReProductId", Id));
        return list;
    }

    /**
     * 获取推荐信息列表
     */
    private class GetReproductDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentDetail>> {
        @Override
        protected ResultList<UserRecommentDetail> doInBackground(Void... params) {
            headerRequestEnd = false;
            // Runs on the background thread. The fields read here are set in onCreate before
            // execute is called.
            return DataClient.getRecommendDetail(refreshApplication, page, getProductRequestParams(page + ""));
        }

        @Override
        protected void onPostExecute(ResultList<UserRecommentDetail> resultlist) {
            headerRequestEnd = true;
            if (resultlist != null) {
                List<UserRecommentDetail> resultUserRecommentItem = resultlist.getPecialList();
                // Clearing before addAll replaces any earlier detail rather than appending to it.
                recommentItemList.clear();
                recommentItemList.addAll(resultUserRecommentItem);
            }
            // Called even for a null result. showContent then renders nothing new if the list is
            // still empty.
            showContent();
            super.onPostExecute(resultlist);
        }
    }

    /**
     * 获取关注者列表
     */
    private class GetReproductFavoriDataTask extends AsyncTask<Void, Void, ResultList<HFansInfo>> {
        @Override
        protected ResultList<HFansInfo> doInBackground(Void... params) {
            headerRequestEnd = false;
            // Uses the same parameter set as the content request, with the same Id and Offset.
            return DataClient.getFavoriteUser(refreshApplication, page, getProductRequestParams(page + ""));
        }

        @Override
        protected void onPostExecute(ResultList<HFansInfo> resultlist) {
            headerRequestEnd = true;
            if (resultlist != null) {
                List<HFansInfo> likers = resultlist.getPecialList();
                recommentItemFansList.clear();
                recommentItemFansList.addAll(likers);
                // showFans runs only for a non-null result, so a failed request leaves the fans
                // area untouched.
                showFans();
            }
            super.onPostExecute(resultlist);
        }
    }

    /**
     * 获取评论列表
     */
    private class GetReproductDetailCommentDataTask extends AsyncTask<Void, Void, ResultList<HCommentInfo>> {
        @Override
        protected ResultList<HCommentInfo> doInBackground(Void... params) {
            headerRequestEnd = false;
            // Runs on the background thread and uses the comment parameter builder.
            return DataClient.getUserCommenReProduct(refreshApplication, page, getProductRecommendRequestParams(page + ""));
        }

        @Override
        protected void onPostExecute(ResultList<HCommentInfo> resultlist) {
            headerRequestEnd = true;
            if (resultlist != null) {
                List<HCommentInfo> resultUserRecommentItem = resultlist.getPecialList();
                recommentItemFansList.clear();
                // Comments are appended to hCommentInfos, so the header count covers everything
                // collected so far.
                hCommentInfos.addAll(resultUserRecommentItem);
            }
            // Runs even for a null result. The empty check inside then skips all rendering.
            showReProductComment();
            super.onPostExecute(resultlist);
        }

        /**
         * Adds a header row with the total comment count, then one row per comment showing its
         * name, formatted time and content. For example, 2 comments give "共2条评论" followed by 2
         * rows.
         */
        private void showReProductComment() {
            if (hCommentInfos != null && hCommentInfos.size() > 0) {

                RelativeLayout commentNumber = (RelativeLayout) (LayoutInflater.from(ActBalconyDetail.this)
                        .inflate(R.layout.activity_recomment_detail_comment_num, null));
                TextView tvBalconyCommentNum = (TextView) commentNumber.findViewById(R.id.tvBalconyCommentNum);
                tvBalconyCommentNum.setText("共" + hCommentInfos.size() + "条评论");
                // The header is added before the loop, so it sits above the comment rows in the
                // container.
                llytUserCommentProductBg.addView(commentNumber);
                for (int i = 0; i < hCommentInfos.size(); i++) {
                    HCommentInfo hCommentInfo = hCommentInfos.get(i);
                    RelativeLayout productCommentRelativeLayout = (RelativeLayout) (LayoutInflater.from(ActBalconyDetail.this)
                            .inflate(R.layout.activity_balcony_comment_item, null));
                    com.garvinex.freshpoint.customview.CircleImageView view = (CircleImageView) productCommentRelativeLayout.findViewById(R.id.useRecommendCommentHead);
                    TextView tvRecommendCommendName = (TextView) productCommentRelativeLayout.findViewById(R.id.tvRecommendCommendName);
                    tvRecommendCommendName.setText(hCommentInfo.getName());
                    TextView tvCommendTime = (TextView) productCommentRelativeLayout.findViewById(R.id.tvRecommendCommendTime);
                    tvCommendTime.setText(DateUtils.getShowTime(hCommentInfo.getCommentTime()));
                    TextView tvCommentContent = (TextView) productCommentRelativeLayout.findViewById(R.id.tvRecommendCommentContent);
                    tvCommentContent.setText(hCommentInfo.getCommentContent());
                    // Rows are appended in list order and the container is never cleared first.
                    llytUserCommentProductBg.addView(productCommentRelativeLayout);
                }
            }
        }
    }
}
