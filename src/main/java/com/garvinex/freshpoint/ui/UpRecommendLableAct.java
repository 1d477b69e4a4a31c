/*
 * An Android screen that gathers a product recommendation and uploads it. The recommendation has
 * goods fields, stored tags the user picks, custom tags the user types, and the image paths and
 * text passed in by the Intent. onCreate reads the Intent extras, then finds the views, then
 * builds the tag chips, so every DAO and the FlowLayout exist before any chip is drawn. The text
 * watchers keep each goods field as a string that ends in the separator, and each chip's view tag
 * records whether it is selected; upamage reads both back into one multipart request. On success
 * the screen either closes every activity or shares to the chosen platform. On failure it saves
 * the text and image paths through the DAOs as a draft, and isClick blocks a second submit while a
 * request is pending.
 */
package com.garvinex.freshpoint.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ImageInfo;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.multiFileupload.IMultiFileUploadCallBack;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 推荐标签上传.
 */
public final class UpRecommendLableAct extends BaseActivity implements View.OnClickListener {

    public static final String CROP_IMAGE_URI = "CROP_IMAGE_URI";

    /**
     * Prefix of the view tag on a selected custom chip: the first custom tag gets "CUSTOM_TAG0",
     * the second "CUSTOM_TAG1". Both FlowLayout readers use contains(CUSTOM_TAG) to tell these
     * chips from stored-tag chips, whose tags are ids ending in a comma.
     */
    private static final String CUSTOM_TAG = "CUSTOM_TAG";
    private static final String COMMENT_CONTENT = "COMMENT_CONTENT";
    public static final int SCAN_MESSAGE = 0x110;
    private ImageView imageRecommendAddLable;
    private Button btnRecommendShareWeibo;
    private Button btnRecommendShareFriend;

    private byte COMMENT_TYPE = 0;
    private byte DEFAULT_TYPE = 0;

    private ImageView imageCroped = null;
    private final int ONE_K = 1024;

    private final int ONE_M = 1024 * 1024;
    private final int MAX_AVATAR_SIZE = 2 * ONE_M;
    private File picParentDir;
    private Uri showUri = null;
    private RadioGroup rgbUpshare;
    private Button btnRecoomendAddImage = null;
    private RelativeLayout rlyModifyBg = null;
    private Button btnUpRecommendImage = null;

    public List<String> intentImage = new LinkedList<>();
    private DataAccessObject<UserInfo> userInfoDataAccessObject = null;
    private DataAccessObject<ImageInfo> imageInfoDataAccessObject = null;
    private Intent intent = null;

    // 第三方分享
    private UMSocialService umSocialService = null;

    private List<String> picPathLists;

    private String shareUrl = "http://share.example/RP1117.htm";

    private TextView tvWriteResonPrompt = null;
    private Button btnActivityLableUp = null;
    private LinearLayout llytActivityUpDetailBg = null;
    private FlowLayout flowLayout = null;
    private LinearLayout llytInputLable = null;
    private EditText edtLableContent = null;
    private Button btnInputLableCommplete = null;
    private LinearLayout llytinputLableBg = null;
    private ScrollView upLableScrollview = null;
    private RelativeLayout rrlytUpLableBg = null;

    private EditText edtRecommendLableGoodsName = null;
    private EditText edtRecommendLableGoodsCountry = null;
    private EditText edtRecommendLableGoodsBrand = null;
    private EditText edtRecommendLablGoodsPrice = null;

    private String recommendGoodsNmae = "";
    private String recommendGoodsCountry = "";
    private String recommendGoodsBrand = "";
    private String recommendGoodsPrice = "";

    private List<String> intentImagePaths = new LinkedList<>();
    private String linkUrl = "";
    private String recommentReson = "";

    private String customTag = "";

    /**
     * Appended after each non-empty goods field by its TextWatcher, and used again in upamage to
     * split the joined fields back into separate tag names.
     */
    private String separator = "#&@";
    private DataAccessObject<TagInfo> tagInfoDataAccessObject = null;
    /**
     * Custom tags typed in this session, each with a null id. addLables turns them back into chips
     * on every rebuild, so they always sit before the stored tags in flowLayout.
     */
    private ArrayList<TagInfo> listTagInfoCustom = new ArrayList<>();
    private FlowLayout recLableFltFltCustom = null;

