/*
 * Loads a picture in three steps. loadImage submits the download to a pool of three threads shared
 * by every loader. downloadBitmap fetches the bytes and decodes them scaled toward the requested
 * size, and a runnable posted to the main looper then caches the bitmap and calls the listener.
 * Callers check getBitmapCache first to skip the download, and cancelTasks interrupts the pending
 * downloads of this loader only.
 */
package com.garvinex.freshpoint.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads pictures off the UI thread, decoded near the size they are shown at, and keeps them in
 * a memory cache shared by all loaders. Results are delivered on the main thread.
 */
public class HImageDownLoader {

	public interface AsyncImageLoaderListener {
		void onImageLoader(Bitmap bitmap);
	}

	private static final LruCache<String, Bitmap> mBitmapCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Measured in bytes so it matches the cache limit, which is an eighth of the heap
			// limit in bytes.
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** Downloads still running, by url. Touched only on the main thread. */
	private final Map<String, Future<?>> mTaskCollection = new HashMap<String, Future<?>>();

	public HImageDownLoader(Context context) {
	}

	public Bitmap getBitmapCache(String url) {
		return mBitmapCache.get(url);
	}

	public Map<String, Future<?>> getTaskCollection() {
		return mTaskCollection;
	}

	public void loadImage(final String url, final int width, final int height, final AsyncImageLoaderListener listener) {
		Future<?> task = mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadBitmap(url, width, height);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mTaskCollection.remove(url);
						if (bitmap != null) {
							mBitmapCache.put(url, bitmap);
						}
						// The listener is called even when the download failed, with a null
						// bitmap.
						listener.onImageLoader(bitmap);
					}
				});
			}
		});
		// When loadImage runs on the main thread, this put always comes before the posted removal,
		// which is queued on that same thread and only runs after this call returns.
		mTaskCollection.put(url, task);
	}

	public void cancelTasks() {
		for (Future<?> task : mTaskCollection.values()) {
			task.cancel(true);
		}
		mTaskCollection.clear();
	}

	/**
	 * Returns null when the download or the decode fails. A size of 0 keeps the full picture.
	 */
	private static Bitmap downloadBitmap(String url, int width, int height) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				in = conn.getInputStream();
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				if (in != null) {
					in.close();
				}
				conn.disconnect();
			}
			byte[] data = out.toByteArray();

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// Only reads the picture's size into opts, without allocating pixels.
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			opts.inSampleSize = 1;
			// Halves the decode size while both sides stay at least the target. For example,
			// 1600x1200 with a 400x300 target goes to sample 2 (800x600), then to 4 (400x300), and
			// stops before 8.
			while (width > 0 && height > 0
					&& opts.outWidth / (opts.inSampleSize * 2) >= width
					&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
