/*
 * Loads a local photo whose path arrives as an intent extra, shows it in a cropping view with a
 * centered selection box, and writes the selected region to a new JPEG beside the source before
 * opening the next screen with its Uri. onCreate reads the image bounds first, derives a
 * power-of-two sample size from them, decodes a reduced bitmap and turns it upright when EXIF
 * marks a 90 degree rotation. showBitmap loads the view, then runs a worker job behind a progress
 * dialog; the worker waits on a latch for the UI thread to center the image, after which
 * showRunShow posts back to build the default highlight box. Saving copies the box region into a
 * new bitmap, queues the file write on the main handler, starts the next activity and finishes.
 */
package com.garvinex.freshpoint.ui.cropimage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.UpRecommendAct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

public class CropActivity extends MonitoredActivity implements
        OnClickListener {
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the worker thread run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * When either aspect value is zero, makeDefault uses a square box and tells the highlight not
     * to keep a ratio.
     */
    private int aspectX;
    private int aspectY;
    private HighlightView defaultHighlightView;
    public boolean isSaving;
    /**
     * Power of two, starting at 1 and doubled in getBitmapByLocalPath until the decoded image
     * fits; the rotation retry also scales by it.
     */
    private int sampleSize = 1;
    private Bitmap showBitmap;
    private boolean scale;
    private boolean scaleUp = true;
    private CropImageView cropImageView;
    /**
     * Being true, this makes the latch in showBitmap wait for one countdown.
     */
    private static final boolean RECYCLE_INPUT = true;
    private boolean circleCrop = false;
    private int outputX;
    private int outputY;
    private HighlightView highlightView;
    private ContentResolver contentResolver;
    /**
     * Replaced in onCreate by the IMAGE_PATH_KEY extra before any read.
     */
    private String IMAGE_PATH = "/storage/emulated/0/DCIM/Camera/pressed_IMG_20150908_114330.jpg";
    public static String IMAGE_PATH_KEY = "IMAGE_PATH_KEY";
    private static final int ONE_M = 1024 * 1024;//1M
    private static final int ONE_K = 1024;//1K
    private static final int DEFAULT_WIDTH = 512;//宽
    private static final int DEFAULT_HEIGHT = 384;//高
    /**
     * Filled by getBitmapSize from the file header; they stay 0 if the file can't be opened.
     */
    private int widthShowBitmap;//图片实际宽度
    private int heightShowBitmap;//图片实际高度
    private int rotation = 0;
    private RefreshApplication application = null;
    private LinearLayout llytActivityCropDetailBack = null;//返回按钮

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        application = (RefreshApplication) getApplication();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);
        initViews();

        Intent intent = getIntent();
        IMAGE_PATH = intent.getStringExtra(IMAGE_PATH_KEY);
        contentResolver = getContentResolver();
        boolean isBitmapRotate = false;

        // The bounds must be read before decoding, because getBitmapByLocalPath derives sampleSize
        // from widthShowBitmap and heightShowBitmap.
        if (showBitmap == null) {

            //判断是否需要旋转图片
            isBitmapRotate = isRotateImage(IMAGE_PATH);

            //获取图片打开时的实际高宽
            getBitmapSize();
            //获取图片
            showBitmap = getBitmapByLocalPath();
        }

        // A failed decode ends the activity without setting any result.
        if (showBitmap == null) {
            finish();
            return;
        }

        showBitmap(isBitmapRotate);
    }

    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.CropImageViewimage);
        cropImageView.context = this;

        llytActivityCropDetailBack = (LinearLayout) findViewById(R.id.llytActivityCropDetailBack);
        llytActivityCropDetailBack.setOnClickListener(this);

        findViewById(R.id.btnQuit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit reports RESULT_CANCELED so a caller waiting on a result knows nothing was
                // cropped.
                CropActivity.this.setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.btnotateRImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRotateClicked();
            }
        });
        findViewById(R.id.btnaveCropImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
    }


    /**
     * 获取图片打开时的实际高宽
     */
    private void getBitmapSize() {
        InputStream in = null;
        BitmapFactory.Options opts = null;
        try {
            in = new FileInputStream(IMAGE_PATH);
            opts = new BitmapFactory.Options();
            // Only the header is parsed, so no pixel memory is allocated and decodeStream returns
            // null while outWidth and outHeight are filled.
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(in, null, opts);
            widthShowBitmap = opts.outWidth;
            heightShowBitmap = opts.outHeight;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException localIOException) {
                }
            }
        }
    }

    /**
     * 根据路径获取压缩后的图像
     */
    private Bitmap getBitmapByLocalPath() {
        InputStream in = null;
        Bitmap bitmap = null;
        BitmapFactory.Options opts = null;

        try {
            in = new FileInputStream(IMAGE_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Integer division halves the decoded size until it fits 1024x768; for a 4000x3000 photo
        // sampleSize goes 1, 2, 4, giving 1000x750.
        while (widthShowBitmap / sampleSize > 1024 || heightShowBitmap / sampleSize > 768) {
            sampleSize *= 2;
        }

        opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException localIOException) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 判断图片是否需要旋转
     */
    @SuppressLint("NewApi")
    private boolean isRotateImage(String photoPath) {
        // Only ORIENTATION_ROTATE_90 counts; 180 and 270 degree tags, a missing tag or an
        // IOException all return false.
        boolean isRotate = false;
        try {
            ExifInterface exif = new ExifInterface(photoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                isRotate = true;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return isRotate;
    }

    /**
     * 获取一个输入流
     *
     * @throws IOException
     * @Method: getInputStream
     */
    private InputStream getInputStream(Uri mUri) throws IOException {
        // A file scheme is opened directly and any other scheme through the ContentResolver; a
        // FileNotFoundException is swallowed and null returned.
        InputStream is = null;
        try {
            if (mUri.getScheme().equals("file")) {
                is = new FileInputStream(mUri.getPath());
            } else {
                is = contentResolver.openInputStream(mUri);
            }
        } catch (FileNotFoundException e) {

        }
        return is;
    }

    /**
     * 获取文件路径
     *
     * @Method: getFilePath
     */
    private String getFilePath(Uri mUri) {
        // Uses the Uri path for file schemes and asks the content provider otherwise, returning
        // null on FileNotFoundException.
        String imgPath = null;
        try {
            if (mUri.getScheme().equals("file")) {
                imgPath = mUri.getPath();
            } else {
                imgPath = getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
        }
        return imgPath;
    }

    /**
     * 获取文件路径
     *
     * @throws FileNotFoundException
     * @Method: getFilePathByUri
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String imgPath = "";
        // The path is taken from column index 1 of the first row, so the result depends on the
        // provider's column order.
        Cursor cursor = contentResolver.query(mUri, null, null, null, null);
        cursor.moveToFirst();
        imgPath = cursor.getString(1);
        cursor.close();
        return imgPath;
    }

    /**
     * 显示图片 做旋转处理
     */
    private void showBitmap(final boolean isRotate) {

        // Nothing is shown once the activity is finishing, which also stops a rotate click from
        // starting a job on a closing screen.
        if (!isFinishing()) {
            if (isRotate) {
                //旋转图片
                roatedBitmap();
            }

            cropImageView.setImageBitmapResetBase(showBitmap, true);
            startBackgroundThread(this, null, new Runnable() {
                @Override
                public void run() {
                    // The worker blocks here until the posted UI runnable has centered the image,
                    // so showRunShow then reads the image matrix of the settled view.
                    final CountDownLatch latch = new CountDownLatch(RECYCLE_INPUT ? 1 : 2);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap b = showBitmap;
                            if (b != showBitmap && b != null) {
                                cropImageView.setImageBitmapResetBase(b, true);
                                showBitmap.recycle();
                                showBitmap = b;
                            }
                            // Centering happens only when the view has not been zoomed away from
                            // scale 1.
                            if (cropImageView.getScale() == 1F) {
                                cropImageView.center(true, true);
                            }
                            latch.countDown();
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        // Interruption is rethrown unchecked; BackgroundJobRunnable still posts
                        // its cleanup in its finally block.
                        throw new RuntimeException(e);
                    }
                    showRunShow.run();
                }
            }, handler);
        }
    }

    /**
     * 90度的旋转
     */
    private void roatedBitmap() {
        // setRotate(90) turns the image clockwise and createBitmap swaps its sides, so 1000x750
        // becomes 750x1000.
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        int Width = showBitmap.getWidth();
        int Height = showBitmap.getHeight();
        try {
            showBitmap = Bitmap.createBitmap(showBitmap, 0, 0, Width, Height, matrix, true);
        } catch (OutOfMemoryError e) {
            // The retry also shrinks each side by 1/sampleSize; with sampleSize 4 a 1000x750
            // source yields about 188x250.
            matrix.postScale(1F / sampleSize, 1F / sampleSize);
            showBitmap = Bitmap.createBitmap(showBitmap, 0, 0, Width, Height, matrix, true);
        }
    }

    /**
     * Runs on the worker thread after the latch opens; it captures the image matrix there and
     * posts box creation back to the UI thread.
     */
    Runnable showRunShow = new Runnable() {
        float scale = 1F;
        Matrix imageMatrix;

        private void makeDefault() {
            // Removing the earlier default box keeps rotations from stacking several boxes on the
            // view.
            if (defaultHighlightView != null) {
                cropImageView.remove(defaultHighlightView);
            }
            defaultHighlightView = new HighlightView(cropImageView);
            final int width = showBitmap.getWidth();
            final int height = showBitmap.getHeight();

            Rect imageRect = new Rect(0, 0, width, height);

            // The box starts as the largest centered square: for 1000x750 the side is 750, with x
            // = 125 and y = 0; with aspect 4:3 the height drops to 750*3/4 = 562 and y becomes 94.
            int cropWidth = Math.min(width, height);
            int cropHeight = cropWidth;

            if (aspectX != 0 && aspectY != 0) {
                if (aspectX > aspectY) {
                    cropHeight = cropWidth * aspectY / aspectX;
                } else {
                    cropWidth = cropHeight * aspectX / aspectY;
                }
            }

            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            defaultHighlightView.setup(imageMatrix, imageRect, cropRect, circleCrop, aspectX != 0 && aspectY != 0);
            cropImageView.add(defaultHighlightView);
        }

        @Override
        public void run() {

            imageMatrix = cropImageView.getImageMatrix();

            scale = 1F / scale;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    makeDefault();
                    cropImageView.invalidate();
                    // highlightView is set only when exactly one box exists, and onSaveClicked
                    // does nothing while it is null.
                    if (cropImageView.mHighlightViews.size() == 1) {
                        highlightView = cropImageView.mHighlightViews.get(0);
                        highlightView.setFocus(true);
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back layout is handled here; the other buttons have their own listeners from
        // initViews.
        switch (v.getId()) {
            case R.id.llytActivityCropDetailBack:
                finish();
                break;
            default:
                break;
        }
    }

    private static void startBackgroundThread(MonitoredActivity activity,
                                              final String message,
                                              final Runnable background,
                                              final Handler handler) {

        // ProgressDialog.show takes the title before the message, so the message argument becomes
        // the title and the resource string the body; the dialog is indeterminate and not
        // cancelable.
        String title = activity.getResources().getString(R.string.ativity_wating);
        ProgressDialog dialog = ProgressDialog.show(activity, message, title, true, false);
        new Thread(new BackgroundJobRunnable(activity, background, dialog, handler)).start();
    }

    /**
     * Ties a worker job to its progress dialog and to the activity's lifecycle, registering itself
     * as a listener as soon as it is built.
     */
    private static class BackgroundJobRunnable extends LifeCycleAdapter implements Runnable {
        private final Runnable backgroundRunable;
        private final MonitoredActivity monitoredActivity;
        private final ProgressDialog progressDialog;
        private final Handler backgroundHandler;
        private final Runnable cleanupRunner = new Runnable() {
            @Override
            public void run() {
                // Unregistering first keeps later lifecycle events from touching a dismissed
                // dialog; dismissal is skipped when the dialog has no window.
                monitoredActivity.removeLifeCycleListener(BackgroundJobRunnable.this);
                if (progressDialog.getWindow() != null) {
                    progressDialog.dismiss();
                }
            }
        };

        public BackgroundJobRunnable(MonitoredActivity activity, Runnable runnable, ProgressDialog dialog, Handler handler) {
            this.monitoredActivity = activity;
            this.progressDialog = dialog;
            this.backgroundRunable = runnable;
            this.monitoredActivity.addLifeCycleListener(this);
            this.backgroundHandler = handler;
        }

        public void run() {
            try {
                backgroundRunable.run();
            } finally {
                // Cleanup is posted rather than run here so the dialog is dismissed on the UI
                // thread even when the job throws.
                backgroundHandler.post(cleanupRunner);
            }
        }

        public void onActivityDestroyed(MonitoredActivity activity) {
            // Cleanup runs at once on destroy, and the still-queued copy is removed so it does not
            // run a second time.
            cleanupRunner.run();
            backgroundHandler.removeCallbacks(cleanupRunner);
        }

        public void onActivityStopped(MonitoredActivity activity) {
            progressDialog.hide();
        }

        public void onActivityStarted(MonitoredActivity activity) {
            progressDialog.show();
        }
    }

    private void onRotateClicked() {
        // Rotates the current bitmap a further 90 degrees and rebuilds the default box.
        showBitmap(true);
    }

    private void onSaveClicked() {
        // The isSaving flag blocks repeated clicks while a save is already under way.
        if ((highlightView == null) || isSaving) {
            return;
        }
        isSaving = true;
        Rect r = highlightView.getCropRect();

        int width = r.width();
        int height = r.height();
        //根据裁剪区域裁剪图片的大小
        final Bitmap croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(croppedImage);
        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(showBitmap, r, dstRect, null);

        cropImageView.clear();
        // The source is recycled only after drawBitmap has read from it.
        showBitmap.recycle();
        showBitmap = null;
        cropImageView.setImageBitmapResetBase(croppedImage, true);
        cropImageView.center(true, true);
        //隐藏裁剪框
        cropImageView.mHighlightViews.clear();
        /**
         * 存储图片
         */
        final String path = IMAGE_PATH.substring(0, IMAGE_PATH.lastIndexOf('.')) + "_crop_image.jpg";
        // The write is queued on the main thread and runs after this click handler returns, after
        // startActivity and finish have been called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                saveDrawableToCache(croppedImage, path);
            }
        });

        Uri oUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(this, UpRecommendAct.class);
        // The next screen reads the cropped file's location from the CROP_IMAGE_URI extra.
        intent.putExtra("CROP_IMAGE_URI", oUri);
        startActivity(intent);

        application.setNotifyChoosedImage();
        finish();
    }

    /**
     * 将bitmap存入SDCard
     */
    private void saveDrawableToCache(Bitmap bitmap, String path) {
        final File file = new File(path);
        try {
            // createNewFile returns false for an existing file, which FileOutputStream then
            // overwrites.
            file.createNewFile();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // JPEG at quality 100; any IOException while writing or closing is only printed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
