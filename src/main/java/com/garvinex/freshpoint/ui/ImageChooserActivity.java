/*
 * Lets the user pick a device image or take a photo, then passes the cropped result on to
 * UpRecommendAct. getImages queries MediaStore for JPEG images on a worker thread, collecting
 * every path behind an empty first entry plus folder summaries, and posts to scanCompleteHandler,
 * which dismisses the dialog and fills the grid. The empty entry is the camera tile; other tiles
 * open CropActivity, while a photo goes through the system crop, both returning under
 * CROP_REQUEST_CODE. onActivityResult saves a returned bitmap as a JPEG and adds its path to the
 * application's selected-image list, which back and finish clear.
 */
package com.garvinex.freshpoint.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.CommonAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ImageFloder;
import com.garvinex.freshpoint.customview.ImageChoosePopupWindow;
import com.garvinex.freshpoint.ui.cropimage.CropActivity;
import com.garvinex.freshpoint.utils.ComPress2;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.viewholder.ViewHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Description: 从本地或相机选择图片
 */

public class ImageChooserActivity extends BaseActivity implements ImageChoosePopupWindow.OnImageDirSelected, View.OnClickListener {

    /**
     * Sent by the scan thread when it finishes; the handler does not check the message code, so
     * any message to it ends the scan.
     */
    public static final int SCAN_MESSAGE = 0x110;

    public static final String CMERA_JPG = "_camera.jpg";

    private RefreshApplication application;


    private GridView picGirdView;

    private ProgressDialog scanProgressDialog;

    private TextView tvhooseDir;

    private TextView tvPicCount;

    private RelativeLayout bottomLlyt;

    private File picParentDir;

    /**
     * Holds every scanned image path after getImages, with an empty string first for the camera
     * tile; selected replaces it with the bare file names of one folder.
     */
    private List<String> picPathLists;

    /**
     * Folder paths already summarized during a scan; it is cleared and set to null once the scan
     * ends.
     */
    private HashSet<String> dirPathsList = new HashSet<>();

    private List<ImageFloder> imageFlodersList = new ArrayList<>();

    /**
     * Sum of the image files in the summarized folders, written by the scan thread and shown by
     * data2View.
     */
    int totalCount = 0;

    private ImageChooseAdapter imageChooseAdapter;

    private ImageView imageCamera;

    /**
     * File URI of the latest camera target or picked image; saved in onSaveInstanceState and
     * restored in onCreate so a camera result can still be cropped after the activity is
     * recreated.
     */
    private Uri tempUri = null;

    /**
     * Paths marked as chosen in the grid; it is created as an ArrayList, which the cast in onClick
     * relies on.
     */
    public List<String> selectedImage = new ArrayList<>();

    public static final int CAMERA_REQUEST_CODE = 9; // 相机请求返回码

    private TextView tvImageChooseDraft;//草稿箱

    /**
     * Last bitmap taken from a crop result.
     */
    private Bitmap cutedBitmap = null;

