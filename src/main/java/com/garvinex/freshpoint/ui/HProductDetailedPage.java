/*
 * Shows one product's detail page. onCreate wires the buttons and starts an asynchronous detail
 * request for the product id passed in the intent. When DatailPageProductCallBack receives a
 * non-null info object, it stores it in mDppi and calls initView, which fills the header, picture
 * list and favorite icon and installs the touch logic that hides or shows the title and bottom
 * bars. The buy, comment, share and favorite handlers all read mDppi. A share finished anywhere
 * reaches this page through the application callback, reports to the server, then shows a points
 * popup over a dimmed window. Five seconds after creation the page asks the server whether to
 * offer the rating window.
 */
package com.garvinex.freshpoint.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;
import com.garvinex.freshpoint.HDefinition.HProductDetailedPageInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.animation.HAnimation;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.common.PullToZoomListView;
import com.garvinex.freshpoint.customview.MixtureText;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.customview.ShareSucessPopu;
import com.garvinex.freshpoint.engin.adProductShare.IAddShareProductCallBack;
import com.garvinex.freshpoint.engin.addproductfavorite.IAddProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite.IDeleteProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class HProductDetailedPage extends BaseActivity implements View.OnClickListener,

        RefreshApplication.OnShareComplete
{
    /**
     * Static handle to the most recently created page, set in onCreate. Analytics, the trade SDK
     * and the rating window use it as their context.
     */
    public static HProductDetailedPage instance = null;
    /** 页面顶部ListView */
    private PullToZoomListView mProductPicListLv = null;
    /** 产品图片列表 */
    private List<HPictureInfo> mList = null;
    /** 适配器 */
    private HProductDetailedPageAdapter mAdapter = null;
    /** 当前页面数据 */
    private HProductDetailedPageInfo mDppi = null;
    /** 头布局View */
    private View mHeadView = null;
    /** 收藏标志 */
    private String collectionedTag = "1";
    /** 喜爱按钮 */
    private LinearLayout btnDetailedPageProductHeart;
    /** 详细界面产品喜爱的数量 */
    private TextView tvDetailedPageProductHeartNum;
    /** 详细界面产品备注的数量 */
    private TextView tvDetailedPageProductRemarkNum;

    /** 已收藏icon */
    private Drawable favoriteCollectioned = null;
    /** 未收藏icon */
    private Drawable favoriteCollection = null;
    private View mCertificatedPrompt = null;

    private int mListViewFirstItem = 0;
    /**
     * Holds the y of the last ACTION_DOWN on the picture list. mCurPosY holds the latest
     * ACTION_MOVE y.
     */
    private int mPosY = 0;
    private int mCurPosY = 0;
    /**
     * 0 after a drag of more than 10 px downward, 1 after one upward, and -1 before any such drag.
     * The delayed bar check reads it.
     */
    private int mDirectionY = -1;
    private String mVersionCode = null;
    private ImageView mMainPicIv = null;
    private MixtureText mProductContentTv;
    private RefreshApplication refreshApplication = null;

    /** 收藏和取消收藏的图标 */
    private ImageView imageProductDetailAni;
    private RelativeLayout llytProductDetail;
    private Animation animation;
    private RefreshApplication application;
    private TextView mPriceTv;
    private TextView mProductNameTv;
    private TextView tvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detailed_page);

        // 注册分享完成回调
        refreshApplication = (RefreshApplication) getApplication();
        // A finished share now calls onShareCompleted on this page. onResume registers it again.
        refreshApplication.setOnShareComplete(this);
        instance = this;
        application = (RefreshApplication) getApplication();
        ViewGroup backBtn = (ViewGroup) this.findViewById(R.id.layoutDetailedPageBack);
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ViewGroup remarkBtn = (ViewGroup) this.findViewById(R.id.btnDetailedPageProductRemark);
        remarkBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mDppi is set only after the detail request succeeds. Until then there is nothing
                // to comment on.
                if (mDppi == null)
                {
                    return;
                }
                Intent commentIntent = new Intent(HProductDetailedPage.this, CommentActivity.class);
                commentIntent.putExtra(IntentKey.SPECIAL_ID_KEY, mDppi.getId());
                // Comment type 2 is sent as a byte extra together with the detail id, not the
                // product id.
                commentIntent.putExtra(IntentKey.COMMENTT_TYPE, (byte) 2);
                startActivity(commentIntent);
            }
        });

        ViewGroup buyBtn = (ViewGroup) this.findViewById(R.id.btnDetailedPagePutIntoCart);
        buyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The analytics event fires on every tap, even before the details have loaded.
                MobclickAgent.onEvent(instance, "023");
                if (mDppi != null)
                {
                    // For a certified shop, a recommendation popup appears 500 ms later, on top of
                    // whatever this tap opens below.
                    if (mDppi.getIsShopCERT() == 1)
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            public void run()
                            {
                                HAnimation animSet = new HAnimation();
                                animSet.popupRecommendWnd(HProductDetailedPage.this, mDppi.getSource(), 0);
                            }

                        }, 500);

                    }
                    final int source = mDppi.getSource();
                    String pId = mDppi.getProductId();
                    // With no product id the item cannot be opened by the trade SDK, so the
                    // product's address is shown in the in-app web view instead.
                    if (TextUtils.isEmpty(pId))
                    {
                        Intent intent = new Intent();
                        intent.setClass(HProductDetailedPage.this, HProductDetailWebView.class);
                        intent.putExtra(CommonTools.HDefines.PRODUCT_URL, mDppi.getAddress());

                        startActivity(intent);

                    } else
                    {

                        // Sources 1 and 2 open the item in the Alibaba item detail component with
                        // taoke parameters; every other source falls back to the web view.
                        // Long.parseLong throws NumberFormatException if the product id is not
                        // numeric.
                        if (1 == source || 2 == source)
                        {
                            final long productId = Long.parseLong(mDppi.getProductId());
                            Log.e("source", "source:" + source + ":pId" + productId);
                            TaokeParams taokeParams = new TaokeParams();
                            // 淘客 pid
                            taokeParams.pid = "YOUR_TAOKE_PID";

                            // 使用详情页组件展示详情
                            AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(HProductDetailedPage.instance,
                                    new TradeProcessCallback()
                                    {
                                        @Override
                                        public void onPaySuccess(TradeResult tradeResult)
                                        {
                                            Toast.makeText(HProductDetailedPage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(int code, String msg)
                                        {
                                            // Only the order-query failure code shows a toast; any
                                            // other failure code passes silently.
                                            if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code)
                                            {
                                                Toast.makeText(HProductDetailedPage.this, "确认交易订单失败", Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    }, null, productId, source, null, taokeParams);

                        } else
                        {
                            Intent intent = new Intent();
                            intent.setClass(HProductDetailedPage.this, HProductDetailWebView.class);
                            intent.putExtra(CommonTools.HDefines.PRODUCT_URL, mDppi.getAddress());

                            startActivity(intent);

                        }
                        Log.d("jzhao", "pid is:" + mDppi.getProductId());
                    }

                }
            }
        });

        llytProductDetail = (RelativeLayout) this.findViewById(R.id.llytProductDetail);
        tvDetailedPageProductHeartNum = (TextView) this.findViewById(R.id.tvDetailedPageProductHeartNum);
        tvDetailedPageProductHeartNum.setOnClickListener(this);
        btnDetailedPageProductHeart = (LinearLayout) this.findViewById(R.id.btnDetailedPageProductHeart);
        btnDetailedPageProductHeart.setOnClickListener(this);
        imageProductDetailAni = (ImageView) findViewById(R.id.imageProductDetailAni);
        imageProductDetailAni.setOnClickListener(this);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sharing, like buying, does nothing until the details have loaded.
                if (mDppi == null)
                {
                    return;
                }
                // The share popup takes its link, title, text and image from the loaded details
                // and is anchored to the bottom of the page's root layout.
                SharePopuwindow sharePopuwindow = new SharePopuwindow(HProductDetailedPage.this, mDppi.getShareUrl(), mDppi.getName(), mDppi.getContent(),
                        mDppi.getMainPic());
                sharePopuwindow.showAtLocation(llytProductDetail, Gravity.BOTTOM, 0, 0);
            }
        });

        mProductPicListLv = (PullToZoomListView) this.findViewById(R.id.lvDetailedPagePPList);
        // The main picture is the list's zoomable header image. It stays empty until initView
        // loads the picture from the details.
        mMainPicIv = mProductPicListLv.getHeaderImageView();
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_product_detail_page_head, null);
        mHeadView.setOnClickListener(this);

        View detailContentLayout = mHeadView.findViewById(R.id.layoutProductDetailPagePromptContent);
        detailContentLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(HProductDetailedPage.this, HProductDetailWebView.class);
                intent.putExtra(CommonTools.HDefines.PRODUCT_URL, "http://shop.example/h5/term.html");
                intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, "FRESH 放心购");
                startActivity(intent);

            }
        });

        // The header is added here, before initView calls setAdapter, the order older ListView
        // versions require for addHeaderView.
        mProductPicListLv.addHeaderView(mHeadView);

        mCertificatedPrompt = mHeadView.findViewById(R.id.layoutCertificatedPrompt);

        String pId = getIntent().getStringExtra(CommonTools.HDefines.PRODUCT_ID);
        // The request carries the local token and the intent's product id. Its reply goes to
        // DatailPageProductCallBack, which is the only place mDppi is set.
        HGetDataFromServer.getProductDetailInfo(application.getLocalToken(), pId, new DatailPageProductCallBack());
        /** 延时五秒弹出填写点评 */
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                // A page left within the delay asks nothing.
                if (!isFinishing())
                {
                    popupUserCommentWnd();
                }
            }
        }, 5000);
    }

    // ============================================================================
    /**
     * Name: initView
     * Description: 初始化页面
     */
    // ============================================================================
    public void initView()
    {
        favoriteCollection = getResources().getDrawable(
                R.mipmap.activity_specialdetail_notclollection);
        favoriteCollectioned = getResources().getDrawable(R.mipmap.solid_heart);

        // Requires mDppi to be non-null; the detail callback calls this only in that case. The tag
        // set on the icon is what onClick later reads to decide between adding and removing the
        // favorite.
        if (collectionedTag.equals(mDppi.getIsMyFavorite()))
        {
            // 显示已收藏的图标
            imageProductDetailAni.setImageDrawable(favoriteCollectioned);
            imageProductDetailAni.setTag(collectionedTag);

        } else
        { // 显示未收藏的图标

            imageProductDetailAni.setImageDrawable(favoriteCollection);
            imageProductDetailAni.setTag("");
        }
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha_scale);

        ImageLoader.getInstance().displayImage(
                mDppi.getMainPic(),
                mMainPicIv,
                CommonTools.HDefines.PRODUCT_DETAIL_HEAD_IMAGE_OPTION);

        mMainPicIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView productNameTv = (TextView) mHeadView.findViewById(R.id.tvProductDetailedPageGoodsName);
        productNameTv.setText(mDppi.getName());

        MixtureText productContentTv = (MixtureText) mHeadView.findViewById(R.id.tvDetailedPageDescription);
        productContentTv.setText(this, mDppi.getContent());

        TextView priceTv = (TextView) mHeadView.findViewById(R.id.tvDetailedPrice);
        priceTv.setText(mDppi.getPrice());

        tvDetailedPageProductRemarkNum = (TextView) findViewById(R.id.tvDetailedPageProductRemarkNum);
        // Comment and heart counts are shown exactly as the server sent them, as strings.
        tvDetailedPageProductRemarkNum.setText(mDppi.getCommentNum());
        mList = mDppi.getDetailPicList();

        // A new adapter over the detail pictures fills the list below the header.
        mAdapter = new HProductDetailedPageAdapter(this, mList);
        mProductPicListLv.setAdapter(mAdapter);

        tvDetailedPageProductHeartNum.setText(mDppi.getHeartNum());
        final View titleLayout = findViewById(R.id.layoutDetailedPageTitle);
        final View footerLayout = findViewById(R.id.layoutDetailedPageBottom);

        /** 当出现不满屏时显示控制栏 */

        mProductPicListLv.setOnTouchListener(new View.OnTouchListener()
        {
            // lastY records the scroll offset seen on the latest polling pass. touchEventId is an
            // arbitrary code that marks this handler's own messages.
            private int lastY = 0;
            private int touchEventId = -9983761;
            Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId)
                    {
                        Log.d("jzhao", "lastY is: " + lastY);
                        // While lastY differs from the list's Y, the handler records the view's
                        // scrollY and posts itself again 1 ms later. Once they match, the bar
                        // visibility is settled.
                        if (lastY == mProductPicListLv.getY())
                        {
                            Log.d("jzhao",
                                    "mProductPicListLv.getLastVisiblePosition() is: "
                                            + mProductPicListLv.getLastVisiblePosition());
                            // With the last item visible, the bars always show. Otherwise an
                            // upward drag (mDirectionY 1) hides them, and any other direction
                            // shows them.
                            if (mProductPicListLv.getLastVisiblePosition() == mProductPicListLv.getCount() - 1)
                            {
                                titleLayout.setVisibility(View.VISIBLE);
                                footerLayout.setVisibility(View.VISIBLE);

                            } else
                            {
                                Log.d("jzhao", "direction is: " + mDirectionY);
                                if (mDirectionY == 1)
                                {
                                    titleLayout.setVisibility(View.GONE);
                                    footerLayout.setVisibility(View.GONE);

                                } else
                                {
                                    titleLayout.setVisibility(View.VISIBLE);
                                    footerLayout.setVisibility(View.VISIBLE);

                                }

                            }

                        } else
                        {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller),
                                    1);
                            int scrollY = scroller.getScrollY();
                            lastY = scrollY;
                        }

                    }
                }

            };

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                // ACTION_DOWN has no break, so after storing mPosY it also falls into ACTION_UP
                // and posts the delayed check 5 ms later.
                case MotionEvent.ACTION_DOWN:
                    mPosY = (int) event.getY();
                    Log.d("jzhao", "ACTION_DOWN posY is: " + mPosY);

                case MotionEvent.ACTION_UP:
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);

                    break;

                case MotionEvent.ACTION_MOVE:
                    mCurPosY = (int) event.getY();

                    // Moves within 10 px of the down point change nothing. For example, down at
                    // 200 and a move to 185 differ by 15, which hides both bars and sets
                    // mDirectionY to 1, since 185 - 200 is negative.
                    if (Math.abs(mCurPosY - mPosY) > 10)
                    {
                        titleLayout.setVisibility(View.GONE);
                        footerLayout.setVisibility(View.GONE);

                        if (mCurPosY - mPosY > 0)
                        {
                            mDirectionY = 0;

                        } else
                        {
                            mDirectionY = 1;

                        }
                    }

                    break;
                default:
                    break;
                }

                // Returning false leaves every event to the list itself, so its scrolling and
                // pull-to-zoom keep working.
                return false;
            }
        });

        // The certified-shop prompt in the header shows only when getIsShopCERT is 1.
        if (mDppi.getIsShopCERT() == 1)
        {
            mCertificatedPrompt.setVisibility(View.VISIBLE);

        } else
        {
            mCertificatedPrompt.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 心爱人数
            case R.id.btnDetailedPageProductHeart:
            case R.id.tvDetailedPageProductHeartNum:
            case R.id.imageProductDetailAni:
                // A logged-out user is sent to the login page, and the favorite state stays as it
                // was.
                if (application.notLogin())
                {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (mDppi != null)
                {
                    // The icon and tag switch before the request is sent, once the details have
                    // loaded. The server reply only updates the heart count.
                    String getTag = (String) imageProductDetailAni.getTag();
                    // Both requests send the detail id and the local token; adding also sends the
                    // app's version name. An empty onFailure leaves the icon in its switched
                    // state.
                    if (collectionedTag.equals(getTag))
                    {// 已收藏
                        imageProductDetailAni.setTag("");
                        imageProductDetailAni.setImageDrawable(favoriteCollection);
                        RequestParams params = new RequestParams();
                        params.add("ProductId", mDppi.getId());
                        params.add("AccessToken", application.getLocalToken());
                        EnginFactory.getDeleteProductFavoriteRequest().request(this, params, new IDeleteProductFavoriteCallBack()
                        {

                            @Override
                            public void onSuccess(Object... objects)
                            {
                                String result = (String) objects[0];
                                // On removal, objects[0] is the new heart count from the server.
                                tvDetailedPageProductHeartNum.setText(result);
                            }

                            @Override
                            public void onFailure(int status, String cause)
                            {

                            }
                        });
                    } else
                    {// 未收藏
                        imageProductDetailAni.setTag(collectionedTag);
                        imageProductDetailAni.setImageDrawable(favoriteCollectioned);
                        RequestParams params = new RequestParams();
                        params.add("ProductId", mDppi.getId());
                        params.add("AccessToken", application.getLocalToken());
                        params.add("Version", PackageUtil.getVersionName(this));
                        EnginFactory.getProductFavoriteRequest().request(this, params,
                                new AddProductFavoriteCallBack());

                    }
                }

                break;

            default:
                break;
        }
    }

   

    @Override
    public void onShareCompleted()
    {
        // Reports the share to the server; the reply is shown by showShareSucess.
        sendToServer();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 交由 SDK 处理返回结果
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
    }

    /**
     * 判断是否弹出用户点评给分窗口
     */
    public void popupUserCommentWnd()
    {
        // A null first argument is passed where onCreate's request passes the token.
        HGetDataFromServer.getPopupWndData(null, new HGetDataFromServer.GeneralCallBack()
        {
            @Override
            public void onSuccess(Object... data)
            {
                @SuppressWarnings("unchecked")
                List<HPopupWndDataInfo> list = (List<HPopupWndDataInfo>) data[0];

                // A null or empty list shows nothing.
                if ((list != null) && (list.size() > 0))
                {

                    // Each entry is checked in turn. A return leaves the whole callback and skips
                    // later entries, while each entry that passes shows the rating window, so
                    // several entries can show it several times.
                    for (int i = 0; i < list.size(); i++)
                    {

                        String option = application.getCommentSeledOption();
                        String savedVersion = application.getCommentVersion();
                        // 得到当前版本号
                        String curVersion = PackageUtil.getVersionName(HProductDetailedPage.this);

                        // With no saved option, all checks are skipped and the window is shown.
                        if ((option != null) && (option.length() > 0))
                        {
                            // Version names are compared as floats. For example, current "2.1"
                            // against an entry's "2.0" gives 2.1 >= 2.0, so options 1 and 2 show
                            // nothing for that entry.
                            float curVN = Float.parseFloat(curVersion);
                            Float newVN = Float.parseFloat(list.get(i)
                                    .getVersionCode());
                            if ((option != null) && (option.length() > 0))
                            {
                                if (option.equals("1")
                                        || option.equals("2"))
                                { // 每个版本
                                    if (curVN >= newVN)
                                    { // 当前版本不低于新版本
                                        return;
                                    }

                                } else if (option.equals("3"))
                                {

                                    // Option 3 limits the window by time: the saved time string
                                    // must use the same yyyy/MM/dd HH:mm:ss pattern that sdf
                                    // writes.
                                    String savedTime = application.getCommentTime();

                                    Date curDate = new Date(System.currentTimeMillis());
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    String curDateTime = sdf.format(curDate);

                                    if ((savedTime != null) && (savedTime.length() > 0))
                                    {
                                        try
                                        {
                                            Date savedDate = sdf.parse(savedTime);

                                            // 259200000 ms is 3 × 24 × 3600 × 1000, three days.
                                            // Past that, the current time is saved and the window
                                            // shows.
                                            if ((curDate.getTime() - savedDate.getTime()) < 259200000L)
                                            { // 三天内不弹出
                                                return;
                                            }

                                            application.setCommentTime(curDateTime);

                                        } catch (ParseException e)
                                        {
                                            // A saved time that fails to parse is only logged; the
                                            // window still shows and the saved time is left
                                            // unchanged.
                                            e.printStackTrace();
                                        }

                                    } else
                                    { // 以前未弹出过
                                        application.setCommentTime(curDateTime);

                                    }
                                }
                            }
                        }

                        // 弹出用户评分窗口
                        HAnimation animation = new HAnimation();
                        animation.popupUserCommentWnd(application, HProductDetailedPage.this.instance);

                        // Writes back the option and version read at the top of this pass, leaving
                        // both stored values as they were.
                        application.setCommentSeledOption(option);
                        application.setCommentVersion(savedVersion);
                    }
                }
            }

            @Override
            public void onError(int code, String error)
            {
                Log.d("jzhao", error);

            }

            @Override
            public void onWrong(String error)
            {
                Log.d("jzhao", error);

            }
        });
    }

    /**
     * Handles the add-favorite reply. objects[0] is the new heart count and objects[1] a score
     * string; any score other than "-2" is shown in the points popup.
     */
    private final class AddProductFavoriteCallBack implements IAddProductFavoriteCallBack
    {
        @Override
        public void onSuccess(Object... objects)
        {
            String result = (String) objects[0];
            String score = (String) objects[1];
            tvDetailedPageProductHeartNum.setText(result);
            if (!"-2".equals(score))
            {
                showShareSucess(score);
            }
        }

        @Override
        public void onFailure(int status, String cause)
        {

        }
    }

    /**
     * Stores the details and builds the view when they are non-null. Errors are only logged, so
     * the page keeps its empty header and the buttons that check mDppi stay inert.
     */
    private class DatailPageProductCallBack implements HGetDataFromServer.DetailCallBack
    {
        @Override
        public void onSuccess(Object... data)
        {
            mDppi = (HProductDetailedPageInfo) data[0];

            if (mDppi != null)
            {
                initView();
            }
        }

        @Override
        public void onError(int code, String error)
        {
            Log.d("jzhao", "get detailed info error: " + error);
        }

        @Override
        public void onWrong(String error)
        {
            Log.d("jzhao", "get detailed info error: " + error);
        }
    }

    /**
     * Sends only the local token. On success, objects[0] is shown in the points popup; failures
     * are ignored.
     */
    private void sendToServer()
    {
        RequestParams params = new RequestParams();
        params.add("AccessToken", application.getLocalToken());
        EnginFactory.getAddShareProductRequest().requst(this, params, new IAddShareProductCallBack()
        {

            @Override
            public void onSuccess(Object... objects)
            {
                String result = (String) objects[0];
                showShareSucess(result);
            }

            @Override
            public void onFailure(int status, String cause)
            {

            }
        });
    }

    private void showShareSucess(String result)
    {
        // The popup's top-left corner is placed at two fifths of the screen width and half its
        // height. For example, 1080 × 1920 gives (432, 960).
        final int w = getWindowManager().getDefaultDisplay().getWidth();
        final int h = getWindowManager().getDefaultDisplay().getHeight();
        final ShareSucessPopu shareSucessPopu = new ShareSucessPopu(HProductDetailedPage.this, result);
        shareSucessPopu.showAtLocation(mMainPicIv, Gravity.NO_GRAVITY, w * 2 / 5, h / 2);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The page is dimmed to 0.6 alpha while the popup is up; the dismiss listener restores
        // full opacity on the same attributes object.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        shareSucessPopu.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registers this page again on every resume, so the share callback set in onCreate is
        // restored if it was replaced meanwhile.
        application.setOnShareComplete(this);
    }
}
