/*
 * Serves as the process-wide Application object. At creation it loads the default preferences and
 * the SQLite access manager, starts library setup, configures image loading, fires startup
 * requests on a background thread and begins an update check. After that it acts as a shared hub:
 * callers register single listener slots through setters, and other code fires them through
 * notify-style methods that do nothing when no listener is set. Each slot holds only the latest
 * registrant, and none of them queue events. Most persisted state goes through one
 * SharedPreferences instance written with synchronous commits; that instance is assigned only in
 * onCreate, so every preference helper needs onCreate to have run first.
 */
package com.garvinex.freshpoint.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.avos.avoscloud.AVOSCloud;
import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.garvinex.freshpoint.HDefinition.HMemberInfo;
import com.garvinex.freshpoint.business.LableDetailHead;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.dao.daointerface.DataAccessManager;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.dao.daointerface.SQLiteAccessManager;
import com.garvinex.freshpoint.dao.impl.SQLiteAccessManagerImpl;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.getspecialtype.IGetSpecialTypeCallBack;
import com.garvinex.freshpoint.engin.mebertaglist.IGetGetMemberTagListCallBack;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.listgrid.SpecialItemGrid;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements DataAccessManager by delegating to the SQLite manager, and is its own listener for
 * both the update-check result and the user's update choice, wired up in onCreate.
 */
