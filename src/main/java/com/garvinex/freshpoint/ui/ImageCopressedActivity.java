/*
 * Compresses the image paths passed in the starting Intent on a background thread, saves each
 * result next to its source with a "pressed_test" prefix, and shows the compressed copies in a
 * grid where taps toggle paths in selectedImage. The same worker builds one ImageFloder per
 * distinct source folder. When it finishes it posts SCAN_MESSAGE, and scanCompleteHandler then
 * fills the grid and builds the folder popup, so the popup exists only after that message. Picking
 * a folder in the popup replaces the grid with that folder's .jpg/.png/.jpeg files. The upload
 * button sends the selected paths as multipart parameters, or opens LoginActivity when the token
 * or member id is empty.
 */
package com.garvinex.freshpoint.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.CommonAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ImageFloder;
import com.garvinex.freshpoint.customview.ImageChoosePopupWindow;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.multiFileupload.IMultiFileUploadCallBack;
import com.garvinex.freshpoint.utils.BitmapHelper;
import com.garvinex.freshpoint.utils.ComPress2;
import com.garvinex.freshpoint.utils.ImageUtils;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.viewholder.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ImageCopressedActivity extends BaseActivity implements ImageChoosePopupWindow.OnImageDirSelected, View.OnClickListener {

    /**
     * What-code the worker posts when it finishes; handleMessage does not check it, so any message
     * delivered to the handler runs the completion steps.
     */
    public static final int SCAN_MESSAGE = 0x0110;
    private RefreshApplication application;
    private int screenHeight;
    private GridView picGirdView;
    private TextView tvhooseDir;
    private TextView tvPicCount;
    private ProgressDialog scanProgressDialog;
    /**
     * Folders already turned into ImageFloder entries; HashSet.add returns false for a repeat,
     * which is what limits each folder to one entry.
     */
    private HashSet<String> dirPathsList = new HashSet<String>();
    private List<ImageFloder> imageFlodersList = new ArrayList<ImageFloder>();
    int totalCount = 0;
    /**
     * Set in onDestroy so a completion message that arrives after destruction touches no views.
     */
    private boolean destroyed;

    private ImageChoosePopupWindow listImageDirPopupWindow;
    private ImageChooseAdapter imageChooseAdapter;
    private RelativeLayout bottomLlyt;
    private File picParentDir;
    /**
     * Names in the folder picked from the popup; compressImages first sets it to an empty list.
     */
    private List<String> picPathLists;

    /**
     * Paths tapped in the grid, in tap order, which becomes the Picture_1, Picture_2… numbering in
     * upamage.
     */
    public List<String> selectedImage = new LinkedList<String>();

    /**
     * Replaced in onCreate by the Intent's string list extra before compressImages starts the
     * worker that iterates it.
     */
    public List<String> intentImage = new LinkedList<String>();

    /**
     * Output paths in the same order as intentImage; filled by the worker thread and read by
     * data2View only after the completion message.
     */
    public List<String> compressedImage = new LinkedList<String>();
    private ImageView imageCamera;
    private String CAMERA_PATH = "/storage/emulated/0/InCamera/IMG_20150818221040.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_up);
        application = (RefreshApplication) getApplication();

        DisplayMetrics outMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Kept for the popup height, which is 70% of it: a 1920-pixel screen gives a 1344-pixel
        // popup.
        screenHeight = outMetrics.heightPixels;
        initView();

        // Must precede compressImages, whose worker loops over this list; initView must also
        // precede initEvent, which uses bottomLlyt.
        intentImage = getIntent().getStringArrayListExtra(IntentKey.INTENTCHOOSE_KEY);

        initEvent();
        compressImages();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops a completion message already queued; the destroyed flag covers one the worker
        // posts after this point.
        scanCompleteHandler.removeCallbacksAndMessages(null);
        if (scanProgressDialog != null && scanProgressDialog.isShowing()) {
            scanProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * compress my images
     */
    private void compressImages() {
        // When external storage is not mounted nothing is compressed and no message is sent, so
        // the grid stays empty and the popup is never built.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            picPathLists = new ArrayList<String>();
            // Stays up until the handler dismisses it after the last image.
            scanProgressDialog = ProgressDialog.show(this, null, "正在加载...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String path : intentImage) {
                        File file = new File(path);
                        String fileName = file.getName();
                        String fileDir = file.getParent();
                        // Begins with a separator so fileDir plus this name is a full path:
                        // /sdcard/DCIM/a.jpg becomes /sdcard/DCIM/pressed_testa.jpg.
                        String commpressedName = File.separator + "pressed_test" + fileName;
                        // Decoding, compressing and saving all run here, off the UI thread.
                        Bitmap bitmap = ComPress2.getimage(path, ImageCopressedActivity.this);
                        Bitmap bitmap1 = ComPress2.comp(bitmap);
                        ImageUtils.savePic(bitmap1, fileDir, commpressedName);
                        compressedImage.add(fileDir + commpressedName);
                        // The folder popup offers each chosen picture's folder once, recorded as
                        // ImageChooserActivity's scan records a folder.
                        if (dirPathsList.add(fileDir)) {
                            ImageFloder imageFloder = new ImageFloder();
                            imageFloder.setDir(fileDir);
                            imageFloder.setFirstImagePath(path);
                            // Listed after the compressed copy is saved, so the count includes it;
                            // a null listing, such as for an unreadable folder, gives 0.
                            String[] picNames = file.getParentFile().list(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String filename) {
                                    return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
                                }
                            });
                            imageFloder.setCount(picNames == null ? 0 : picNames.length);
                            imageFlodersList.add(imageFloder);
                        }
                    }
                    // Sent once after the whole loop, so the grid shows every compressed image at
                    // once.
                    scanCompleteHandler.sendEmptyMessage(SCAN_MESSAGE);
                }
            }).start();
        }
    }

    // Called on the UI thread once compression has finished
    private Handler scanCompleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            scanProgressDialog.dismiss();
            data2View();
            initListDirPopupWindw();
        }
    };

    private void data2View() {
        // An empty list leaves the grid without an adapter and the count text as the layout set
        // it.
        if (compressedImage == null) {
            return;
        } else if (compressedImage.size() > 0) {
            imageChooseAdapter = new ImageChooseAdapter(getApplicationContext(), compressedImage, R.layout.grid_item);
            picGirdView.setAdapter(imageChooseAdapter);
            totalCount = compressedImage.size();
            // Three compressed images show "3" followed by the string resource.
            tvPicCount.setText(totalCount + getResources().getString(R.string.activity_imagechooser_open));
        }
    }

    /**
     * init弹出列表右下角图片列表
     */
    private void initListDirPopupWindw() {
        // Full width and 70% of the screen height, inflated with no parent view; this activity
        // receives folder picks through selected.
        listImageDirPopupWindow = new ImageChoosePopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), imageFlodersList,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null), this);

        listImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景颜色
                WindowManager.LayoutParams lp = ImageCopressedActivity.this.getWindow().getAttributes();
                // Restores the opacity lowered to 0.3 when the popup was shown from the bottom
                // bar.
                lp.alpha = 1.0f;
                ImageCopressedActivity.this.getWindow().setAttributes(lp);
            }
        });
        listImageDirPopupWindow.setOnImageDirSelected(this);
    }

    private void initView() {

        picGirdView = (GridView) findViewById(R.id.imageChooseGridView);
        tvhooseDir = (TextView) findViewById(R.id.tvChooseDir);
        tvPicCount = (TextView) findViewById(R.id.id_total_count);
        bottomLlyt = (RelativeLayout) findViewById(R.id.rlytBottomChooser);
        imageCamera = (ImageView) findViewById(R.id.imageCamera);
        findViewById(R.id.imChooseImageBack).setOnClickListener(this);
        findViewById(R.id.btnImageChooseUpImage).setOnClickListener(this);
        imageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initEvent() {

        bottomLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is null until the completion message is handled, so a tap before then
                // does nothing.
                if (listImageDirPopupWindow == null) {
                    return;
                }

                listImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
                listImageDirPopupWindow.showAsDropDown(bottomLlyt, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole window while the popup is open; the dismiss listener undoes it.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void selected(ImageFloder floder) {
        picParentDir = new File(floder.getDir());
        // Keeps only names with an image extension; each name is joined to the folder's absolute
        // path below to give the full paths the adapter loads.
        picPathLists = Arrays.asList(picParentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg")
                        || filename.endsWith(".png")
                        || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        }));

        List<String> selectList = new ArrayList<String>();
        for (String fileName : picPathLists) {
            String path = picParentDir.getAbsolutePath() + File.separator + fileName;
            selectList.add(path);
        }

        imageChooseAdapter = new ImageChooseAdapter(getApplicationContext(),
                selectList, R.layout.grid_item);
        picGirdView.setAdapter(imageChooseAdapter);

        // Shows the count stored in the ImageFloder when it was built, not the size of selectList.
        tvPicCount.setText(floder.getCount() + getResources().getString(R.string.activity_imagechooser_open));
        tvhooseDir.setText(floder.getName());
        // Closing the popup fires its dismiss listener, which restores the window's opacity.
        listImageDirPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // For request code 9, shows test.jpg from the external storage root in imageCamera,
        // decoded with 480 and 1200 as the requested size.
        if (resultCode == RESULT_OK && requestCode == 9) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "sample_user.jpg");
            Log.e("file path", file.getAbsolutePath());
            BitmapHelper.decodeSampledBitmapFromFile(file.getAbsolutePath(), 480, 1200);
            File test = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "test.jpg");
            Bitmap testbitmap = BitmapHelper.decodeSampledBitmapFromFile(test.getAbsolutePath(), 480, 1200);
            imageCamera.setImageBitmap(testbitmap);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnImageChooseUpImage:
                // Both the token and the member id must be non-empty to upload; otherwise the
                // login screen opens.
                if (TextUtils.isEmpty(application.getLocalToken()) || TextUtils.isEmpty(application.getMemberId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    upamage();
                }
                break;
            case R.id.imChooseImageBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 图片上传
     */
    private void upamage() {

        Log.e("开始上传时间:", System.currentTimeMillis() + "");
        RequestParams params = new RequestParams();
        params.put("AccessToken", application.getLocalToken());
        // PictureNum equals the number of selected paths, matching the Picture_N keys numbered
        // from 1 below.
        params.put("PictureNum", selectedImage.size());
        params.put("Name", "test");
        params.put("DetailContent", "test");
        try {
            int i = 1;
            for (String selectedPath : selectedImage) {
                params.put("Picture_" + i, new File(selectedPath));
                params.put("PictureName_" + i, new File(selectedPath));
                i++;
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        }

        // onSuccess takes its first argument as the String result and logs it.
        EnginFactory.getMutiFileUploadRequest().request(this, params, new IMultiFileUploadCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                String result = (String) objects[0];
                Log.e("result:", result);
            }

            @Override
            public void onFailure(int statu, String cause) {

            }
        });

    }

    /**
     * An inner class, so it reads and changes the activity's selectedImage; it serves both the
     * compressed list and a picked folder's list.
     */
    public class ImageChooseAdapter extends CommonAdapter<String> {

        public ImageChooseAdapter(Context context,
                                  List<String> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, final String item) {

            // An empty path shows the launcher icon in the selection overlay instead of a picture.
            if (TextUtils.isEmpty(item)) {
                helper.setImageResource(R.id.imageLoaclSelect, R.mipmap.ic_launcher);
                final ImageView selectImageView;
                selectImageView = (ImageView) helper.getView(R.id.imageLoaclSelect);
                selectImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // Clearing the overlay first means a cell view reused from a selected path doesn't
                // keep its tick unless this path is selected too.
                helper.setImageResource(R.id.imageLoaclSelect, android.R.color.transparent);
                helper.setImageByUrl(R.id.imageLocalPer, item);

                final ImageView defaultImageView;
                final ImageView selectImageView;
                defaultImageView = (ImageView) helper.getView(R.id.imageLocalPer);
                selectImageView = (ImageView) helper.getView(R.id.imageLoaclSelect);

                defaultImageView.setColorFilter(null);
                defaultImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the path: it is added only when absent, so it never appears
                        // twice, and the tick follows the list.
                        if (selectedImage.contains(item)) {
                            selectedImage.remove(item);
                            selectImageView.setImageResource(android.R.color.transparent);
                        } else {
                            selectedImage.add(item);
                            selectImageView.setImageResource(R.mipmap.activity_choosed_image);

                        }
                    }
                });

                // Restores the tick for a path selected earlier, for example after scrolling or
                // after switching folders and back.
                if (selectedImage.contains(item)) {
                    selectImageView.setImageResource(R.mipmap.activity_choosed_image);
                }
            }
        }
    }
}
