/*
 * Shows another member's profile page: name, counts and bio from the DaRen passed in the intent
 * bundle, a blurred copy of the avatar as the header background, a follow toggle, and a paged list
 * of that member's recommended items. onCreate reads the bundle, registers this activity as the
 * application's label callback, builds the views and starts GetHeaderDataTask. The task fetches
 * page `page` in the background, stores it in recommentItemList and calls showContent, which draws
 * it through showResult and then advances page. Pull-down refresh resets page to 1 so showResult
 * clears earlier items, while pull-up loads the next page and appends it. onDestroy unregisters
 * the callback.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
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
import com.garvinex.freshpoint.common.FastBlur;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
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
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.MyBitmapUtils;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.ScreenUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HMermberOthersActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RefreshableLinearLayout.RefreshListener,
        RefreshApplication.BalcconyLableRequestSucess{

    public static final String FRAGMENT_ID = "fragment_";

    /**
     * Shows the member's recommended-product count, filled once in inintViews from daren.
     */
    private  TextView tv_tvjianNum;

    private FragmentManager fragmentManager = null;
    private RadioGroup radioGroup = null;
    private RecommentFocusFrag recommentFocusFrag = null;
    private RecommentLastFrag recommentLastFrag = null;
    private FlowLayout lableFlyt = null;
    private ImageView imageViewRecommendCamera = null;
    private RecommendFragment recommendFragment = null;
    private Context context;
    private ImageLoader imageLoader = null;
    private RefreshApplication refreshApplication = null;

    private ImageView imageBalconyHead = null;
    private LinearLayout llytBalconyLable = null;
    private LableFragment lableFragment = null;

    //内容条目的父容器
    private LinearLayout fragmentContainer = null;

    private MyBitmapUtils myBitmapUtils;
    private CircleImageView userIcon;
    private ImageView mUserIconBgIv;
    private TextView username, fansNum, jianjie, fllowNum;
    /**
     * String form of daren's id, sent as the member id by addFollow and cancelFollow; it stays
     * null when the intent carried no DaRen.
     */
    private String MemberId;
    private DaRen daren;
    private ScrollView scrollView;
    private ListView listview;
    private LinearLayout garviNexProgress;
    private RefreshableLinearLayout refreshableLinearLayout;

    /**
     * One-based page number, sent as the Offset string. showContent adds one after drawing a
     * non-empty page, onRefresh puts it back to 1 on pull-down, and showResult clears the
     * container while it is 1.
     */
    private int page = 1;

    //获取达人推荐内容的数据源
    private List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>();
    /**
     * Filled by GetDalentDataTask and read by showTalent; each new result replaces the old
     * contents rather than adding to them.
     */
    private List<TalentInfo> allTalentInfoList = new ArrayList<TalentInfo>();

    /**
     * Each of these four flags marks whether a request has finished. GetHeaderDataTask sets
     * headerRequestEnd false when its background work starts and true in onPostExecute; the other
     * flags are set by the header image, talent and label callbacks.
     */
    private boolean headerRequestEnd = false;
    private boolean headerImageRequestEnd = false;
    private boolean talentRequestEnd = false;
    private boolean lableRequestEnd = false;
    private RelativeLayout rrlytBalconyFooterBg = null;//底部刷新部分
    private RelativeLayout c = null;


    private RefreshApplication mApplication;

    // 关注状态 0~3
    private int fllowStateNum;

    /**
     * Follow toggle. imageButtonFocusState draws its background from fllowStateNum: 0 and 1 show
     * the add icon, 2 the added icon and 3 the second added icon.
     */
    private ImageButton tv_followstate;

    private TabHost bottomTabHost;

    /**
     * Order matters here: the DaRen must be read before inintViews, which reads its fields, and
     * the views must exist before the task's onPostExecute touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberothers);

        mApplication = (RefreshApplication) getApplication();

        // The bundle may be missing; daren then stays null and only a log line is written.
        Bundle bundle = getIntent().getBundleExtra("DaRenItemBundle");
        if (bundle != null) {
            daren  = (DaRen) bundle.getSerializable("DaRenItem");
        }

        if (daren != null) {
            setMember(daren);
            MemberId = daren.getId() + "";
            // Seeds the follow state that the toggle's click handler cycles through.
            fllowStateNum = daren.getFollowState();
        } else {
            Log.d("byw","没有传递数据哦");
        }

        // This is the same application object as mApplication; the class uses both references for
        // the token and the image loader.
        refreshApplication = (RefreshApplication) getApplication();
        // After this, the application's label callback lands in OnRequestSucess, which also calls
        // showContent; that advances page only after drawing new items.
        refreshApplication.setBalcconyLableRequestSucess(this);
        imageLoader = refreshApplication.getImageLoader();

        // inintViews runs before the first fetch because showContent and showResult use the views
        // it looks up.
        inintViews();
        // The first fetch runs with page still 1, so showResult clears the container before
        // drawing.
        new GetHeaderDataTask().execute();
    }

    private void setMember(DaRen daren) {
        this.daren = daren;
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback stops the application from calling OnRequestSucess on an activity
        // that is being destroyed.
        refreshApplication.setBalcconyLableRequestSucess(null);
        super.onDestroy();
    }

    /**
     * 帧布局 Attach替代方法 用来刷新布局
     *
     * @param viewId  布局文件ID
     * @param frag    frag为对象
     * @param fragTag 为frag的标注
     */
    private void fragmentAttach(int viewId, Fragment frag, String fragTag) {
        // replace removes any fragment already in the container with id viewId before adding frag
        // under fragTag; commit schedules the transaction instead of running it at once.
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(viewId, frag, fragTag).commit();
    }

    /**
     * Looks up every view, fills the header from daren and wires the refresh layout, the radio
     * group and the follow toggle. It needs daren to be non-null.
     */
    private void inintViews() {

        tv_tvjianNum = (TextView) findViewById(R.id.tv_tvjianNum);

        mUserIconBgIv = (ImageView) findViewById(R.id.ivMyFavoriteUserBg);
        userIcon = (CircleImageView) findViewById(R.id.ivMyFavoriteUser);

        username = (TextView) findViewById(R.id.tv_username);
        fansNum = (TextView) findViewById(R.id.tv_fansNum);
        jianjie = (TextView) findViewById(R.id.tv_jianjie);

        fllowNum = (TextView) findViewById(R.id.tv_fllowNum);

        // setIcon needs both userIcon and mUserIconBgIv, so it runs only after both are found
        // above.
        setIcon();

        tv_followstate = (ImageButton) findViewById(R.id.tv_followstate);

        username.setText(daren.getName());
        fansNum.setText(daren.getFollowNum() + "");
        fllowNum.setText(daren.getFollowOtherNum() + "");
        jianjie.setText(daren.getDetailContent() + "");

        tv_tvjianNum.setText(daren.getReProductNum() + "");

        garviNexProgress = (LinearLayout) findViewById(R.id.llytBalconyFirstLoading);
        refreshableLinearLayout = (RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
        refreshableLinearLayout.setRefreshListener(this);
        scrollView = (ScrollView) findViewById(R.id.refreshScrolllViewBalcony);
        // The refresh layout gets its footer, scroll view and footer text through public fields.
        // The same footer view is also kept below as rrlytBalconyFooterBg.
        refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);
        refreshableLinearLayout.sv = scrollView;
        refreshableLinearLayout.mfooterViewText = (TextView) findViewById(R.id.tvBalconyFooter);

        rrlytBalconyFooterBg = (RelativeLayout) findViewById(R.id.rrlytBalconyFooterBg);
        //获取内容条目的父容器
        fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);


        llytBalconyLable = (LinearLayout) findViewById(R.id.llytBalconyLable);
        imageBalconyHead = (ImageView) findViewById(R.id.imageBalconyHead);

        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.rgpRecomment);

        radioGroup.setOnCheckedChangeListener(this);

        // The label fragment's TAG_WHERE argument is set to the key's own value.
        lableFragment = LableFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
        lableFragment.setArguments(bundle);


        // The first drawing uses the state from the DaRen. Later drawings use fllowStateNum after
        // each tap.
        imageButtonFocusState(tv_followstate, daren.getFollowState());
        tv_followstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap sends a request and moves the state before any reply arrives: 0 goes to 2
                // and 1 goes to 3 through addFollow, while 2 goes to 0 and 3 goes to 1 through
                // cancelFollow. For example, state 1 sends an add and becomes 3, and a second tap
                // sends a cancel and returns to 1. A failure only shows a toast, so the state is
                // not rolled back. Any other value sends nothing and leaves the icon as it is.
                switch (fllowStateNum) {
                    case 0:
                        addFollow();
                        fllowStateNum = 2;
                        break;
                    case 1:
                        addFollow();
                        fllowStateNum = 3;
                        break;
                    case 2:
                        cancelFollow();
                        fllowStateNum = 0;
                        break;
                    case 3:
                        cancelFollow();
                        fllowStateNum = 1;
                        break;
                }
                imageButtonFocusState(tv_followstate, fllowStateNum);
            }
        });
    }

    /**
     * Sends the local token and MemberId, then shows a toast on success or error. An onWrong reply
     * is ignored.
     */
    private void cancelFollow() {
        HGetDataFromServer.CancelFollow(mApplication.getLocalToken(), MemberId, new HGetDataFromServer.GeneralCallBack() {
            @Override
            public void onSuccess(Object... objArrS) {
                Toast.makeText(HMermberOthersActivity.this, "已取消关注", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int t, String strResp) {
                Toast.makeText(HMermberOthersActivity.this, "取消关注失败，稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWrong(String strResp) {

            }
        });
    }

    /**
     * Sends the same token and member id as cancelFollow to the follow endpoint and reports the
     * outcome with the same kind of toast.
     */
    private void addFollow() {
        HGetDataFromServer.addFollowMember(mApplication.getLocalToken(), MemberId, new HGetDataFromServer.GeneralCallBack() {
            @Override
            public void onSuccess(Object... objArrS) {
                Toast.makeText(HMermberOthersActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int t, String strResp) {
                Toast.makeText(HMermberOthersActivity.this, "关注失败，稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWrong(String strResp) {

            }
        });
    }

    /**
     * Sets both the tag and the background. State 0 gets tag 0, while states 1, 2 and 3 all get
     * tag 1. Values outside 0 to 3 leave the button unchanged.
     */
    private void talentimageButtonFocusState(ImageButton imagebutton, int MemberfollowState) {
        if (MemberfollowState == 0) {
            imagebutton.setTag(0);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
        } else if (1 == MemberfollowState) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
        } else if (2 == MemberfollowState || 3 == MemberfollowState) {
            imagebutton.setTag(1);
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_two));
        }

    }

    /**
     * Every checked id reaches the empty default branch, so a change of tab does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            default:
                break;
        }
    }

    /**
     * Only the camera view is handled here. It opens the image chooser when the user is logged in
     * and the login screen otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewRecommendCamera:
                // Both the token and the member id must be non-empty to count as logged in; if
                // either is empty, the login screen opens.
                if (TextUtils.isEmpty(refreshApplication.getLocalToken()) || TextUtils.isEmpty(refreshApplication.getMemberId())) {
                    //当前未登录，则到登录界面
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intentImageChoose = new Intent(this, ImageChooserActivity.class);
                    startActivity(intentImageChoose);
                }
                break;
        }
    }

    /**
     * Loads the avatar into userIcon. When it finishes, the same bitmap is placed in the
     * background view and blurred on the next pre-draw pass. A failed or cancelled load leaves the
     * background as it was.
     */
    private void setIcon() {
        ImageLoader.getInstance().displayImage(daren.getPicture(),
                userIcon, CommonTools.HDefines.PRODUCT_IMAGE_OPTION,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        mUserIconBgIv.setImageBitmap(bitmap);

                        // The blur waits for a pre-draw pass because blur sizes its output from
                        // the view's measured width and height, which are only known after layout.
                        mUserIconBgIv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first, so the blur runs once for
                                // each loaded image and not on every frame.
                                mUserIconBgIv.getViewTreeObserver().removeOnPreDrawListener(this);
                                mUserIconBgIv.buildDrawingCache();


                                // The drawing cache is the view as it is rendered, so the blur
                                // starts from the scaled image on screen rather than from the raw
                                // bitmap.
                                Bitmap bmp = mUserIconBgIv.getDrawingCache();
                                blur(bmp);

                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);

                                // Returning true lets the current draw go ahead.
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
    }

    /**
     * Draws the view's image into a bitmap scaled down by scaleFactor, blurs that small copy and
     * sets it back into the view. For a 600 by 300 view the overlay is 100 by 50, so the blur
     * works on 5,000 pixels instead of 180,000, which is 36 times fewer.
     */
    private void blur(Bitmap bkg) {
        float scaleFactor = 6;
        float radius = 20;
        Bitmap overlay = Bitmap.createBitmap((int) (mUserIconBgIv.getMeasuredWidth() / scaleFactor), (int) (mUserIconBgIv.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas by one sixth makes the full-size bitmap drawn at 0,0 fill the small
        // overlay.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale so the blur starts from a resampled image rather
        // than a pixel-skipped one.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        mUserIconBgIv.setImageBitmap(overlay);
    }


    /**
     * 达人专栏头部请求网络数据
     */
    private void balconyHeadRequest() {
        // Requests popup data with DialogBoxType 5. It then loads the first entry's picture at
        // that entry's reported size into imageBalconyHead and sets headerImageRequestEnd. An
        // empty list, a null first entry, an error or a wrong reply changes nothing.
        RequestParams requestParams = new RequestParams();
        requestParams.put("DialogBoxType", 5);
        // The result replaces the local params, so the request carries whatever addEncryptParams
        // produced for this method name.
        requestParams = HCommon.addEncryptParams(requestParams, NetConstant.METHOD_GET_POPUP_WND_DATA);
        HGetDataFromServer.getPopupWndData(requestParams, new HGetDataFromServer.GeneralCallBack() {
            @Override
            public void onSuccess(Object... objArrS) {
                // Assumes the first callback argument is the list of popup entries.
                List<HPopupWndDataInfo> popupWndDataInfos = (List<HPopupWndDataInfo>) objArrS[0];
                if (popupWndDataInfos != null && popupWndDataInfos.size() > 0) {
                    HPopupWndDataInfo hPopupWndDataInfo = popupWndDataInfos.get(0);
                    if (hPopupWndDataInfo != null) {
                        int width = hPopupWndDataInfo.getPicWidth();
                        int height = hPopupWndDataInfo.getPicHeight();
                        String strImageUrl = hPopupWndDataInfo.getPic();
                        ImageSize imageSize = new ImageSize(width, height);
                        refreshApplication.getImageLoader().loadImage(strImageUrl, imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                imageBalconyHead.setImageBitmap(loadedImage);
                                headerImageRequestEnd = true;
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int t, String strResp) {
            }

            @Override
            public void onWrong(String strResp) {
            }

        });
    }

    @Override
    public void onRefresh() {
        // State 4 on the header means pull-down: page goes back to 1 and the list reloads from
        // scratch. State 4 on the footer means pull-up: the task fetches the page that showContent
        // already advanced to. In any other state nothing is requested.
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
        showContent();
    }

    /**
     * Renders recommentItemList only when it holds items not yet drawn, then empties it and
     * advances page by one, whether the call came from a task or from the label callback. For
     * example, the first load sends Offset "1", clears the container, and leaves page at 2. A
     * footer refresh then sends Offset "2" and appends.
     */
    private void showContent() {
        // Runs on every completion, so the refresh indicator stops and the first-load spinner
        // hides even when nothing new arrived.
        refreshableLinearLayout.finishRefresh();
        refreshableLinearLayout.setVisibility(View.VISIBLE);
        garviNexProgress.setVisibility(View.GONE);
        if (!recommentItemList.isEmpty()) {
            showResult(recommentItemList);
            recommentItemList.clear();
            page++;
        }
    }

    // 展现达人对应的关注人数列表
    private void showTalent() {
        // Inflates one item per TalentInfo, loads its picture and appends it to fragmentContainer
        // after whatever is already there. A null or empty list adds nothing.
        if (allTalentInfoList != null && allTalentInfoList.size() > 0) {
            //展现拿到的数据
            for (int i = 0; i < allTalentInfoList.size(); i++) {
                //取出来对应的对象
                TalentInfo itemTalentInfo = allTalentInfoList.get(i);
                // A null entry ends the whole method, so entries after it are not drawn.
                if (itemTalentInfo == null) {
                    return;
                }
                String headStr = itemTalentInfo.getPicture();
                final RelativeLayout relativeLayoutTalentItem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_talent_item, null);
                ImageView useTalentCommentHead = (ImageView) relativeLayoutTalentItem.findViewById(R.id.useTalentCommentHead);
                refreshApplication.getImageLoader().displayImage(headStr, useTalentCommentHead, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
                fragmentContainer.addView(relativeLayoutTalentItem);
            }
        }
    }

    //请求达人页面的参数
    private List<NameValuePair> getTalentRequestParams(String Offset) {
        // Builds the talent list query with fixed MemberTagId 0, IsBest 1 and four rows per page.
        // The caller passes the page number as the Offset string.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("MemberTagId", "0"));
        list.add(new BasicNameValuePair("IsBest", "1"));
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        return list;
    }

    //请求该达人推荐列表的参数
    private List<NameValuePair> getRequestParams(String Offset) {
        // Builds the query for this member's recommendations with IsMy 0, four rows per page and
        // daren's id as MemberId. For page 2, Offset is "2".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("IsMy", "0"));
        list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        list.add(new BasicNameValuePair("MemberId", ""+daren.getId()));
        return list;
    }

    /**
     * 拿到数据之后动态的进行添加展示
     * recommentItemList 为数据源
     *
     * @param recommentItemList
     */
    private void showResult(final List<UserRecommentItem> recommentItemList) {
        // Page 1 means a first load or a pull-down refresh, so earlier items are removed and the
        // new page replaces them. Later pages are appended.
        if (page == 1) {
            fragmentContainer.removeAllViews();
        }
        for (int i = 0; i < recommentItemList.size(); i++) {
            final UserRecommentItem userRecommentItem = recommentItemList.get(i);
            final String shareUrl = userRecommentItem.getShareUrl();
            String url = userRecommentItem.getUrl();
            final String name = userRecommentItem.getName();
            final String content = userRecommentItem.getDetailContent();
            final UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
            Member member = userRecommentItem.getMember();
            member.getAddDatetime();
            final String price = userRecommentItem.getPrice();
            final String desRe = userRecommentItem.getDetailContent();
            member.getId();
            member.getFollowNum();
            member.getFollowState();
            RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_recommend_follow_listview_item, null);
            final ImageView imageRecommendItem = (ImageView) itemHeaderView.findViewById(R.id.imageRecommendItem);

            //点击大图后弹出推荐详情页面
            imageRecommendItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent actbalconyDetailIntent = new Intent(HMermberOthersActivity.this, ActBalconyDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("USERITEM_KEY", userRecommentItem);
                    actbalconyDetailIntent.putExtras(bundle);
                    startActivity(actbalconyDetailIntent);
                }
            });

            ImageButton imageBtnAddFocus = (ImageButton) itemHeaderView.findViewById(R.id.imageBtnAddFocus);
            LinearLayout llytItemRecommendComment = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendComment);
            final TextView tvLinkPrompt = (TextView) itemHeaderView.findViewById(R.id.tvLinkPrompt);
            // The comment area opens HFreshMoreDetail with the item's id as ReProductId.
            llytItemRecommendComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent commentIntent = new Intent(HMermberOthersActivity.this, HFreshMoreDetail.class);
                    commentIntent.putExtra("ReProductId", userRecommentItem.getId());
                    startActivity(commentIntent);
                }
            });

            // The picture is requested as a square as wide as the screen.
            int width = ScreenUtil.getScreenWidth(this);
            ImageSize size = new ImageSize(width, width);
            final ImageView finalImageRecommendItem = imageRecommendItem;
            refreshApplication.getImageLoader().loadImage(userRecommentItemPicture.getPicture(), size, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    finalImageRecommendItem.setImageBitmap(loadedImage);

                }
            });
            //将分享按钮进行逻辑处理
            LinearLayout llytRecommendFoundItemShareBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytRecommendFoundItemShareBg);
            llytRecommendFoundItemShareBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharePopuwindow sharePopuwindow = new SharePopuwindow(HMermberOthersActivity.this, shareUrl, name, content, userRecommentItemPicture.getPicture());
                    //设置弹出的动画效果
                    sharePopuwindow.setAnimationStyle(R.style.window_style);
                    sharePopuwindow.showAtLocation(refreshableLinearLayout, Gravity.BOTTOM, 0, 0);
                    //窗口变暗
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.6f;
                    getWindow().setAttributes(lp);
                    sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //设置为正常
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                }
            });

            TextView tvRecommendItemDescDetail = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
            FlowLayout recFlt = (FlowLayout) itemHeaderView.findViewById(R.id.recFlt);
            // Fills this item's flow layout with one tappable chip per system label.
            addLables(recFlt, userRecommentItem.getSystemLableInfoList());
            LinearLayout llytReCollectionBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
            final TextView tvItemReCollection = (TextView) itemHeaderView.findViewById(R.id.tvItemReCollection);
            tvItemReCollection.setText(userRecommentItem.getFavoriteNum());
            TextView tvItemReCommentNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReCommentNum);
            tvItemReCommentNum.setText(userRecommentItem.getCommentNum());
            TextView tvItemReShareNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReShareNum);
            tvItemReShareNum.setText(userRecommentItem.getShareNum());
            Button btnBuyRecommend = (Button) itemHeaderView.findViewById(R.id.btnBuyRecommend);

            LinearLayout llytItemSpecialCollection = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
            LinearLayout llytItemRecommendShare = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendShare);

            // The prompt text changes only when a price is present and the item's IsEditorPrice is
            // "1"; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(price) && "1".equals(userRecommentItem.getIsEditorPrice())) {
                tvLinkPrompt.setText("编辑推荐");
            }

            // An item without a URL gets a disabled buy button with the plain background. An item
            // with a URL gets an enabled button with the other background.
            if (TextUtils.isEmpty(userRecommentItem.getUrl())) {
                btnBuyRecommend.setEnabled(false);
                btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
            } else {
                btnBuyRecommend.setEnabled(true);
                btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
            }

            tvRecommendItemDescDetail.setText(desRe);

            btnBuyRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(HMermberOthersActivity.this, HProductDetailWebView.class);
                    intent.putExtra(CommonTools.HDefines.PRODUCT_URL, userRecommentItem.getUrl());
                    startActivity(intent);
                }
            });

            // This finds the same view as llytReCollectionBg, because both lookups use the same id
            // in this item. Its tag holds the item's favorite flag as a String and is flipped by
            // the replies below.
            final LinearLayout llytReCollectionBg1 = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
            llytReCollectionBg1.setTag(userRecommentItem.getIsMyFavorite());
            llytReCollectionBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When not logged in, the login screen opens and no request is sent.
                    if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())) {
                        // Tag "0" sends an add request. Any other tag, including a null one, sends
                        // a delete request.
                        String tag = (String) llytReCollectionBg1.getTag();
                        if ("0".equals(tag)) {
                            //添加/编辑推荐商品到我的喜爱
                            RequestParams params = new RequestParams();
                            params.add("ReProductId", userRecommentItem.getId());
                            params.add("AccessToken", refreshApplication.getLocalToken());
                            String versionName = PackageUtil.getVersionName(HMermberOthersActivity.this);
                            params.add("Version", versionName);
                            EnginFactory.addReProducFavoritetLogic().request(HMermberOthersActivity.this, params, new IAddReProductFavoriteCallBack() {
                                @Override
                                public void onSuccess(Object... objArrS) {
                                    // The server's returned string becomes the displayed count,
                                    // and the tag flips to "1" so the next tap deletes. For
                                    // example, a tag of "0" and a reply of "13" show 13 and set
                                    // the tag to "1".
                                    String result = (String) objArrS[0];
                                    llytReCollectionBg1.setTag("1");
                                    tvItemReCollection.setText(result);
                                }

                                // A failed add leaves the tag and the count unchanged, so the next
                                // tap tries to add again.
                                @Override
                                public void onFailure(int t, String strResp) {
                                }
                            });
                        } else {
                            //取消我的喜爱中的推荐
                            RequestParams params = new RequestParams();
                            params.add("ReProductId", userRecommentItem.getId());
                            params.add("AccessToken", refreshApplication.getLocalToken());
                            String versionName = PackageUtil.getVersionName(HMermberOthersActivity.this);
                            params.add("Version", versionName);
                            EnginFactory.getDeleteReProductLogic().request(HMermberOthersActivity.this, params, new IDeleteReproductFavoriteCallBack() {
                                @Override
                                public void onSuccess(Object... objArrS) {
                                    String result = (String) objArrS[0];
                                    // After a delete, the tag returns to "0" so the next tap adds
                                    // again, and the reply string replaces the count.
                                    llytReCollectionBg1.setTag("0");
                                    tvItemReCollection.setText(result);
                                }

                                @Override
                                public void onFailure(int t, String strResp) {
                                }
                            });
                        }
                    } else {
                        startActivity(new Intent(HMermberOthersActivity.this, LoginActivity.class));
                    }
                }
            });

            fragmentContainer.addView(itemHeaderView);
        }
    }

    /**
     * 获取添加的标签
     */
    private void addLables(FlowLayout flowLayout, ArrayList<SystemLableInfo> systemLableInfos) {
        // Appends one chip per label and never removes earlier children. Each chip shows the
        // label's name on the pressed background and opens LableDetailAct with the label under
        // LABLE_INFO_KEY. A null or empty list adds nothing.
        if (systemLableInfos != null && systemLableInfos.size() > 0) {
            for (final SystemLableInfo systemLableInfo : systemLableInfos) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_up_lable_item, null);
                TextView lableTv1 = (TextView) relativeLayout.findViewById(R.id.tvLableItem);

                Drawable drawablePressed = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                // 使用默认的大小
                drawablePressed.setBounds(0, 0, drawablePressed.getMinimumWidth(), drawablePressed.getMinimumHeight());
                // 设置为标签背景
                lableTv1.setBackground(drawablePressed);

                String lable = systemLableInfo.id + ",";

                lableTv1.setText(systemLableInfo.name);
                relativeLayout.setTag("");
                flowLayout.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent dalenIntent = new Intent(HMermberOthersActivity.this, LableDetailAct.class);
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
     * States 0 and 1 share the add icon, 2 uses the added icon and 3 uses the second added icon.
     * Values outside 0 to 3 leave the background unchanged.
     */
    private void imageButtonFocusState(ImageButton imagebutton, int MemberfollowState) {
        if (MemberfollowState == 0) {
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
        } else if (1 == MemberfollowState) {
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
        } else if (2 == MemberfollowState) {
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
        } else if (3 == MemberfollowState) {
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus_two));
        }
    }

    /**
     * 异步拿取网络数据，并且先拿到数据，先展现数据
     * 拿取推荐页面主体数据
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentItem>> {
        @Override
        protected ResultList<UserRecommentItem> doInBackground(Void... voids) {
            // This runs on the background thread and marks the header request as in progress until
            // onPostExecute sets it back.
            headerRequestEnd = false;
            // The current page is read when the background work runs and is sent both as the page
            // argument and as the Offset parameter.
            ResultList<UserRecommentItem> postsResult = DataClient.getMyRecommendlist(refreshApplication, page, getRequestParams("" + page));
            // A null result is logged as no items, and the null is still returned for
            // onPostExecute to handle.
            List<UserRecommentItem> list = postsResult == null ? null : postsResult.getPecialList();
            for (int i=0; list != null && i<list.size();i++){
                Log.d("byw","do in background:"+list.get(i));
            }
            return postsResult;
        }

        @Override
        protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {
            headerRequestEnd = true;
            // A null result adds no items, but showContent still runs, so the refresh indicator is
            // finished either way.
            if (resultlist != null && resultlist.getPecialList() != null) {
                List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
                // The list is replaced rather than extended, because older pages already stay on
                // screen as views; it holds the latest page until showContent draws it.
                recommentItemList.clear();
                recommentItemList.addAll(resultUserRecommentItem);
            }
            for (int i = 0; i< recommentItemList.size(); i++){
                Log.d("byw",""+recommentItemList.get(i));
            }
            showContent();
            super.onPostExecute(resultlist);
        }
    }

    /**
     * Orders DaRen objects from earliest to latest add datetime. Both arguments are cast to DaRen.
     */
    class sortByAddDataTime implements Comparator{

        @Override
        public int compare(Object obj1, Object obj2) {
            DaRen daRen1 = (DaRen) obj1;
            DaRen daRen2 = (DaRen) obj2;

            return daRen1.getAddDatetime().compareTo(daRen2.getAddDatetime());
        }
    }

    /**
     * 拿取达人列表数据
     */
    private class GetDalentDataTask extends AsyncTask<Void, Void, ResultList<TalentInfo>> {
        /**
         * Fetches the talent list for the current page. onPostExecute replaces allTalentInfoList
         * when the result holds a list, marks the talent request done and calls showContent, which
         * draws recommentItemList rather than the talents.
         */
        @Override
        protected ResultList<TalentInfo> doInBackground(Void... voids) {
            talentRequestEnd = false;
            return DataClient.getTalentlist(refreshApplication, page, getTalentRequestParams("" + page));
        }

        @Override
        protected void onPostExecute(ResultList<TalentInfo> talentInfoResultList) {
            List<TalentInfo> listResult = talentInfoResultList.getPecialList();
            if (listResult != null) {
                // The list is replaced rather than extended, so it holds only the latest page of
                // talents.
                allTalentInfoList.clear();
                allTalentInfoList.addAll(listResult);
            }
            // The flag is set even when the result held no list, so completion is recorded either
            // way.
            talentRequestEnd = true;
            showContent();
            super.onPostExecute(talentInfoResultList);
        }
    }
}