public class RefreshApplication extends Application implements DataAccessManager,
        PreferenceKey, CheckUpdateListener, PostChoiceListener {

    /**
     * Assigned in onCreate; every save and get helper below reads or writes it, so a call before
     * onCreate throws a NullPointerException.
     */
    private SharedPreferences sp;
    /**
     * Backing store for getDataAccessObject, built from the application context in onCreate.
     */
    private SQLiteAccessManager sqLiteAccessManager;
    private ImageLoader imageLoader;
    private CommentSuccessRefresh commentSuccessRefresh;
    private HMemberInfo hMemberInfo;

    /**
     * After onCreate both listener fields point at this instance; utestUpdate shows the update
     * prompt when checkUpdateResponse reports a newer version.
     */
    private CheckUpdateListener mCheckUpdateResponse;
    private PostChoiceListener mPostUpdateChoiceListener;
    private UpdateDialog utestUpdate;

    private ILoginSuccessSpecialActivity iLoginSuccess;
    private OnItemClassIdListener onItemClassListener;
    public OnItemClassNameListener onItemClassNameListener;
    private PagerListener pagerListener;

    public HInterface.FirstFavoriteAnimation mFirstFavoriteAnimationCallback = null;
    public HInterface.CancelLoginCallback mCancelLoginCallback = null;
    public HInterface.IRefreshMyMsgNumCallBack mRefreshMyMsgNumListener = null;

    public OnChooseSuppImage onChooseSuppImage = null;
    private OnShowSpecialCollection onShowSpecialCollection;

    public OnShareComplete onShareComplete = null;
    private UpImageSucess upImageSucess = null;
    private RecommendLabledetailRequest recommendLabledetailRequest;
    private BalcconyLableRequestSucess balcconyLableRequestSucess = null;
    /**
     * Collects paths appended by savePath; setSelectedImage swaps the list itself, so later
     * savePath calls add to the replacement, not the old list.
     */
    public List<String> selectedImage = new ArrayList<String>();

    public OnItemClassAll onItemClassAll = null;
    private String specialId;
    private int currentpage;
    private int possition;
    /**
     * Static, so the value behind getSearchKey and setSearchKey is held at class level rather than
     * per instance.
     */
    public static String SearchKey;
    private SpecialItemGrid specialItemGrid;
    private List<SpecialItemGrid> data;
    private String reProductId;

    private boolean isResetPasswd = false;

    List<UserRecommentItem> userRecommentItemsdata;

    public List<UserRecommentItem> getUserRecommentItemsdata() {
        return userRecommentItemsdata;
    }

    public void setUserRecommentItemsdata(List<UserRecommentItem> userRecommentItemsdata) {
        this.userRecommentItemsdata = userRecommentItemsdata;
    }

    public String getReProductId() {
        return reProductId;
    }

    public void setReProductId(String reProductId) {
        this.reProductId = reProductId;
    }

    public UpImageSucess getUpImageSucess() {
        return upImageSucess;
    }

    public void setUpImageSucess(UpImageSucess upImageSucess) {
        this.upImageSucess = upImageSucess;
    }

    public List<String> getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(List<String> selectedImage) {
        this.selectedImage = selectedImage;
    }

    public RecommendLabledetailRequest getRecommendLabledetailRequest() {
        return recommendLabledetailRequest;
    }

    public void setRecommendLabledetailRequest(RecommendLabledetailRequest recommendLabledetailRequest) {
        this.recommendLabledetailRequest = recommendLabledetailRequest;
    }

    public BalcconyLableRequestSucess getBalcconyLableRequestSucess() {
        return balcconyLableRequestSucess;
    }

    public void setBalcconyLableRequestSucess(BalcconyLableRequestSucess balcconyLableRequestSucess) {
        this.balcconyLableRequestSucess = balcconyLableRequestSucess;
    }

    public OnShowSpecialCollection getOnShowSpecialCollection() {
        return onShowSpecialCollection;
    }

    public void setOnShowSpecialCollection(OnShowSpecialCollection onShowSpecialCollection) {
        this.onShowSpecialCollection = onShowSpecialCollection;
    }

    public OnShareComplete getOnShareComplete() {
        return onShareComplete;
    }

    public void setOnShareComplete(OnShareComplete onShareComplete) {
        this.onShareComplete = onShareComplete;
    }

    /**
     * Like the other notify-style methods here, this only forwards to the current listener and is
     * a no-op when none is registered.
     */
    public void showSpecialCollection() {
        if (onShowSpecialCollection != null)
            getOnShowSpecialCollection().onShowSpecialCollectionPrompt();
    }

    public void setShareComplete() {
        if (getOnShareComplete() != null)
            getOnShareComplete().onShareCompleted();
    }

    public OnChooseSuppImage getOnChooseSuppImage() {
        return onChooseSuppImage;
    }

    public void setNotifyChoosedImage() {
        if (getOnChooseSuppImage() != null)
            getOnChooseSuppImage().choosedSuppImage();
    }

    public void setOnChooseSuppImage(OnChooseSuppImage onChooseSuppImage) {
        this.onChooseSuppImage = onChooseSuppImage;
    }

    public void setOnItemClickAll() {
        if (getOnItemClassAll() != null)
            getOnItemClassAll().OnItemClassAll();
    }


    public OnItemClassAll getOnItemClassAll() {
        return onItemClassAll;
    }

    public void setOnItemClassAll(OnItemClassAll onItemClassAll) {
        this.onItemClassAll = onItemClassAll;
    }


    public boolean isResetPasswd() {
        return isResetPasswd;
    }

    public void setIsResetPasswd(boolean isResetPasswd) {
        this.isResetPasswd = isResetPasswd;
    }

    public OnItemClassNameListener getOnItemClassNameListener() {
        return onItemClassNameListener;
    }

    public void setOnItemClassNameListener(OnItemClassNameListener onItemClassNameListener) {
        this.onItemClassNameListener = onItemClassNameListener;
    }

    public OnItemClassIdListener getOnItemClassListener() {
        return onItemClassListener;
    }

    public void setOnItemClassListener(OnItemClassIdListener onItemClassListener) {
        this.onItemClassListener = onItemClassListener;
    }

    public PagerListener getPagerListener() {
        return pagerListener;
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    /**
     * Receives the page index each time setCurrentpage stores a new one.
     */
    public static interface PagerListener {
        public void onPagerListener(int possition);
    }


    public int getPossition() {
        return possition;
    }

    public void setPossition(int possition) {
        this.possition = possition;
    }

    public SpecialItemGrid getSpecialItemGrid() {
        return specialItemGrid;
    }

    public void setSpecialItemGrid(SpecialItemGrid specialItemGrid) {
        this.specialItemGrid = specialItemGrid;
    }

    public List<SpecialItemGrid> getData() {
        return data;
    }

    public void setData(List<SpecialItemGrid> data) {
        this.data = data;
    }

    public ILoginSuccessSpecialActivity getiLoginSuccess() {
        return iLoginSuccess;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    /**
     * Stores first, then pushes the value to the pager listener. Example: setCurrentpage(3) sets
     * currentpage to 3 and calls onPagerListener(3); a listener registered afterwards does not
     * hear 3 until the next call.
     */
    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
        if (pagerListener != null)
            pagerListener.onPagerListener(currentpage);
    }

    public void setCommentSuccessNotify() {
        if (getCommentSuccessRefresh() != null)
            getCommentSuccessRefresh().onCommentSucessfull();
    }

    /**
     * Nothing is stored; the name goes straight to the name listener, so a listener registered
     * later never sees it.
     */
    public void setClassName(String className) {
        if (getOnItemClassNameListener() != null)
            getOnItemClassNameListener().onItemClassClick(className);
    }

    public interface RecommendLabledetailRequest {
        void requestSucess(LableDetailHead detailHead);
    }

    public interface OnShowSpecialCollection {
        void onShowSpecialCollectionPrompt();
    }

    public interface LoginSucessNotFocus {

    }

    public interface OnChooseSuppImage {
        void choosedSuppImage();
    }

    public interface OnItemClassNameListener {
        void onItemClassClick(String className);
    }

    public interface OnItemClassAll {
        void OnItemClassAll();
    }

    public interface UpImageSucess {
        void upImageSucess();
    }

    public interface OnShareComplete {
        void onShareCompleted();
    }

    /**
     * Kept separate from OnItemClassNameListener, so setClassId and setClassName reach different
     * slots even though both methods are named onItemClassClick.
     */
    public interface OnItemClassIdListener {
        void onItemClassClick(String classId);
    }

    public void setCommentSuccessRefresh(CommentSuccessRefresh commentSuccessRefresh) {
        this.commentSuccessRefresh = commentSuccessRefresh;
    }

    public CommentSuccessRefresh getCommentSuccessRefresh() {
        return commentSuccessRefresh;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs before any setup below.
        super.onCreate();

        // Installed ahead of the library setup that follows so that classes packed outside the
        // primary dex can load.
        MultiDex.install(this);
        // Must be assigned before getUprecommendTagLable runs further down, because that method
        // reads the stored token from these preferences.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        sqLiteAccessManager = new SQLiteAccessManagerImpl(getApplicationContext());
        /**
         * Alibaba SDK initialization
         */
        AlibabaSDK.asyncInit(this, new InitResultCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String message) {
            }

        });
        // Configures the image loader during startup; getImageLoader returns null until this line
        // has run.
        initDisplayImage();
        /** 特殊类型 **/
        EnginFactory.getGetSpecialTypeRequest().request(this, null, new IGetSpecialTypeCallBack() {
            @Override
            public void onSuccess(Object... args) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        EnginFactory.getIGetMemberListRequest().request(this, null, new IGetGetMemberTagListCallBack() {

            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });

        // Placed after sp is assigned, since the request parameters include the locally stored
        // token.
        getUprecommendTagLable();
        // The result of the check and the user's later choice both come back to this instance; the
        // dialog is given the choice listener so it can report back.
        mCheckUpdateResponse = this;
        mPostUpdateChoiceListener = this;
        utestUpdate = new UpdateDialog(this, "TestAppName", mPostUpdateChoiceListener);
        StatUpdateAgent.setTestMode();
        // Starts the update check; the outcome arrives asynchronously in checkUpdateResponse.
        StatUpdateAgent.checkUpdate(this, true, mCheckUpdateResponse);

        AVOSCloud.initialize(this, "YOUR_AVOSCLOUD_APP_ID", "YOUR_AVOSCLOUD_APP_KEY");
    }

    /**
     * Builds a first-page query, with IsMy 0, IsBest 1, Offset 1 and PageRows 10, plus the stored
     * token. When no login is stored the token is the empty default string, and the request is
     * sent anyway.
     */
    private void getUprecommendTagLable() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("IsMy", "0"));
        nameValuePairs.add(new BasicNameValuePair("AccessToken", getLocalToken()));
        nameValuePairs.add(new BasicNameValuePair("Offset", "1"));
        nameValuePairs.add(new BasicNameValuePair("PageRows", "10"));
        nameValuePairs.add(new BasicNameValuePair("IsBest", "1"));
        // A plain thread runs the request so that onCreate is not blocked by network I/O; the
        // thread holds a reference to this application until the call returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataClient.getHotTagInfolist(RefreshApplication.this, 1, nameValuePairs);
            }
        }).start();
    }

    /**
     * Each save helper here uses commit(), which writes synchronously and blocks the calling
     * thread until the preferences are persisted.
     */
    public void saveHeadUrl(String headurl) {
        sp.edit().putString("HEAD_URL", headurl).commit();
    }

    public void saveSpecialPrompt(String prompt) {
        sp.edit().putString("SPECIAL_KEY", prompt).commit();
    }

    /**
     * Returns the empty string when nothing was ever saved, so callers can test for a missing
     * prompt with TextUtils.isEmpty.
     */
    public String getSpecialPromped() {
        return sp.getString("SPECIAL_KEY", "");
    }

    /**
     * Stores the fixed marker 1, so getBaleconyPromped returns "1" once this has been called and
     * the empty string before.
     */
    public void saveBalconyPrompt() {
        sp.edit().putString("BALCONY_PEOMPT_KEY", "1").commit();
    }

    public String getBaleconyPromped() {
        return sp.getString("BALCONY_PEOMPT_KEY", "");
    }

    public void saveSetPrompt(String prompt) {
        sp.edit().putString("SET_PROMPT_KEY", prompt).commit();
    }

    public String getSetPrompted() {
        return sp.getString("SET_PROMPT_KEY", "");
    }

    public void saveSharePrompt(String prompt) {
        sp.edit().putString("SPECIAL_SHARE_KEY", prompt).commit();
    }

    public void saveMyIntegralPrompt(String prompt) {
        sp.edit().putString("MY_INTEGRAL_KEY", prompt).commit();
    }

    public String getIntegralPrompt() {
        return sp.getString("MY_INTEGRAL_KEY", "");
    }

    public String getSpecialSharePromped() {
        return sp.getString("SPECIAL_SHARE_KEY", "");
    }

    public void saveBindCellPhoneValue(String cellphonevalue) {
        sp.edit().putString("CellIsBind", cellphonevalue).commit();
    }

    /**
     * Falls back to the empty string when no value has been saved.
     */
    public String getBindCellPhoneValue() {
        return sp.getString("CellIsBind", "");
    }

    /* 微信是否绑定功能*/
    public void saveIsBindWX(int isbindwx) {
        sp.edit().putInt("WXIsBind", isbindwx).commit();
    }

    /**
     * Falls back to 0 when nothing was saved; the WB and QQ getters below use the same default.
     */
    public int getBindWXValue() {
        return sp.getInt("WXIsBind", 0);
    }

    /* 微博的是否绑定功能*/
    public void saveIsBindWB(int isbindwb) {
        sp.edit().putInt("WBIsBind", isbindwb).commit();
    }

    public int getBindWBValue() {
        return sp.getInt("WBIsBind", 0);
    }

    /* QQ的是否绑定功能*/
    public void saveIsBindQQ(int isbindqq) {
        sp.edit().putInt("QQIsBind", isbindqq).commit();
    }

    public int getBindQQValue() {
        return sp.getInt("QQIsBind", 0);
    }


    public void saveMemberId(String memberId) {
        sp.edit().putString("MemberId", memberId).commit();
    }

    public String getMemberId() {
        return sp.getString("MemberId", "");
    }

    public void saveIsSenior(int isSenior) {
        sp.edit().putInt("ISSENIOR", isSenior).commit();
    }

    /**
     * Returns the stored int rather than a boolean, 0 when never saved.
     */
    public int isSenior() {
        return sp.getInt("ISSENIOR", 0);
    }


    public void saveWBOpenId(String wbOpenId) {
        sp.edit().putString("WBOpenId", wbOpenId).commit();
    }

    public String getWBOpenId() {
        return sp.getString("WBOpenId", "");
    }

    public void saveWXOpenId(String wxOpenId) {
        sp.edit().putString("WBOpenId", wxOpenId).commit();
    }

    public String getWXOpenId() {
        return sp.getString("WBOpenId", "");
    }

    public void saveQQOpenId(String qqOpenId) {
        sp.edit().putString("WBOpenId", qqOpenId).commit();
    }

    public String getQQOpenId() {
        return sp.getString("WBOpenId", "");
    }


    /**
     * The token stored here drives notLogin and the AccessToken parameter sent by the startup
     * request.
     */
    public void saveToken(String token) {
        sp.edit().putString("LOCAL_TOKEN_KEY", token).commit();
    }

    public void savePrompted(String authorvalue) {
        sp.edit().putString("PROMT_AUTHOR_KEY", authorvalue).commit();
    }

    public void saveIntegralPrompted(String Integral) {
        sp.edit().putString("INTEGRAL_KEY", Integral).commit();
    }


    /**
     * OPEND_ID is a separate key from the per-platform open id helpers above.
     */
    public String getOpenId() {
        return sp.getString("OPEND_ID", "");
    }

    public void saveOpenId(String OpenId) {
        sp.edit().putString("OPEND_ID", OpenId).commit();
    }

    public String getIntegralPrompted() {
        return sp.getString("INTEGRAL_KEY", "");
    }

    public String getPromptedAuthor() {
        return sp.getString("PROMT_AUTHOR_KEY", "");
    }

    public void itemMast(boolean mastitem) {
        sp.edit().putBoolean("ITEM_MASTET_KEY", mastitem).commit();
    }

    /**
     * Falls back to false when the flag was never written.
     */
    public boolean istemMaste() {
        return sp.getBoolean("ITEM_MASTET_KEY", false);
    }

    public String getLocalToken() {
        return sp.getString("LOCAL_TOKEN_KEY", "");
    }

    /**
     * Removes the key instead of writing an empty value; getLocalToken then falls back to the
     * empty default.
     */
    public void clearToken() {
        sp.edit().remove("LOCAL_TOKEN_KEY").commit();
    }

    /**
     * Logged-in state is judged only by the stored token. Example: after clearToken, getLocalToken
     * returns "" and this returns true; after saveToken with a non-empty value it returns false.
     */
    public boolean notLogin() {
        return TextUtils.isEmpty(getLocalToken());
    }

    /**
     * Delegates to the SQLite manager built in onCreate, so this must not be called before
     * onCreate.
     */
    @Override
    public <T> DataAccessObject<T> getDataAccessObject(
            Class<T> clazz) {
        return sqLiteAccessManager
                .getDataAccessObject(clazz);
    }

    /**
     * Uses thread priority 1, the lowest Java priority, with three worker threads taking tasks in
     * first-in-first-out order. Disk cache files are named by an MD5 hash of the image URI, and
     * the disk cache is capped at 60 files.
     */
    private void initDisplayImage() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(1)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPoolSize(3)
                .discCacheFileCount(60)
                .build();
        // getInstance returns the process-wide singleton, which is configured here and kept for
        // getImageLoader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Fires the listener registered with setiLoginSuccess, if any is set.
     */
    public void loginSuccessNotify() {
        if (getiLoginSuccess() != null)
            getiLoginSuccess().onSuccess();
    }

    public void setiLoginSuccess(ILoginSuccessSpecialActivity iLoginSuccess) {
        this.iLoginSuccess = iLoginSuccess;
    }

    public void setFirstLaunch(boolean first) {
        sp.edit().putBoolean("ACTIVITY_IS_FIRST_LAUNCH", first).commit();
    }

    /**
     * Falls back to true, so a fresh install counts as a first launch until setFirstLaunch(false)
     * is stored.
     */
    public boolean isFirstLaunch() {
        return sp.getBoolean("ACTIVITY_IS_FIRST_LAUNCH", true);
    }

    public void setAdvPicDate(String date) {
        sp.edit().putString("ADV_PIC_DATE", date).commit();
    }

    public String getAdvPicDate() {
        return sp.getString("ADV_PIC_DATE", "");
    }

    /**
     * These three callback fields are public and simply overwritten; nothing in this class invokes
     * them.
     */
    public void setFirstFavoriteAnimationCallback(HInterface.FirstFavoriteAnimation firstFavoriteAnimationCallback) {
        mFirstFavoriteAnimationCallback = firstFavoriteAnimationCallback;
    }

    public void setCancelLoginCallBack(HInterface.CancelLoginCallback cancelLoginCallBack) {
        mCancelLoginCallback = cancelLoginCallBack;
    }

    public void setRefreshMyMsgNumListener(HInterface.IRefreshMyMsgNumCallBack listener) {
        mRefreshMyMsgNumListener = listener;
    }

    /**
     * Follows the same forwarding pattern as setClassName, but targets the id listener slot.
     */
    public void setClassId(String classId) {
        if (getOnItemClassListener() != null)
            getOnItemClassListener().onItemClassClick(classId);
    }

    @Override
    public void PostUpdateChoiceResponse(JSONObject response) {

    }

    /**
     * Only NEWER_VERSION_FOUND leads to action, passing the map's appurl and note to the update
     * dialog. The up-to-date and error states are only logged, and any other state falls through
     * with no effect.
     */
    @Override
    public void checkUpdateResponse(KirinCheckState stat,
                                    HashMap<String, String> dataContainer) {
        if (stat == KirinCheckState.ALREADY_UP_TO_DATE) {
            Log.d("demodemo", "stat == KirinCheckState.ALREADY_UP_TO_DATE");
        } else if (stat == KirinCheckState.ERROR_CHECK_VERSION) {
            Log.d("demodemo", "KirinCheckState.ERROR_CHECK_VERSION");
        } else if (stat == KirinCheckState.NEWER_VERSION_FOUND) {
            Log.d("demodemo", "KirinCheckState.NEWER_VERSION_FOUND" + dataContainer.toString());

            String updatetype = dataContainer.get("updatetype");
            String note = dataContainer.get("note");
            String time = dataContainer.get("time");
            String appurl = dataContainer.get("appurl");
            String appname = dataContainer.get("appname");
            String version = dataContainer.get("version");
            String buildid = dataContainer.get("buildid");
            String attach = dataContainer.get("attach");

            // Map.get returns null for a missing key, and that null is passed to the dialog as is.
            utestUpdate.doUpdate(appurl, note);
        }
    }

    public HMemberInfo gethMemberInfo() {
        return hMemberInfo;
    }

    public void sethMemberInfo(HMemberInfo hMemberInfo) {
        this.hMemberInfo = hMemberInfo;
    }

    /**
     * Reads the static field, so every instance sees the same key.
     */
    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    /**
     * The comment version, the selected option and the next comment time below are stored as plain
     * strings; no parsing happens here.
     */
    public void setCommentVersion(String version) {
        sp.edit().putString("COMMENT_VERSION", version).commit();
    }

    public String getCommentVersion() {
        return sp.getString("COMMENT_VERSION", "");
    }

    public void setCommentSeledOption(String seledOption) {
        sp.edit().putString("COMMENT_SEL_OPTION", seledOption).commit();
    }

    public String getCommentSeledOption() {
        return sp.getString("COMMENT_SEL_OPTION", "");
    }

    public void setCommentTime(String time) {
        sp.edit().putString("COMMENT_NEXT_TIME", time).commit();
    }

    public String getCommentTime() {
        return sp.getString("COMMENT_NEXT_TIME", "");
    }


    public void setAdvertisementDate(String time) {
        sp.edit().putString("ADVERTISEMENT_DATE", time).commit();
    }

    public String getAdvertisementDate() {
        return sp.getString("ADVERTISEMENT_DATE", "");
    }

    /**
     * The boolean-returning overload below reads this flag back, falling back to true when it was
     * never written.
     */
    public void setAdvertisementStatus(boolean status) {
        sp.edit().putBoolean("ADVERTISEMENT_STATUS", status).commit();
    }

    public boolean setAdvertisementStatus() {
        return sp.getBoolean("ADVERTISEMENT_STATUS", true);
    }

    public void setAdvertisementVersion(String version) {
        sp.edit().putString("ADVERTISEMENT_VERSION", version).commit();
    }

    public String getAdvertisementVersion() {
        return sp.getString("ADVERTISEMENT_VERSION", "");
    }

    /**
     * Looks up UserInfo rows whose token field equals the given token, using a single-entry
     * equality map on the DAO; a null result list counts as 0. Example: two stored rows with token
     * abc give 2.
     */
    public int getUserDraftCountByToken(String token) {
        DataAccessObject<UserInfo> userInfoDataAccessObject = getDataAccessObject(UserInfo.class);
        Map<String, Object> whereValue = new HashMap<String, Object>();
        whereValue.put("token", token);
        List<UserInfo> listUuserInfoBytoken = userInfoDataAccessObject.getByField(whereValue);
        return listUuserInfoBytoken != null ? listUuserInfoBytoken.size() : 0;
    }

    public interface BalcconyLableRequestSucess {
        void OnRequestSucess();
    }

    /**
     * Fires the balcony label listener when one is registered; nothing is recorded otherwise.
     */
    public void balconyLableSucessNotify() {
        if (getBalcconyLableRequestSucess() != null)
            getBalcconyLableRequestSucess().OnRequestSucess();
    }

    /**
     * Passes the loaded head on without keeping it, so a listener registered afterwards misses it.
     */
    public void notifyLabledetailRequestSucess(LableDetailHead detailHead) {
        if (getRecommendLabledetailRequest() != null)
            getRecommendLabledetailRequest().requestSucess(detailHead);
    }

    /**
     * Fires the image upload listener set through setUpImageSucess, if any.
     */
    public void notifyUpimageSucess() {
        if (getUpImageSucess() != null)
            getUpImageSucess().upImageSucess();
    }

    /**
     * Appends to whichever list selectedImage currently holds; duplicates are kept, and nothing
     * here removes entries.
     */
    public void savePath(String filepath) {
        selectedImage.add(filepath);
    }
}
