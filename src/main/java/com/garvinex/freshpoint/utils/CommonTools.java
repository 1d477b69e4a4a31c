/*
 * Holds shared constants and small UI helpers. HDefines gathers intent and argument keys plus
 * Universal Image Loader display options. The static methods show toasts and convert dp to pixels.
 */
package com.garvinex.freshpoint.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Small UI helpers and the shared keys and image options (HDefines).
 */
public class CommonTools {

	public static class HDefines {
		// intent extras of the product page and the web view
		public static final String PRODUCT_ID = "product_id";
		public static final String PRODUCT_URL = "product_url";
		public static final String WEBVIEW_TITLE = "webview_title";
		public static final String WEBVIEW_ShARE_PICTURE_URL = "webview_share_picture_url";
		public static final String WEBVIEW_ShARE_PICTURE_CONTENT = "webview_share_picture_content";
		// arguments of the favourite pages
		public static final String MY_FAVORITE_BIG_CLASS = "my_favorite_big_class";
		public static final String MY_FAVORITE_TAG_TITLE_ID = "my_favorite_tag_title_id";

		/**
		 * Every option built by options() caches on disk and decodes as RGB_565; this home page
		 * option is the one that skips the memory cache.
		 */
		public static final DisplayImageOptions HOME_PAGE_IMAGE_OPTION = options(false);
		/**
		 * Local images are cached in memory but not on disk, and are turned according to their
		 * EXIF orientation.
		 */
		public static final DisplayImageOptions LOCAL_IMAGE_OPTION = new DisplayImageOptions.Builder()
				.cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		/**
		 * Each constant is its own DisplayImageOptions object, even where the settings are the
		 * same.
		 */
		public static final DisplayImageOptions PRODUCT_IMAGE_OPTION = options(true);
		public static final DisplayImageOptions PRODUCT_GRID_IMAGE_OPTION = options(true);
		public static final DisplayImageOptions PRODUCT_HOTTAG_IMAGE_OPTION = options(true);
		public static final DisplayImageOptions PRODUCT_DETAIL_IMAGE_OPTION = options(true);
		public static final DisplayImageOptions PRODUCT_DETAIL_HEAD_IMAGE_OPTION = options(true);
		public static final DisplayImageOptions TOPIC_IMAGE_OPTION = options(true);
		public static final DisplayImageOptions TOPIC_IMAGE_HEADER = options(true);

		private static DisplayImageOptions options(boolean inMemory) {
			return new DisplayImageOptions.Builder().cacheInMemory(inMemory).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		/**
		 * The options for a device; every device gets the topic options.
		 */
		public static DisplayImageOptions getImageOtion(String model, String release) {
			// Both arguments are ignored.
			return TOPIC_IMAGE_OPTION;
		}
	}

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void shareSuccess(Activity activity) {
		// Shows a fixed short toast; the activity serves only as the context.
		showShortToast(activity, "分享成功");
	}
}
