/*
 * Shows the cached member's picture, name and score from HUserCache, and turns the loaded picture
 * into a blurred backdrop behind the header. onCreate looks up the header layout before initView
 * starts the image load, because the load callback writes to it. When the image loader finishes,
 * the bitmap becomes the layout's background. A one-shot pre-draw listener then captures the
 * laid-out layout as a drawing-cache bitmap, and blur shrinks it, blurs it and installs it as the
 * background. Nothing is filled in when no member info is cached.
 */
package com.garvinex.freshpoint.ui.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.Cache.HUserCache;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.common.FastBlur;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HMyScore extends Activity
{
	private LinearLayout mUserIconBgIv;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		
		View backBtn = findViewById(R.id.layoutMyScoreBack);
		mUserIconBgIv = (LinearLayout)findViewById(R.id.ll_MyFavoriteUserBg);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		initView();
	}
	
	private void initView()
	{
		ImageView userIcon = (ImageView)findViewById(R.id.ivMyScoreUserIcon);
		TextView userName = (TextView)findViewById(R.id.tvMyScoreUserName);
		TextView userScore = (TextView)findViewById(R.id.tvMyScoreNum);
		
		if(HUserCache.gMemberInfo != null)
		{
			ImageLoader.getInstance().displayImage(HUserCache.gMemberInfo.getPicture(), userIcon,
					CommonTools.HDefines.PRODUCT_IMAGE_OPTION,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							Drawable drawabe = new BitmapDrawable(loadedImage);
							mUserIconBgIv.setBackground(drawabe);
							// blur the background once it has been laid out
							mUserIconBgIv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw()
								{
									// Removing the listener first makes the blur run once.
									// setBackground in blur invalidates the view, so a listener
									// still registered would blur the already blurred background
									// again on each pre-draw.
									mUserIconBgIv.getViewTreeObserver().removeOnPreDrawListener(this);
									mUserIconBgIv.buildDrawingCache();
									Bitmap bmp = mUserIconBgIv.getDrawingCache();
									blur(bmp);
									return true;
								}
							});
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {}
					}
			);
			
			userName.setText(HUserCache.gMemberInfo.getName());
			// Concatenating with an empty string passes text; an int given to setText would be
			// taken as a string resource id.
			userScore.setText(""+HUserCache.gMemberInfo.getScore());
		}
	}
	
	private void blur(Bitmap bkg)
	{
		long startMs = System.currentTimeMillis();
		
		// draw a downscaled copy first so the blur runs on fewer pixels
		float scaleFactor = 4;
		float radius = 20;
		// The overlay is a quarter of the measured size in each dimension, so 1080x400 gives
		// 270x100. The canvas scaled by 1/4 maps the full-size cache onto it.
		Bitmap overlay = Bitmap.createBitmap((int) (mUserIconBgIv.getMeasuredWidth()/scaleFactor),
				(int) (mUserIconBgIv.getMeasuredHeight()/scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.scale(1/scaleFactor, 1/scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the downscaled copy instead of dropping pixels.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		
		// Radius 20 applies to the quarter-size bitmap, so the blur spreads about four times as
		// far once the background is stretched back over the view's bounds.
		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		Drawable drawable = new BitmapDrawable(overlay);
		mUserIconBgIv.setBackground(drawable);
		Log.i("devlog", "my favorite blur time:" + (System.currentTimeMillis() - startMs));
	}
}