    private FragmentManager fragmentManager;
    private ProgressDialog scanProgressDialog;

    /**
     * Cleared when an upload starts. It is set again on success, on failure, or when adding a file
     * throws, and the upload button does nothing while it is false.
     */
    private boolean isClick = true;

    /**
     * 0 means no sharing, 1 means the WeChat circle and 2 means Weibo. The radio group sets it,
     * and the upload success callback reads it to choose between finishing and sharing.
     */
    private int checkShare = 0;

    private InputMethodManager inputMethodManager;

    /**
     * Called by the social SDK when a direct share ends. onComplete ignores the status code, so
     * any outcome notifies the application and closes all activities.
     */
    SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode,
                               SocializeEntity entity) {
            // Tells the application the upload succeeded before closing, the same call the
            // no-share path and the back key make.
            application.notifyUpimageSucess();
            finishAllActivity();
        }
    };

    private RefreshApplication application;

    /**
     * The order of the steps matters. The DAOs must be fetched before addLables reads stored tags,
     * and initViews must find flowLayout before addLables fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; showKeyBoard brings it up only when the
        // user taps the add-tag image.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.activity_uprecomendlableact);
        application = (RefreshApplication) this.getApplication();
        userInfoDataAccessObject = application.getDataAccessObject(UserInfo.class);
        imageInfoDataAccessObject = application.getDataAccessObject(ImageInfo.class);
        tagInfoDataAccessObject = application.getDataAccessObject(TagInfo.class);
        umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");

        getIntentValues();

        addActivity(this);
        initViews();
        addLables();

    }


    /**
     * 获取传递intentkeyvalues
     */
    private void getIntentValues() {
        // Replaces the field's empty list with the image paths chosen on the previous screen;
        // upamage sends them and the failure path saves them.
        intentImagePaths = this.getIntent().getStringArrayListExtra(IntentKey.INTENTCHOOSE_KEY);
        linkUrl = this.getIntent().getStringExtra(IntentKey.INTENT_LINK_KEY);
        recommentReson = this.getIntent().getStringExtra(IntentKey.INTENT_RESON);
    }


    /**
     * 初始化控件
     */
    private void initViews() {

        edtRecommendLableGoodsName = (EditText) this.findViewById(R.id.edtRecommendLableGoodsName);
        edtRecommendLableGoodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rereads the whole field after each edit. A non-empty value is kept with the
                // separator on the end, so "Apple" becomes "Apple#&@", and a cleared field becomes
                // "" and drops out of customTag.
                recommendGoodsNmae = edtRecommendLableGoodsName.getText().toString();
                if (!TextUtils.isEmpty(recommendGoodsNmae)) {
                    recommendGoodsNmae = recommendGoodsNmae + separator;
                }
            }
        });

        edtRecommendLableGoodsCountry = (EditText) this.findViewById(R.id.edtRecommendLableGoodsCountry);
        edtRecommendLableGoodsCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name field: a non-empty country gets the separator suffix, and
                // an empty one contributes nothing.
                recommendGoodsCountry = edtRecommendLableGoodsCountry.getText().toString();
                if (!TextUtils.isEmpty(recommendGoodsCountry)) {
                    recommendGoodsCountry = recommendGoodsCountry + separator;
                }
            }
        });

        edtRecommendLableGoodsBrand = (EditText) this.findViewById(R.id.edtRecommendLableGoodsBrand);
        edtRecommendLableGoodsBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Brand follows the same suffix rule. Brand comes first in customTag, so it
                // becomes ReTagName_0 when it is filled in.
                recommendGoodsBrand = edtRecommendLableGoodsBrand.getText().toString();
                if (!TextUtils.isEmpty(recommendGoodsBrand)) {
                    recommendGoodsBrand = recommendGoodsBrand + separator;
                }

            }
        });

        edtRecommendLablGoodsPrice = (EditText) this.findViewById(R.id.edtRecommendLablGoodsPrice);
        edtRecommendLablGoodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Price is stored as the typed text plus the separator and is never parsed as a
                // number; it travels as one of the ReTagName values.
                recommendGoodsPrice = edtRecommendLablGoodsPrice.getText().toString();
                if (!TextUtils.isEmpty(recommendGoodsPrice)) {
                    recommendGoodsPrice = recommendGoodsPrice + separator;
                }
            }
        });

        btnActivityLableUp = (Button) this.findViewById(R.id.btnActivityLableUp);
        btnActivityLableUp.setOnClickListener(this);
        rrlytUpLableBg = (RelativeLayout) this.findViewById(R.id.rrlytUpLableBg);
        upLableScrollview = (ScrollView) this.findViewById(R.id.upLableScrollview);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        llytActivityUpDetailBg = (LinearLayout) this.findViewById(R.id.llytActivityUpDetailBg);
        // Tapping this background area closes only this screen, through the onClick case for its
        // id.
        this.findViewById(R.id.llytActivityUpDetailBg).setOnClickListener(this);
        flowLayout = (FlowLayout) this.findViewById(R.id.recLableFltFlt);
        recLableFltFltCustom = (FlowLayout) this.findViewById(R.id.recLableFltFltCustom);

        imageRecommendAddLable = (ImageView) this.findViewById(R.id.imageRecommendAddLable);
        imageRecommendAddLable.setOnClickListener(this);

        edtLableContent = (EditText) this.findViewById(R.id.edtInputLableContent);
        btnInputLableCommplete = (Button) this.findViewById(R.id.btnInputLableCommplete);
        btnInputLableCommplete.setOnClickListener(this);
        llytinputLableBg = (LinearLayout) this.findViewById(R.id.llytinputLableBg);

        rgbUpshare = (RadioGroup) findViewById(R.id.rgbUpshare);
        // Maps the two radio buttons onto checkShare. Any other checked id leaves the earlier
        // value in place.
        rgbUpshare.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tbtRecommendShareFriend:
                        checkShare = 1;
                        break;
                    case R.id.rbtRecommendShareWeibo:
                        checkShare = 2;
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Routes every click this activity registered, plus the two back ids, which all lead to
        // closing paths.
        switch (v.getId()) {
            case R.id.llytCommentBackBg:
            case R.id.imBack:
                finishActivity(this);
                break;

            case R.id.llytActivityUpDetailBg:
                // Closes just this activity, unlike the back key and a finished share, which call
                // finishAllActivity.
                this.finish();
                break;
            case R.id.btnActivityLableUp:
                // isClick stops a second upload while one is in flight.
                if (isClick) {
                    // Joined in the order brand, price, name, country, so the ReTagName indices
                    // follow that order rather than the order on screen. Each filled field already
                    // ends in the separator, so no separator is needed between them.
                    customTag = recommendGoodsBrand + recommendGoodsPrice + recommendGoodsNmae + recommendGoodsCountry;
                    upamage();
                }
                break;
            case R.id.imageRecommendAddLable:
                showKeyBoard();
                break;
            case R.id.btnInputLableCommplete:
                // Hides the keyboard and the input panel before the tag text is read.
                hideKeyboard();
                llytinputLableBg.setVisibility(View.INVISIBLE);
                String userInputTag = edtLableContent.getText().toString();
                // Empty input adds nothing. Otherwise the new tag is stored and addLables rebuilds
                // every chip, which resets all stored-tag chips to unselected, while all custom
                // chips come back selected.
                if (!TextUtils.isEmpty(userInputTag)) {

                    TagInfo userTagInfo = new TagInfo();
                    userTagInfo.setId(null);
                    userTagInfo.setName(userInputTag);
                    listTagInfoCustom.add(userTagInfo);
                    addLables();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加自定义标签
     */
    private void addUserInputLable() {

        // Draws one chip for each custom tag, before addLables adds the stored-tag chips.
        if (listTagInfoCustom != null && listTagInfoCustom.size() > 0) {

            for (int i = 0; i < listTagInfoCustom.size(); i++) {


                final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.activity_up_lable_item, null);
                final TextView lableTv1 = (TextView) relativeLayout
                        .findViewById(R.id.tvLableItem);

                // The id comes from the list index, so the third custom tag gets "CUSTOM_TAG2".
                // The chip is given this tag right away, which means new custom tags start out
                // selected.
                final String customTagId = CUSTOM_TAG + i;
                TagInfo tagInfo = listTagInfoCustom.get(i);
                lableTv1.setText(tagInfo.getName());
                relativeLayout.setTag(customTagId);

                // Draws the chip in its selected style to match the tag that marks it as selected.
                Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                lableTv1.setBackground(pressedDrawable);
                lableTv1.setTextColor(Color.parseColor("#66636b"));


                relativeLayout.setTag(customTagId);
                flowLayout.addView(relativeLayout, FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A chip whose tag is empty is unselected. Selecting it sets the tag back
                        // to customTagId and the pressed style; deselecting it sets "" and the
                        // default style, so the readers skip it.
                        String tagId = (String) relativeLayout.getTag();
                        if (TextUtils.isEmpty(tagId)) {
                            Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                            pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                            lableTv1.setBackground(pressedDrawable);
                            lableTv1.setTextColor(Color.parseColor("#66636b"));
                            relativeLayout.setTag(customTagId);
                        } else {
                            //取消选中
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
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. The token
        // comes from the focused view, so if nothing has focus, nothing is hidden.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    // 添加标签
    private void addLables() {

        // Clears the chips first so that a rebuild after each new custom tag does not duplicate
        // them; custom chips are then added before stored ones.
        flowLayout.removeAllViews();

        addUserInputLable();
        // Reads every stored TagInfo again on each rebuild.
        ArrayList<TagInfo> listTagInfo = (ArrayList<TagInfo>) tagInfoDataAccessObject.getAll();

        if (listTagInfo != null && listTagInfo.size() > 0) {
            for (TagInfo tagInfo : listTagInfo) {
                String tagName = tagInfo.getName();
                flowLayout.getChildCount();
                final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.activity_up_lable_item, null);
                final TextView lableTv1 = (TextView) relativeLayout
                        .findViewById(R.id.tvLableItem);
                // The view tag a selected chip carries: id 12 gives "12,". getTagIdFromFlowLayout
                // joins these tags into the ReTagId value.
                final String perId = tagInfo.getId() + ",";
                lableTv1.setText(tagName);
                // Stored-tag chips always start unselected, with an empty tag.
                relativeLayout.setTag("");
                flowLayout.addView(relativeLayout, FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the chip. An empty tag selects it and stores perId; any other
                        // value deselects it and resets the tag to "".
                        String tagId = (String) relativeLayout.getTag();
                        if (TextUtils.isEmpty(tagId)) {
                            Drawable pressedDrawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
                            pressedDrawable.setBounds(0, 0, pressedDrawable.getMinimumWidth(), pressedDrawable.getMinimumHeight());
                            lableTv1.setBackground(pressedDrawable);
                            lableTv1.setTextColor(Color.parseColor("#66636b"));
                            relativeLayout.setTag(perId);
                        } else {
                            //取消选中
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
     * 获取自定义标签
     */
    private ArrayList<String> getCustomTagNameFromFlowLayout() {
        // Collects the text of each selected custom chip in FlowLayout order. A deselected custom
        // chip has "" as its tag, which fails the contains test, and stored-tag chips never
        // contain the prefix, so only the selected custom chips are returned.
        ArrayList<String> listTagIn = new ArrayList<>();
        final int childCount = flowLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RelativeLayout perRelativeLayout = (RelativeLayout) flowLayout.getChildAt(i);
            String perRelativeLayoutTag = (String) perRelativeLayout.getTag();
            if (perRelativeLayoutTag.contains(CUSTOM_TAG)) {

                if (!TextUtils.isEmpty(perRelativeLayoutTag)) {
                    TextView tv = (TextView) perRelativeLayout.findViewById(R.id.tvLableItem);
                    listTagIn.add(tv.getText().toString());
                }
            }
        }

        return listTagIn;
    }

    /**
     * 获取标签的id值
     */
    private String getTagIdFromFlowLayout() {
        // Joins the tags of each selected stored chip. Selecting ids 3 and 8 gives "3,8,", with a
        // trailing comma, and selecting none gives "".
        final int childCount = flowLayout.getChildCount();
        String tagId = "";
        for (int i = 0; i < childCount; i++) {

            RelativeLayout perRelativeLayout = (RelativeLayout) flowLayout.getChildAt(i);
            String perRelativeLayoutTag = (String) perRelativeLayout.getTag();
            if (!TextUtils.isEmpty(perRelativeLayoutTag) && !perRelativeLayoutTag.contains(CUSTOM_TAG)) {
                tagId += perRelativeLayoutTag;
            }
        }
        return tagId;
    }

    /**
     * 显示标签输入框并弹出键盘
     */
    private void showKeyBoard() {

        // Shows the input panel, focuses and clears the edit text, then asks for the keyboard.
        // Both scroll calls run after a delay, which lets the layout settle once the panel and
        // keyboard appear.
        llytinputLableBg.setVisibility(View.VISIBLE);
        scrollToBottom(upLableScrollview, rrlytUpLableBg);

        edtLableContent.setFocusable(true);
        edtLableContent.setFocusableInTouchMode(true);
        edtLableContent.requestFocus();
        edtLableContent.setText("");

        InputMethodManager inputManager =
                (InputMethodManager) edtLableContent.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edtLableContent, 0);

        scrollToBottom(upLableScrollview, rrlytUpLableBg);

    }


    /**
     * Posts the scroll 100 ms later so that the heights are measured. The Handler binds to the
     * calling thread's Looper, so the caller must be on a thread that has one, such as the UI
     * thread.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // The offset is the content height beyond the viewport. An inner height of 1500
                // and a scroll height of 900 give 600; shorter content clamps to 0 and stays at
                // the top.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);

            }
        }, 100);

    }

    /**
     * 上传推荐内容
     */
    private void upamage() {

        // Cleared before the request is built, so taps during the upload are ignored until a
        // callback or the catch sets it back.
        isClick = false;

        RequestParams params = new RequestParams();

        params.put("AccessToken", application.getLocalToken());
        // Counts every path in the list, while Picture_i below is added only for non-empty paths
        // and keeps each path's list index, so an empty path leaves a gap in the numbering.
        params.put("PictureNum", intentImagePaths.size());
        params.put("Name", "Name");
        params.put("DetailContent", recommentReson);
        // Comma-joined ids of the selected stored tags, or "" when none is selected.
        params.put("ReTagId", getTagIdFromFlowLayout());
        params.put("Url", linkUrl);
        //获取自定义个数
        // The goods fields are split out of customTag on separator; String.split reads
        // it as a regex, and "#&@" holds no regex metacharacters, so it matches literally.
        // Trailing empty pieces are dropped, so brand "X" plus price "9" gives "X#&@9#&@",
        // which splits into ["X", "9"]: each piece is sent as a ReTagName_i.
        String[] goods = TextUtils.isEmpty(customTag) ? new String[0] : customTag.split(separator);
        params.put("ReTagNameNum", goods.length);
        for (int i = 0; i < goods.length; i++) {
            params.put("ReTagName_" + i, goods[i]);
        }

        // If adding a file throws, the catch re-enables the button and the request is still sent
        // below, with only the files added before the failure.
        try {
            for (int i = 0; i<intentImagePaths.size(); i++) {
                String perPath = intentImagePaths.get(i);
                if (!TextUtils.isEmpty(perPath)) {
                    params.put("Picture_" + i, new File(perPath));
                    params.put("PictureName_" + i, new File(perPath));
                }
            }
        } catch (Exception e) {
            isClick = true;
            e.printStackTrace();
        }

        // Only selected custom chips are counted here; a custom tag that was deselected is not
        // sent.
        if (getCustomTagNameFromFlowLayout().size() > 0) {
            for (int i = 0; i < getCustomTagNameFromFlowLayout().size(); i++) {
                // Numbering continues after the goods pieces: with two goods pieces, the first
                // custom tag becomes ReTagName_2.
                params.put("ReTagName_" + (goods.length + i), getCustomTagNameFromFlowLayout().get(i));
            }
            // This replaces the ReTagNameNum put above, so the server gets the goods-field count
            // plus the number of selected custom tags. The custom tag names follow the goods
            // pieces, in FlowLayout order.
            params.put("ReTagNameNum", goods.length + getCustomTagNameFromFlowLayout().size());
        }

        // Sends all the params in one multipart request. The callbacks run after the request ends,
        // and they are the only places besides the catch that re-enable the button.
        EnginFactory.getMutiFileUploadRequest().request(this, params, new IMultiFileUploadCallBack() {
            @Override
            public void onSuccess(final Object... objects) {
                isClick = true;
                // The first callback value is taken as the share link, and both share methods use
                // it as their URL and image source.
                shareUrl = (String) objects[0];
                // With no platform chosen, the screen shows a success toast and closes every
                // activity; otherwise the chosen share runs, and its listener closes them.
                if (checkShare == 0) {
                    application.notifyUpimageSucess();
                    Toast.makeText(UpRecommendLableAct.this, UpRecommendLableAct.this.getResources().getString(R.string.activity_uprecommend_sucess), Toast.LENGTH_LONG).show();
                    finishAllActivity();
                } else {
                    goToShare();
                }
            }

            @Override
            public void onFailure(int statu, String cause) {
                // On failure, the screen re-enables the button and saves a draft: a UserInfo
                // holding the reason, the token and the first image path.
                isClick = true;
                UserInfo userInfo = new UserInfo();
                userInfo.setContent(recommentReson);
                userInfo.setToken(application.getLocalToken());
                // The draft box shows the head picture and uploads it as Picture_0, the rest after it.
                userInfo.setHeadpath(intentImagePaths.get(0));
                userInfoDataAccessObject.createOrUpdate(userInfo);
                // Starting at index 1 skips the path already stored on the UserInfo. Each
                // remaining path is saved as an ImageInfo linked to that same UserInfo.
                for (int i = 1; i < intentImagePaths.size(); i++) {
                    String path = intentImagePaths.get(i);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setPath(path);
                    imageInfo.setUserInfo(userInfo);
                    imageInfoDataAccessObject.createOrUpdate(imageInfo);
                }
            }
        });
    }

    /**
     * 根据所选平台分享
     */
    private void goToShare() {
        // Reached only when checkShare is not 0, after a successful upload; the default case
        // leaves the screen open.
        switch (checkShare) {
            case 1:
                shareFridends();
                break;

            case 2:
                shareWeibo();
                break;

            default:
                break;
        }
    }

    /**
     * 直接分享微博
     */
    private void shareWeibo() {
        // The Weibo text is the reason followed directly by the share URL, and the image is loaded
        // from that URL. The handler is registered before directShare runs.
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(recommentReson + shareUrl);
        sinaShareContent.setShareImage(new UMImage(UpRecommendLableAct.this, shareUrl));
        umSocialService.setShareMedia(sinaShareContent);
        sinaSsoHandler.addToSocialSDK();

        umSocialService.directShare(this, SHARE_MEDIA.SINA, shareListener);
    }

    /**
     * 直接分享到微信朋友圈
     */
    private void shareFridends() {
        // 添加微信平台
        UMWXHandler wxCircleHandler = new UMWXHandler(UpRecommendLableAct.this,
                SocialConstant.WX_APPID, SocialConstant.WX_APPSECRET);
        // Sends the share to the WeChat circle rather than to a chat. Title and text are both the
        // reason, and tapping the card opens shareUrl.
        wxCircleHandler.setToCircle(true);
        // 根据分享平台的不同，定制不同的分享内容显示
        CircleShareContent wxCircContent = new CircleShareContent();
        wxCircContent.setShareContent(recommentReson);
        wxCircContent.setTitle(recommentReson);
        wxCircContent.setTargetUrl(shareUrl);
        wxCircContent.setShareImage(new UMImage(UpRecommendLableAct.this, shareUrl));
        umSocialService.setShareMedia(wxCircContent);
        wxCircleHandler.addToSocialSDK();

        // Shares straight to the circle without a picker; shareListener closes all activities when
        // it completes.
        umSocialService.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);

    }

    //点击返回
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release of the back key, this reports success to the application and closes every
        // activity, then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            application.notifyUpimageSucess();
            finishAllActivity();
        }
        return super.onKeyUp(keyCode, event);
    }
}
