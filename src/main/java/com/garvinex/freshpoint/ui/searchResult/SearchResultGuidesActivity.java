/*
 * Shows guide search results one page at a time. A background task fetches up to four items for
 * the current page number, the UI-thread callback copies them into recommentItemList, and
 * showContent builds the rows and moves page forward. A pull-down refresh resets page to 1 and
 * rebuilds the rows, while a footer refresh fetches the next page and appends it. Each row sets
 * its own handlers for the detail, comment, share, buy, label and favorite actions, plus a delete
 * handler that reloads from the first page. The activity registers itself with the application in
 * onCreate and clears that registration in onDestroy.
 */
package com.garvinex.freshpoint.ui.searchResult;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.garvinex.freshpoint.business.LabelInfo;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.AnimateLabelView;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout.RefreshListener;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.customview.TagRelativeLayout;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteMyRecommendRequest.IDeleteReCallBack;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.DraftActivity;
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
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows search results as a paged list of guide rows inside a pull-to-refresh layout. Each page is
 * fetched in the background. The label-request callback from the application only records that
 * the labels have arrived.
 */
public class SearchResultGuidesActivity extends FragmentActivity implements OnClickListener, RefreshListener,RefreshApplication.BalcconyLableRequestSucess {
    /**
     * Pull-to-refresh container. inintViews hands it the footer view, footer text and scroll view
     * through its public fields. Its two refresh states decide in onRefresh whether to restart the
     * list or append to it.
     */
    private RefreshableLinearLayout refreshableLinearLayout;
    private ScrollView scrollView;
    /**
     * First-load progress view. It is hidden once any fetch completes, whether the fetch returned
     * data or null.
     */
    private LinearLayout garviNexProgress;
    private FragmentManager fragmentManager = null;
    private RecommentFocusFrag recommentFocusFrag = null;
    private RecommentLastFrag recommentLastFrag = null;
    private FlowLayout lableFlyt = null;
    private ImageView imageViewRecommendCamera = null;
    private RecommendFragment recommendFragment = null;
    private RefreshApplication refreshApplication = null;
    private TabHost bottomTabHost;
    private ImageView imageBalconyHead = null;
    private TextView tv_draft;
    private TextView RecordLength;
    private LableFragment lableFragment = null;
    private LinearLayout fragmentContainer = null;
    private RelativeLayout rootLayout = null;
    public static final String FRAGMENT_ID = "fragment_";
    /**
     * Page number sent as the Offset parameter of the next request. It starts at 1 and rises by
     * one only after a non-empty page is shown. It goes back to 1 on a pull-down refresh or after
     * a successful delete.
     */
    private int page = 1;
    /**
     * Holds only the page from the most recent fetch, because onPostExecute clears it before
     * adding. Its size is therefore never a running total across pages.
     */
    private List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>();
    private List<TalentInfo> allTalentInfoList = new ArrayList<TalentInfo>();
    /**
     * Set false when a fetch starts in the background and true when its result reaches the UI
     * thread.
     */
    private boolean headerRequestEnd = false;
    private boolean headerImageRequestEnd = false;
    private boolean talentRequestEnd = false;
    /**
     * Set only by OnRequestSucess when the application reports that the labels have arrived.
     */
    private boolean lableRequestEnd = false;
    private RelativeLayout rrlytBalconyFooterBg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_my_recommend);
        // The cast requires the application object to be a RefreshApplication; any other
        // Application class fails here with a ClassCastException.
        refreshApplication = (RefreshApplication) getApplication();
        // Registration happens before the views are built and before the first fetch. onDestroy
        // clears it by passing null.
        refreshApplication.setBalcconyLableRequestSucess(this);
        inintViews();

        // The first load runs with page 1, so showResult empties the row container before adding
        // rows.
        new GetHeaderDataTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback registered in onCreate before the activity is torn down.
        refreshApplication.setBalcconyLableRequestSucess(null);
        super.onDestroy();
    }

    private void inintViews() {
        // The up bar is hidden, and a tap on the background view finishes the activity through
        // onClick.
        findViewById(R.id.llytActivityUpBar).setVisibility(View.GONE);
        findViewById(R.id.llytActivityMyRcommendDetailBg).setOnClickListener(this);
        garviNexProgress = (LinearLayout) findViewById(R.id.llytBalconyFirstLoading);
        refreshableLinearLayout = (RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
        refreshableLinearLayout.setRefreshListener(this);
        scrollView = (ScrollView) findViewById(R.id.refreshScrolllViewBalcony);
        // These three RefreshableLinearLayout fields are assigned directly as public fields. This
        // happens in onCreate, before the first fetch is started.
        refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);
        refreshableLinearLayout.sv = scrollView;
        refreshableLinearLayout.mfooterViewText = (TextView) findViewById(R.id.tvBalconyFooter);
        // Same view id as the footer view above, kept in its own field.
        rrlytBalconyFooterBg = (RelativeLayout)findViewById(R.id.rrlytBalconyFooterBg);
        fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
        imageBalconyHead = (ImageView) findViewById(R.id.imageBalconyHead);
        tv_draft = (TextView) findViewById(R.id.tvImageChooseDraft);
        tv_draft.setOnClickListener(this);
        RecordLength = (TextView) findViewById(R.id.tv_resultLength);
        fragmentManager = getSupportFragmentManager();
        // The LableFragment gets an argument whose key and value are both TAG_WHERE. This class
        // does not add it to the fragment manager.
        lableFragment = LableFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
        lableFragment.setArguments(bundle);

    }

    @Override
    public void onClick(View v) {
        // The draft label opens DraftActivity. The background view closes this screen.
        switch (v.getId()) {
            case R.id.tvImageChooseDraft:
                Intent draftIntent = new Intent(SearchResultGuidesActivity.this, DraftActivity.class);
                startActivity(draftIntent);
                break;
            case R.id.llytActivityMyRcommendDetailBg:
                // finish() falls through into the default case, which only breaks.
                finish();
            default:
                break;
        }
    }


    private void editor() {
        // Shows the delete icon on every row in the container. Each child is cast to
        // RelativeLayout, which matches the row type that showResult adds. An empty container
        // skips the loop.
        int count = fragmentContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                RelativeLayout perRelativeLayout = (RelativeLayout) fragmentContainer.getChildAt(i);
                if (perRelativeLayout != null) {
                    perRelativeLayout.findViewById(R.id.imageDelete).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onRefresh() {
        // Chooses between restarting and appending by the layout's states. When mRefreshState is
        // 4, page returns to 1 and the result replaces all rows. Otherwise, when
        // mfooterRefreshState is 4, the current page value is fetched and appended. If neither is
        // 4, nothing is requested. Example: after two full pages page is 3, so a footer refresh
        // asks for Offset "3".
        if (refreshableLinearLayout.mRefreshState == 4) {
            page = 1;
            new GetHeaderDataTask().execute();
        } else if (refreshableLinearLayout.mfooterRefreshState == 4) {
            new GetHeaderDataTask().execute();
        }
    }

    @Override
    public void OnRequestSucess() {
        lableRequestEnd = true;
    }

    /**
     * Runs the list request off the UI thread. doInBackground reads the page field when it runs,
     * not when the task is created.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentItem>> {
        @Override
        protected ResultList<UserRecommentItem> doInBackground(Void... params) {
            headerRequestEnd = false;
            // The offset is page as a string, for example "1" on the first load. The other
            // parameters come from getRequestParams.
            return DataClient.getMyRecommendlist(refreshApplication, page, getRequestParams(page + ""));
        }

        @Override
        protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {
            // Runs on the UI thread, which is why the views and the list are changed here and not
            // in doInBackground.
            headerRequestEnd = true;
            recommentItemList.clear();
            // A null result leaves the list empty and skips showContent. The refresh indicator is
            // still finished and the first-load view hidden.
            if (resultlist != null) {
                List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
                recommentItemList.addAll(resultUserRecommentItem);
                showContent();
            } else {
                refreshableLinearLayout.finishRefresh();
                refreshableLinearLayout.setVisibility(View.VISIBLE);
                garviNexProgress.setVisibility(View.GONE);
            }
            super.onPostExecute(resultlist);
        }
    }

    private void showContent() {
        // The refresh is finished and the first-load view hidden before the branch below. This way
        // even an empty later page stops the refresh indicator.
        refreshableLinearLayout.finishRefresh();
        refreshableLinearLayout.setVisibility(View.VISIBLE);
        garviNexProgress.setVisibility(View.GONE);
        if (recommentItemList != null && recommentItemList.size() > 0) {
            // The number shown is the size of the page just received, for example 4 for a full
            // page. The text is replaced on each non-empty fetch.
            RecordLength.setText("\u8fd9\u91cc\u627e\u5230"+recommentItemList.size()+"\u6761\u653b\u7565");
            showResult(recommentItemList);
            // page rises only after showResult, because showResult tests page == 1 to decide
            // whether to clear old rows. Example: the first load draws its rows while page is 1,
            // then leaves page at 2 for the next footer refresh. An empty page after the first
            // changes nothing, and page stays the same, so the next footer refresh asks for the
            // same offset.
            page++;
        } else if (page == 1) {
            // With no results on the first page, every child of the refreshable layout, including the scroll
            // content, is replaced by the no-data view.
            LinearLayout relativeLayout = (LinearLayout) LayoutInflater.from(SearchResultGuidesActivity.this).inflate(R.layout.curie_rl_nodata_bg,null);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.iv_nodata_tips);
            textView.setText("没有搜索到相关攻略\n换个词试试");
            refreshableLinearLayout.removeAllViews();
            refreshableLinearLayout.addView(relativeLayout);

        }
    }

    private List<NameValuePair> getRequestParams(String Offset) {
        // Builds the four form pairs for the list call. IsMy is fixed at 1, AccessToken is the
        // stored token, Offset is the caller's page string, and PageRows is fixed at 4, so each
        // fetch asks for up to four items.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("IsMy", 1 + ""));
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        return list;
    }

    private void showResult(List<UserRecommentItem> recommentItemList) {
        // Inflates one row per item and appends it. Only page 1 clears the existing rows, so
        // footer pages stack below the earlier ones.
        if (page == 1) {
            fragmentContainer.removeAllViews();
        }
        for (int i = 0; i < recommentItemList.size(); i++) {
            final UserRecommentItem userRecommentItem = recommentItemList.get(i);
            final String shareUrl = userRecommentItem.getShareUrl();
            final String url = userRecommentItem.getUrl();
            final String name = userRecommentItem.getName();
            final String content = userRecommentItem.getDetailContent();

            final UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
            final Member member = userRecommentItem.getMember();
            String showTime = member.getAddDatetime();
            String price = userRecommentItem.getPrice();
            String desRe = userRecommentItem.getDetailContent();
            String memberId = member.getId();
            String followNum = String.valueOf(member.getFollowNum());
            String followState = String.valueOf(member.getFollowState());
            RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater.from(SearchResultGuidesActivity.this).
                    inflate(R.layout.activity_searchresult_guides_listview_item, null);

            ImageView imageDelete = (ImageView) itemHeaderView.findViewById(R.id.imageDelete);
            // The delete icon carries the item id as its tag. Its click sends the id to
            // deleteMyRecommend, which reloads from page 1 on success.
            imageDelete.setTag(userRecommentItem.getId());
            imageDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMyRecommend(userRecommentItem.getId());
                }
            });
            ImageView recommendItemPerson = (ImageView) itemHeaderView.findViewById(R.id.recommendItemPerson);
            // The avatar is loaded straight into its view with the shared display options.
            refreshApplication.getImageLoader().displayImage(member.getPicture(), recommendItemPerson, CommonTools.HDefines.TOPIC_IMAGE_OPTION);

            final ImageView imageRecommendItem = (ImageView) itemHeaderView.findViewById(R.id.imageRecommendItem);
            LinearLayout llytItemRecommendComment = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendComment);
            TextView tvLinkPrompt = (TextView) itemHeaderView.findViewById(R.id.tvLinkPrompt);
            // The comment area opens HFreshMoreDetail with the item id under ReProductId.
            llytItemRecommendComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commentIntent = new Intent(SearchResultGuidesActivity.this, HFreshMoreDetail.class);
                    commentIntent.putExtra("ReProductId", userRecommentItem.getId());
                    startActivity(commentIntent);
                }
            });
            final TagRelativeLayout tagRelativeLayout = (TagRelativeLayout) itemHeaderView.findViewById(R.id.myrecommend_tag_relative_layout);
            TextView tvEditButton = (TextView) itemHeaderView.findViewById(R.id.curie_activity_myDiary_button_edit);
            int width = ScreenUtil.getScreenWidth(this);
            // The decode target is a square the width of the screen, for example 1080 by 1080 on a
            // 1080-pixel-wide screen.
            final ImageSize imageSize = new ImageSize(width, width);
            // Only items with a picture get the rest of the row. The label, the click handlers,
            // the texts and the buttons are all set inside this branch, and the row is added to
            // the container only here. An item without a picture therefore produces no visible
            // row.
            if (userRecommentItemPicture != null) {
                // loadImage returns through the listener. The bitmap is set in onLoadingComplete,
                // which may run after the row is already in the container.
                refreshApplication.getImageLoader().loadImage(userRecommentItemPicture.getPicture(), imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        imageRecommendItem.setImageBitmap(loadedImage);
                    }
                });
                // The row's animated label comes from fixed texts and fixed coordinates, not from
                // the item's data. It is attached to the row's TagRelativeLayout, which is also
                // passed to the label view.
                LabelInfo labelInfo = new LabelInfo();
                labelInfo.title1Text = "对话框里";
                labelInfo.title2Text = "大不了";
                labelInfo.title3Text = "大家看";
                labelInfo.pcX = -1;
                labelInfo.pcY = -1;
                labelInfo.pxX = 867;
                labelInfo.pxY = 158;
                if (labelInfo != null) {
                    AnimateLabelView anibView = new AnimateLabelView(SearchResultGuidesActivity.this);
                    anibView.setLabelInfo(labelInfo);
                    anibView.setTagRelativeLayout(tagRelativeLayout);
                    tagRelativeLayout.addView(anibView);
                }

                // The row is added before its texts and buttons are filled in. Changes made
                // afterwards still show, since the views are the same objects.
                fragmentContainer.addView(itemHeaderView);

                // Tapping the picture passes the whole item as a Serializable under USERITEM_KEY
                // to ActBalconyDetail.
                imageRecommendItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent actbalconyDetailIntent = new Intent(SearchResultGuidesActivity.this, ActBalconyDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("USERITEM_KEY", userRecommentItem);
                        actbalconyDetailIntent.putExtras(bundle);
                        startActivity(actbalconyDetailIntent);
                    }
                });

                LinearLayout llytRecommendFoundItemShareBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytRecommendFoundItemShareBg);
                llytRecommendFoundItemShareBg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share popup gets the item's share URL, name, detail text and picture
                        // URL. userRecommentItemPicture is non-null here because this handler is
                        // set only inside the picture branch.
                        final SharePopuwindow sharePopuwindow = new SharePopuwindow(SearchResultGuidesActivity.this, shareUrl, name, content, userRecommentItemPicture.getPicture());
                        sharePopuwindow.setAnimationStyle(R.style.window_style);
                        sharePopuwindow.showAtLocation(refreshableLinearLayout, Gravity.BOTTOM, 0, 0);

                        // Dims the window to 0.6 alpha while the popup is open. The dismiss
                        // listener sets alpha back to 1 on the same attributes object and applies
                        // it again.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.6f;
                        getWindow().setAttributes(lp);
                        sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            public void onDismiss() {
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                            }
                        });
                    }
                });


                TextView tvRecommendItemName = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemName);
                tvRecommendItemName.setText(member.getName());
                TextView tvRecommendItemTime = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemTime);

                // The time shown comes from the member's add datetime, formatted by DateUtils.
                tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
                TextView tvRecommendItemDescDetail = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
                FlowLayout recFlt = (FlowLayout) itemHeaderView.findViewById(R.id.recFlt);
                // Label chips flow under the row. A null or empty list adds none.
                addLables(recFlt, userRecommentItem.getSystemLableInfoList());
                LinearLayout llytReCollection = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
                final TextView tvItemReCollection = (TextView) itemHeaderView.findViewById(R.id.tvItemReCollection);
                final ImageView imageItemReCollection = (ImageView) itemHeaderView.findViewById(R.id.imageItemReCollectionIm);
                tvItemReCollection.setText(userRecommentItem.getFavoriteNum());
                TextView tvItemReCommentNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReCommentNum);
                tvItemReCommentNum.setText(userRecommentItem.getCommentNum());
                final Button btnBuyRecommend = (Button) itemHeaderView.findViewById(R.id.btnBuyRecommend);
                LinearLayout llytSpecialCollection = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
                LinearLayout llytRecommendShare = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendShare);


                // Sets one of three buy-button states. An empty URL disables the button, greys its
                // text and shows the no-link prompt. A URL with a price only sets the editor
                // prompt when IsEditorPrice is "1" and leaves the button as inflated. A URL with
                // no price enables the button with the active background. Example: URL set and
                // price "" gives an enabled button.
                if (TextUtils.isEmpty(userRecommentItem.getUrl())) {
                    btnBuyRecommend.setEnabled(false);
                    tvLinkPrompt.setText("暂无链接");
                    btnBuyRecommend.setTextColor(Color.parseColor("#8e8e8e"));
                    btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
                } else if (!TextUtils.isEmpty(price)) {
                    if ("1".equals(userRecommentItem.getIsEditorPrice())) {
                        tvLinkPrompt.setText("编辑推荐");
                    }

                } else {

                    btnBuyRecommend.setEnabled(true);
                    btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
                }
                tvRecommendItemDescDetail.setText("\t\t" + desRe);

                // The listener is attached in all three cases. A button disabled in the first
                // branch does not deliver clicks, so it never opens the web view.
                btnBuyRecommend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SearchResultGuidesActivity.this, HProductDetailWebView.class);
                        intent.putExtra(CommonTools.HDefines.PRODUCT_URL, userRecommentItem.getUrl());
                        startActivity(intent);
                    }
                });
                // Same view id as llytReCollection above. Its tag holds the favorite state, and
                // the click handler reads it to choose between adding and removing.
                final LinearLayout llytReCollectionBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
                llytReCollectionBg.setTag(userRecommentItem.getIsMyFavorite());
                llytReCollectionBg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a token or a member id, the tap opens LoginActivity and sends
                        // nothing, and the tag stays as it was.
                        if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                            startActivity(new Intent(SearchResultGuidesActivity.this, LoginActivity.class));
                        } else {
                            String tag = (String) llytReCollectionBg.getTag();
                            // Only the exact string "0" counts as not yet a favorite. Any other
                            // tag, including null, takes the delete path below.
                            if ("0".equals(tag)) {

                                RequestParams aLableParams = new RequestParams();
                                aLableParams.add("ReProductId", userRecommentItem.getId());
                                aLableParams.add("AccessToken", refreshApplication.getLocalToken());
                                aLableParams.add("Version", PackageUtil.getVersionName(SearchResultGuidesActivity.this));
                                EnginFactory.addReProducFavoritetLogic().request(SearchResultGuidesActivity.this, aLableParams, new IAddReProductFavoriteCallBack() {
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        // On success the tag becomes "1" and the count returned as
                                        // the first argument replaces the shown number. A failure
                                        // changes neither, so the next tap tries the add again.
                                        String count = (String) objects[0];
                                        llytReCollectionBg.setTag("1");
                                        tvItemReCollection.setText(count);
                                    }

                                    @Override
                                    public void onFailure(int resultCode, String resultMsg) {

                                    }
                                });

                            } else {
                                RequestParams deleteParams = new RequestParams();
                                deleteParams.add("ReProductId", userRecommentItem.getId());
                                deleteParams.add("AccessToken", refreshApplication.getLocalToken());
                                deleteParams.add("Version", PackageUtil.getVersionName(SearchResultGuidesActivity.this));
                                EnginFactory.getDeleteReProductLogic().request(SearchResultGuidesActivity.this, deleteParams, new IDeleteReproductFavoriteCallBack() {
                                    @Override
                                    public void onSuccess(Object... objects) {
                                        // Mirrors the add path. On success the tag becomes "0" and
                                        // the returned count is shown. A failure leaves both
                                        // unchanged.
                                        String result = (String) objects[0];
                                        llytReCollectionBg.setTag("0");
                                        tvItemReCollection.setText(result);
                                    }

                                    @Override
                                    public void onFailure(int resultCode, String resultMsg) {
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    private void deleteMyRecommend(String id) {
        // Sends the token and the item id to the delete request. A failure leaves the rows, the
        // list and page as they were.
        RequestParams requestParams = new RequestParams();
        requestParams.add("AccessToken", refreshApplication.getLocalToken());
        requestParams.add("ReProductId", id);

        EnginFactory.getIDeleteRequest().requst(this, requestParams, new IDeleteReCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                // On success the container and list are emptied and the data is fetched again.
                // page is reset here, so the fetch starts again from the first page.
                fragmentContainer.removeAllViews();
                recommentItemList.clear();

                page = 1;
                new GetHeaderDataTask().execute();
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {

            }
        });
    }

    private void addLables(FlowLayout flowLayout, ArrayList<SystemLableInfo> systemLableInfos) {
        // A null or empty label list adds nothing to the flow layout.
        if (systemLableInfos != null && systemLableInfos.size() > 0) {

            // The loop variable is final so each click listener opens the label it was created
            // for.
            for (final SystemLableInfo systemLableInfo : systemLableInfos) {

                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SearchResultGuidesActivity.this).inflate(R.layout.curie_activity_chooser_system_lable_item, null);
                TextView lableTv1 = (TextView) relativeLayout.findViewById(R.id.tvLableItem);


                Drawable drawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                lableTv1.setBackground(drawable);
                String lableIdText = systemLableInfo.id + ",";
                lableTv1.setText(systemLableInfo.name);
                relativeLayout.setTag("");
                // Each label item is added at wrap-content size with an empty string tag. A tap
                // opens LableDetailAct with the label as a Serializable under LABLE_INFO_KEY.
                flowLayout.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dalenIntent = new Intent(SearchResultGuidesActivity.this, LableDetailAct.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("LABLE_INFO_KEY", systemLableInfo);
                        dalenIntent.putExtras(mBundle);
                        startActivity(dalenIntent);
                    }
                });
            }
        }
    }

    private void imageButtonFocusState(ImageButton imagebutton, int followstate) {

        // Maps a follow state to a tag and an icon. 0 gives tag 0 and the add icon, and 1 gives
        // tag 1 and the added icon. 2 or 3 also give tag 1 but a second added icon, so tag 1
        // covers three states. Any other value leaves the button unchanged. These tags are Integer
        // objects, unlike the string tags used for favorites.
        if (followstate == 0) {
            imagebutton.setTag(0);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
        } else if (1 == followstate) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
        } else if (2 == followstate || 3 == followstate) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus_two));
        }
    }

}
