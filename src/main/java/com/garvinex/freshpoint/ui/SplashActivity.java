/*
 * Shows a splash screen, then opens the guide page on first launch or the home screen otherwise.
 * onCreate asks the server for an advertisement-picture date, handled by GetAdvPicInfo, which
 * decides whether the picture may be shown. It also starts loading that picture through the
 * application's image loader, whose listener records whether the download finished. A handler
 * fires after 1200 ms and reads these shared flags to either show the picture for another 3000 ms
 * or move on at once; onDestroy drops any pending handler callbacks.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.guidepage.HGuidePage;
import com.garvinex.freshpoint.ui.myfavorite.HInterface;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {
	private Handler splashHandler = null;// 显示闪屏界面的handler
	private ImageView mSplashPicIv = null;
	private String mPicUrl = null;
	/**
	 * Written by the image-loading listener and read by the delayed runnable; false after a failed
	 * or cancelled load.
	 */
	private boolean mDownLoadCompleted = false;
	private Bitmap mLoadedImage = null;
	/**
	 * Stays false unless GetAdvPicInfo.onSuccess sets it before the 1200 ms runnable runs, in
	 * which case the picture is skipped.
	 */
	private boolean mShowPic = false;

	private RefreshApplication mApplication = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mSplashPicIv = (ImageView) findViewById(R.id.splashPic);
		mPicUrl = "http://www.splash-host.example/app/show.jpg";
		mApplication = (RefreshApplication) getApplicationContext();

		HGetDataFromServer.getAdvPicDate(this, new GetAdvPicInfo());

		// On first launch the current time is saved as the picture date, giving onSuccess a
		// baseline to compare the server date with.
		if (mApplication.isFirstLaunch()) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String date = formatter.format(curDate);
			mApplication.setAdvPicDate(date);
		}

		// loadImage fetches the picture into the loader's cache without binding it to a view; the
		// outcome is only recorded in the fields for the delayed runnable.
		mApplication.getImageLoader().loadImage(mPicUrl,
				CommonTools.HDefines.HOME_PAGE_IMAGE_OPTION,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						Log.d("devtag", "onLoadingStarted");
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						Log.d("devtag", "onLoadingFailed");
						mDownLoadCompleted = false;
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						Log.d("devtag", "onLoadingComplete");
						mDownLoadCompleted = true;
						mLoadedImage = loadedImage;
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						Log.d("devtag", "onLoadingCancelled");
						mDownLoadCompleted = false;
					}
				});

		splashHandler = new Handler();
		// Three outcomes: show the picture and wait 3000 ms more, or go straight on when the
		// picture is not wanted or the download has not completed.
		splashHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mShowPic) {
					if(mDownLoadCompleted){
						if(null != mLoadedImage){
							mApplication.getImageLoader().displayImage(mPicUrl, mSplashPicIv, CommonTools.HDefines.HOME_PAGE_IMAGE_OPTION);
						}
						// The second delay keeps the picture on screen, making the splash about
						// 4.2 s in total in this path.
						splashHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								startApplication();
							}
						}, 3000);// 显示闪屏3秒钟
					}else{
						startApplication();
					}
				} else {
					startApplication();
				}
			}
		}, 1200);// 显示闪屏的动画最短时间
	}

	/**
	 * Both branches call finish() so Back does not return to the splash.
	 */
	private void startApplication() {
		RefreshApplication refreshApplication = (RefreshApplication) getApplication();
		if (refreshApplication.isFirstLaunch()) {
			Intent intent = new Intent(SplashActivity.this, HGuidePage.class);
			startActivity(intent);
			finish();
		} else {
			startActivity(new Intent(SplashActivity.this, HomeActivity.class));
			finish();
		}
	}

	/**
	 * Returns true only when date2 is strictly later than date1; equal times give a difference of
	 * 0 and so false. Both strings must match yyyy-MM-dd HH:mm:ss, or parse throws.
	 */
	public boolean DateCompare(String date1, String date2) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean bRet = false;

		Date d1 = sdf.parse(date1);
		Date d2 = sdf.parse(date2);

		if (d2.getTime() - d1.getTime() > 0){
			bRet = true;
		}
		return bRet;
	}

	private class GetAdvPicInfo implements HInterface.IGetAdvPicDateCallBack {
		@Override
		public void onSuccess(String date) throws Exception {
			String savedDate = mApplication.getAdvPicDate();
			// A server date of "0" means no picture should be shown.
			if(date.equals("0")){
				mShowPic = false;
			}else{
				String nowDate = DateUtils.getDate(System.currentTimeMillis());
				// If the server date is still in the future, the picture is shown only when it is
				// already in the disk cache.
				if(DateCompare(nowDate, date)){
					File cacheFile = mApplication.getImageLoader().getDiskCache().get(mPicUrl);
					mShowPic = cacheFile == null ? false : true;
				}else if(DateCompare(savedDate, date)){
					mApplication.getImageLoader().clearDiskCache();
					mShowPic = true;
				}else{
					mShowPic = true;
					mApplication.getImageLoader().clearDiskCache();
				}
			}
		}

		@Override
		public void onWrong(String error) {
			Log.d("devtag", error);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending callback keeps startApplication from running after the activity
		// is gone.
		splashHandler.removeCallbacksAndMessages(null);
		splashHandler = null;
		System.gc();
	}
}
