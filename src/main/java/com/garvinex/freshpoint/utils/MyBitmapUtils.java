package com.garvinex.freshpoint.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows list avatars through the app's image loader, which caches them in memory and on disk.
 */
public class MyBitmapUtils {

	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public MyBitmapUtils(Context context) {
	}

	public void display(ImageView imageView, String url, int position) {
		imageLoader.displayImage(url, imageView, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);
	}
}
