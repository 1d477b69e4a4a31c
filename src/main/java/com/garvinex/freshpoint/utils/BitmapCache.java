/*
 * Keeps bitmaps keyed by URL in an LruCache that Volley's ImageLoader reads and fills.
 */
package com.garvinex.freshpoint.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's memory cache of bitmaps, 10 MB.
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Size is counted in bytes, row bytes times height, so the 10 MB limit counts pixel
			// memory; a 100 by 100 ARGB_8888 bitmap costs 40,000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
