/*
 * Lets the user write a recommendation text and an optional buy link for images already picked and
 * stored on the application object, then hands these to UpRecommendLableAct. onCreate and
 * onNewIntent run the same sequence: read the cropped-image Uri from the intent and record its
 * path with the application, then compress the selected images on a worker thread. The worker
 * writes "pressed_" copies and collects their paths, then signals the main-thread handler. The
 * handler dismisses the progress dialog and builds a scrolling row of thumbnails. Most taps close
 * the screen, and onActivityResult forwards results to the social SDK's single sign-on handler.
 */
package com.garvinex.freshpoint.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.drag.DragGridView;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ImageInfo;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.utils.ComPress2;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.ImageUtils;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpRecommendAct extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshApplication.OnChooseSuppImage {

    /**
     * Extra key under which the caller supplies the cropped image Uri; both getIntentValues and
     * getUri read it from the current intent.
     */
    public final static String CROP_IMAGE_URI = "CROP_IMAGE_URI";
    private ImageView imageCroped = null;
    private final int ONE_K = 1024;
    private final int ONE_M = ONE_K * ONE_K;
    /**
     * Works out to 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private final int MAX_AVATAR_SIZE = ONE_M * 2;
    private Uri showUri = null;
    // 编辑内容根大布局
    private LinearLayout llytActivityUpDetailBg = null;
    // 多图片包裹布局;
    private DragGridView dragGridView = null;
    private Button btnRecoomendAddImage = null;
    private List<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String, Object>>();
    private RelativeLayout rlyModifyBg = null;
    // 确认发表的按钮
    private Button btnUpRecommendImage = null;
    // 编辑内容
    private EditText edtRecommendReson = null;
    private String headPath = null;
    /**
     * Shared between threads: getIntentValues clears it on the main thread, and the compression
     * worker then appends one path per selected image. The Next button passes the list to the
     * label screen.
     */
    public ArrayList<String> compressedImagePaths = new ArrayList<String>();
    private boolean ispushed = true;
    private DataAccessObject<UserInfo> userInfoDataAccessObject = null;
    private DataAccessObject<ImageInfo> imageInfoDataAccessObject = null;
    private String content = "";
    private Intent intent = null;
    private boolean upFail = false;
    // 内容提示
    private TextView tvWriteResonPrompt = null;
    private HorizontalScrollView horizontalScrollView = null;

    private List<String> picPathLists;
    private File picParentDir;
    /**
     * The handler below reacts to any message, so this value only labels the completion signal.
     */
    public static final int SCAN_MESSAGE = 0x110;
    private ProgressDialog scanProgressDialog;
    private RefreshApplication application = null;
    private EditText edtBuyLinkDetail = null;

    private int MAX_IMAGE_SIZES = 5;


    /**
     * The handler is built during activity construction on the main thread, so handleMessage runs
     * there and may touch views. scanProgressDialog is always assigned before the only thread that
     * sends to this handler starts.
     */
    private Handler scanCompleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scanProgressDialog.dismiss();
            data2View();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_recommend);
        // getUri uses application.savePath, so this must be set before getIntentValues runs.
        application = (RefreshApplication) getApplication();
        initViews();
        // onActivityResult asks the factory for a service with the same descriptor string.
        umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        application = (RefreshApplication) getApplication();
        userInfoDataAccessObject = application.getDataAccessObject(UserInfo.class);
        imageInfoDataAccessObject = application
                .getDataAccessObject(ImageInfo.class);
        addActivity(this);
        // Order matters: getIntentValues empties compressedImagePaths before compressImages starts
        // the worker that refills it.
        intent = getIntent();
        getIntentValues();
        compressImages();
    }

    /**
     * If the intent has no CROP_IMAGE_URI extra, showUri becomes null, but headPath and the
     * application's saved path keep their earlier values.
     */
    private void getIntentValues() {
        compressedImagePaths.clear();
        ispushed = false;
        this.showUri = (Uri) getIntent().getParcelableExtra(CROP_IMAGE_URI);
        getUri(getIntent());

    }

    /**
     * setIntent is needed because getIntentValues and getUri read getIntent(); without it they
     * would see the intent that first created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentValues();
        compressImages();

    }

    private void initViews() {
        edtBuyLinkDetail = (EditText) findViewById(R.id.edtBuyLinkDetail);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.activityUpRecommendShowImage);
        tvWriteResonPrompt = (TextView) findViewById(R.id.edtWriteResonPrompt);
        btnActivityUpImageNext = (Button) findViewById(R.id.btnActivityUpImageNext);
        btnActivityUpImageNext.setOnClickListener(this);
        llytActivityUpDetailBg = (LinearLayout) findViewById(R.id.llytActivityUpDetailBg);
        llytActivityUpDetailBg.setOnClickListener(this);
        imageCroped = (ImageView) findViewById(R.id.imageCroped);
        btnRecoomendAddImage = (Button) findViewById(R.id.btnRecoomendAddImage);
        btnRecoomendAddImage.setOnClickListener(this);
        dragGridView = (DragGridView) findViewById(R.id.dragUpRecommend);
        dragGridView.setOnItemClickListener(this);
        rlyModifyBg = (RelativeLayout) findViewById(R.id.rlyModifyBg);
        rlyModifyBg.setOnClickListener(this);
        btnUpRecommendImage = (Button) findViewById(R.id.btnUpRecommendImage);
        btnUpRecommendImage.setOnClickListener(this);
        edtRecommendReson = (EditText) findViewById(R.id.edtRecommendReson);
        // Shows the hint view only while the field is empty and hides it as soon as one character
        // is typed.
        edtRecommendReson.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s != null) {
                    String chars = s.toString();
                    if (chars.length() > 0) {
                        tvWriteResonPrompt.setVisibility(View.GONE);
                    } else {
                        tvWriteResonPrompt.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvWriteResonPrompt.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Takes the path part of the Uri, e.g. a file Uri for /sdcard/x.jpg gives "/sdcard/x.jpg". It
     * stores that path in headPath and with the application, and returns the Uri, which may be
     * null.
     */
    private Uri getUri(Intent data) {
        Uri uri = (Uri) data.getParcelableExtra(CROP_IMAGE_URI);
        if (uri != null) {
            headPath = uri.getPath();
            application.savePath(headPath);
            Log.e("------", "剪切后图片的path:" + headPath);
        }
        return uri;
    }

    // 点击事件;
    @Override
    public void onClick(View v) {

        // Tapping the background, the add-image button or the modify area just closes this screen
        // and returns to whatever started it. Only the Next button moves forward.
        switch (v.getId()) {
            case R.id.llytActivityUpDetailBg:
                finish();
                break;
            // 进入下一步
            case R.id.btnActivityUpImageNext:
                String linkUrl = edtBuyLinkDetail.getText().toString();
                content = edtRecommendReson.getText().toString();
                // Two checks share the same toast: an empty text fails here, and any text under 20
                // characters fails below. For example, 19 characters are rejected and exactly 20
                // are accepted.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "亲爱的fresher，晒物字数得超过20个字哦，加油！", Toast.LENGTH_LONG).show();
                    return;
                }
                // 防止只发布图片
                if (content.length() < 20) {
                    Toast.makeText(this, "亲爱的fresher，晒物字数得超过20个字哦，加油！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The label screen receives the compressed paths, not the originals, together with
                // the text and the link. The link may be an empty string.
                Intent lableIntent = new Intent(this, UpRecommendLableAct.class);
                lableIntent.putStringArrayListExtra(IntentKey.INTENTCHOOSE_KEY, compressedImagePaths);
                lableIntent.putExtra(IntentKey.INTENT_RESON,content);
                lableIntent.putExtra(IntentKey.INTENT_LINK_KEY,linkUrl);
                startActivity(lableIntent);
                break;
            // 添加图片;
            case R.id.btnRecoomendAddImage:
                finish();
                break;
            case R.id.rlyModifyBg:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Any tile click in the drag grid also closes the screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        finish();
    }

    @Override
    public void choosedSuppImage() {

    }

    /**
     * * 压缩图和获取图片路径;
     */
    private void compressImages() {
        // 判断sdcard是否存在
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            picPathLists = new ArrayList<String>();
            scanProgressDialog = ProgressDialog.show(this, null, "压缩图片中...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // When the selection is null or empty the loop is skipped, but the completion
                    // message is still sent so the dialog is dismissed.
                    if (application.getSelectedImage() != null && application.getSelectedImage().size() > 0) {
                        boolean isFirst = true;
                        for (String path : application.getSelectedImage()) {
                            File file = new File(path);
                            String fileName = file.getName();
                            String fileDir = file.getParent();
                            // A path already containing "pressed_" is reused as-is, so opening the
                            // screen again does not compress an already compressed file a second
                            // time.
                            if (path.contains("pressed_")) {
                                compressedImagePaths.add(path);
                                continue;
                            }
                            // The name starts with a separator so it can be appended to the
                            // directory. For example, /sdcard/DCIM/a.jpg yields
                            // /sdcard/DCIM/pressed_a.jpg.
                            String commpressedName = File.separator + "pressed_" + fileName;
                            Bitmap bitmap;
                            if(isFirst){
                                bitmap = ComPress2.compressImageFromFile(path);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // This JPEG encode at quality 100 goes to an in-memory buffer only
                                // to log its byte length. The file on disk is written by savePic
                                // below.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                Log.e("压缩后后的图片为:", baos.toByteArray().length + "Kb");
                            }else {
                                bitmap = ComPress2.comp(ComPress2.getimage(path, UpRecommendAct.this));
                                Log.e("364压缩后的图片为:", bitmap.getByteCount() + "");
                            }

                            ImageUtils.savePic(bitmap, fileDir, commpressedName);
                            // The path is added only after savePic returns, so every listed path
                            // points at a file written in this pass or reused above.
                            compressedImagePaths.add(fileDir + commpressedName);
                        }
                    }
                    // Sent exactly once per worker run, after all images are handled, whether or
                    // not any were present.
                    scanCompleteHandler.sendEmptyMessage(SCAN_MESSAGE);
                }
            }).start();
        }
    }

    /**
     * Builds a new horizontal row holding one tile per selected image, then one trailing tile.
     * Thumbnails load from the original selected paths rather than the compressed copies.
     */
    private void data2View() {
        //应用到视图中
        MAX_IMAGE_SIZES++;
        if (application.getSelectedImage() != null) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i=0;i<application.getSelectedImage().size();i++) {
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.grid_item_drag, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ImageView upRecommendImageView = (ImageView) itemView.findViewById(R.id.upRecommendImageView);
                String itemPath = application.getSelectedImage().get(i);
                if (!TextUtils.isEmpty(itemPath)) {
                    // Prefixes the absolute path with the file scheme so the image loader treats
                    // it as a local file URI.
                    String redPath = "file:///" + itemPath;
                    application.getImageLoader().displayImage(redPath, upRecommendImageView, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
                }
                linearLayout.addView(itemView);
            }
            // The last tile shows the add icon, and tapping it closes the screen.
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.grid_item_drag, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageView upRecommendImageView = (ImageView) itemView.findViewById(R.id.upRecommendImageView);
            upRecommendImageView.setBackgroundResource(R.mipmap.activity_up_recommend_add);
            linearLayout.addView(itemView);
            // A HorizontalScrollView accepts only one direct child, so the old row is removed
            // before the new one is added; repeated calls replace the row rather than stacking
            // rows.
            horizontalScrollView.removeAllViews();
            horizontalScrollView.addView(linearLayout);
        }
    }


    @Override
    public void finish() {
        super.finish();
        if (!upFail) {

        }
    }


    private UMSocialService umSocialService = null;
    private String shareUrl = null;
    private Button btnRecommendShareFriend;
    private Button btnRecommendShareWeibo;

    SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {

        }
    };
    private Button btnActivityUpImageNext;

    /**
     * Looks up a single sign-on handler registered for this request code in the social service
     * configuration. It forwards the result only when one exists; results for other request codes
     * are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