    /**
     * File the camera writes to, later reused for the saved crop output.
     */
    private File cameraTempFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose);
        application = (RefreshApplication) getApplication();
        if (savedInstanceState != null) {
            tempUri = savedInstanceState.getParcelable("tempUri");
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;

        initView();
        getImages();
        addActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    protected void onDestroy() {
        // The scan may report after this, and its dialog must not outlive the screen's window.
        if (scanProgressDialog != null) {
            scanProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views once the worker
     * thread has finished.
     */
    private Handler scanCompleteHandler = new Handler() {

        public void handleMessage(Message msg) {
            scanProgressDialog.dismiss();
            data2View();
        }
    };

    private void getImages() {
        // Without mounted external storage the scan is skipped, so no dialog is shown and the grid
        // stays empty.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_LONG).show();
            return;
        }

        picPathLists = new ArrayList<>();
        scanProgressDialog = ProgressDialog.show(this, null, "正在读取图片...");

        new Thread(new Runnable() {

            @Override
            public void run() {
                String firstImage = "";
                // Only rows with MIME type image/jpeg or image/jpg are returned, ordered by
                // DATE_MODIFIED in the default ascending order.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = ImageChooserActivity.this
                        .getContentResolver();

                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                                "image/jpeg", "image/jpg"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                // The empty string goes first so the adapter draws the camera tile in the first
                // cell.
                picPathLists.add(firstImage);

                while (mCursor.moveToNext()) {

                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    // 将图片存入列表
                    picPathLists.add(path);
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent directory is still listed in the grid but gets no
                    // folder summary.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    // A folder is summarized only once and only while at most five are recorded,
                    // so at most six folders are kept; images in further folders still reach
                    // picPathLists.
                    if (dirPathsList.contains(dirPath) || dirPathsList.size() > 5) {
                        continue;
                    } else {
                        dirPathsList.add(dirPath);

                        ImageFloder imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                        // The folder count comes from the files on disk with a .jpg, .png or .jpeg
                        // suffix, so it can differ from the number of MediaStore rows for that
                        // folder; the suffix test is case-sensitive.
                        String[] picNames = parentFile.list(new FilenameFilter() {

                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg")
                                        || filename.endsWith(".png")
                                        || filename.endsWith(".jpeg")) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        // list returns null when the directory cannot be read, which counts as
                        // zero.
                        int picCount = picNames == null ? 0 : picNames.length;
                        totalCount += picCount;
                        imageFloder.setCount(picCount);
                        imageFlodersList.add(imageFloder);

                    }
                }
                mCursor.close();
                dirPathsList.clear();
                dirPathsList = null;

                // 通知handler扫描图片完成
                scanCompleteHandler.sendEmptyMessage(SCAN_MESSAGE);

            }
        }).start();

    }

    private void data2View() {
        // Guards against a missing or empty list; after a completed scan it holds at least the
        // camera entry, so the grid is set.
        if (picPathLists == null || picPathLists.size() <= 0) {
            return;
        }
        imageChooseAdapter = new ImageChooseAdapter(getApplicationContext(), picPathLists, R.layout.grid_item);
        picGirdView.setAdapter(imageChooseAdapter);
        // The label is the summed folder count followed by a string resource, not the size of
        // picPathLists.
        tvPicCount.setText(totalCount
                + getResources().getString(
                R.string.activity_imagechooser_open));

    }

    /**
     * 初始化界面控件
     */
    private void initView() {

        tvImageChooseDraft = (TextView) findViewById(R.id.tvImageChooseDraft);
        tvImageChooseDraft.setOnClickListener(this);

        picGirdView = (GridView) findViewById(R.id.imageChooseGridView);
        tvhooseDir = (TextView) findViewById(R.id.tvChooseDir);
        tvPicCount = (TextView) findViewById(R.id.id_total_count);
        bottomLlyt = (RelativeLayout) findViewById(R.id.rlytBottomChooser);
        imageCamera = (ImageView) findViewById(R.id.imageCamera);

        findViewById(R.id.imChooseImageBack).setOnClickListener(this);
        findViewById(R.id.llytmageChooseriBackBg).setOnClickListener(this);
        findViewById(R.id.btnImageChooseUpImage).setOnClickListener(this);
        imageCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void selected(ImageFloder floder) {
        // Called when a folder is picked in ImageChoosePopupWindow; the grid is rebuilt from that
        // folder's files, with full paths and no camera tile.
        picParentDir = new File(floder.getDir());
        String[] picNames = picParentDir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg")) {
                    return true;
                }
                return false;
            }
        });
        // picPathLists now holds bare file names in a fixed-size list, while the adapter gets
        // joined full paths; for example, folder /a/b and file x.jpg give /a/b/x.jpg.
        picPathLists = Arrays.asList(picNames == null ? new String[0] : picNames);
        List<String> selectList = new ArrayList<>();
        for (String fileName : picPathLists) {
            String path = picParentDir.getAbsolutePath() + File.separator
                    + fileName;
            selectList.add(path);
        }
        imageChooseAdapter = new ImageChooseAdapter(getApplicationContext(),
                selectList, R.layout.grid_item);
        picGirdView.setAdapter(imageChooseAdapter);
        // The count shown is the one stored during the scan, not the length of this fresh listing.
        tvPicCount.setText(floder.getCount()
                + getResources().getString(R.string.activity_imagechooser_open));
        tvhooseDir.setText(floder.getName());
    }

    /**
     * Draws each path into a grid cell through CommonAdapter; an empty path marks the camera tile.
     */
    public class ImageChooseAdapter extends CommonAdapter<String> {
        public ImageChooseAdapter(Context context, List<String> datas,
                                  int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(final ViewHolder helper, final String item) {

            // The camera tile shows the camera icon in the overlay image and starts a capture on
            // tap.
            if (TextUtils.isEmpty(item)) {
                helper.setImageResource(R.id.imageLoaclSelect, R.mipmap.activity_chooser_image_camera);
                final ImageView selectImageView = helper.getView(R.id.imageLoaclSelect);
                selectImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each shot targets a new time-named file in the external storage root,
                        // and tempUri points to it so onActivityResult can crop it.
                        cameraTempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
                        tempUri = Uri.fromFile(cameraTempFile);
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(i, CAMERA_REQUEST_CODE);

                    }


                });

            } else {
                // The overlay and colour filter are reset because cells are reused; the selected
                // mark is drawn again below only for chosen paths.
                helper.setImageResource(R.id.imageLoaclSelect, android.R.color.transparent);
                helper.setImageByUrl(R.id.imageLocalPer, item);
                final ImageView default_imageview = helper.getView(R.id.imageLocalPer);
                final ImageView selectImageView = helper.getView(R.id.imageLoaclSelect);
                default_imageview.setColorFilter(null);
                default_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selected image is deselected here. An unselected one is not added; it
                        // goes to CropActivity instead.
                        if (selectedImage.contains(item)) {
                            selectedImage.remove(item);
                            selectImageView.setImageResource(android.R.color.transparent);
                            default_imageview.setColorFilter(null);
                        } else {
                            File fos = null;
                            try {
                                fos = new File(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // tempUri is set to the picked file so that goToUpCommenAct passes it
                            // on after the crop.
                            tempUri = Uri.fromFile(fos);

                            Intent intent = new Intent(ImageChooserActivity.this, CropActivity.class);
                            intent.putExtra(CropActivity.IMAGE_PATH_KEY, item);
                            // CropActivity returns under the same code as the system crop, so both
                            // results share one branch in onActivityResult.
                            startActivityForResult(intent, CROP_REQUEST_CODE);
                        }
                    }
                });
                if (selectedImage.contains(item)) {
                    selectImageView.setImageResource(R.mipmap.activity_choosed_image);
                }
            }
        }
    }

    public static final int CROP_REQUEST_CODE = 10; // 扣切图片 返回码

    private int screenHeight;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave all state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // A camera result is cropped through cropImage, whose result comes back under
                // CROP_REQUEST_CODE.
                cropImage(tempUri);
            } else if (requestCode == CROP_REQUEST_CODE && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The cropped bitmap is read from the "data" extra; if that extra is absent,
                    // the field keeps its earlier value.
                    cutedBitmap = extras.getParcelable("data");
                }
                if (cutedBitmap != null) {

                    cameraTempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
                    // The path is added to the application's list only when saveBitmapFile reports
                    // success by returning the file.
                    if (saveBitmapFile(cameraTempFile.toString(), cutedBitmap) != null) {
                        application.getSelectedImage().add(cameraTempFile.toString());
                    }


                }
               // UpRecommendAct is started after every crop result with non-null data, whether or
               // not a bitmap was saved.
               goToUpCommenAct();
            }
        }

    }

    private void goToUpCommenAct(){
        Intent showIntent = new Intent(ImageChooserActivity.this, UpRecommendAct.class);
        // Passes tempUri, which is the camera file or the picked file, not the saved crop file.
        showIntent.putExtra("CROP_IMAGE_URI", tempUri);
        startActivity(showIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvImageChooseDraft:
                Intent intentDraft = new Intent(ImageChooserActivity.this, DraftActivity.class);
                startActivity(intentDraft);
                break;
            case R.id.btnImageChooseUpImage:
                // The upload button does nothing until at least one image is in selectedImage.
                if (isChoosed()) {

                    Intent intentChoose = new Intent(ImageChooserActivity.this, UpRecommendAct.class);
                    intentChoose.putStringArrayListExtra(IntentKey.INTENTCHOOSE_KEY, (ArrayList<String>) selectedImage);
                    startActivity(intentChoose);
                }
                break;
            case R.id.llytmageChooseriBackBg:
            case R.id.imChooseImageBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 扣切图片
     *
     * @param uri
     */
    public void cropImage(Uri uri) {
        // The output width is capped at 800 px and never exceeds the image width, and the height
        // is three quarters of it; for example, a 640 px wide image gives a 640 x 480 output.
        int size = 800;
        // The bitmap is loaded only to read its width; if loading fails, the cap stays at 800.
        Bitmap uriBitmap = ComPress2.compressImageFromFile(uri.getPath());
        if (uriBitmap != null) {
            if (uriBitmap.getWidth() < size) {
                size = uriBitmap.getWidth();
            }
        }
        Intent intent = new Intent();
        // The crop writes its output back to the same URI and returns no bitmap in the result,
        // since return-data is false.
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size * 3 / 4);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);

    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param photoBitmap
     */
    private File saveBitmapFile(String path, Bitmap photoBitmap) {
        // Returns the written file, or null when compression fails or writing or closing the
        // stream throws; the caller then skips the path.
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Writes JPEG at quality 100; a false return from compress is turned into an
            // IOException so it is handled like a write error.
            if (!photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("compress failed");
            }
            bos.flush();
        } catch (IOException iOE) {
            iOE.printStackTrace();
            file = null;
        } finally {
            // The stream is closed in finally so it is released on both success and failure.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    private boolean isChoosed() {
        return (selectedImage != null && selectedImage.size() > 0) ? true : false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the application's selected-image list before the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            application.getSelectedImage().clear();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing here also covers exits through the back buttons, which call finish.
        application.getSelectedImage().clear();
    }


    /**
     * 用当前时间给取得的图片命名
     *
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal and is followed by an eight-digit date and a six-digit time,
        // so two calls within the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

}
