/*
 * loadImage tags the view with the URL and serves a cache hit at once. Otherwise it queues a
 * download task and submits one pool job, which takes a task from the shared queue. A worker
 * downloads, caches and posts the bitmap to the main thread. There it is shown only if the view's
 * tag still equals that URL, so a reused view does not show an image meant for an earlier URL.
 */
package com.garvinex.freshpoint.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images into ImageViews with a memory cache and a few worker threads; waiting
 * loads are taken first-in-first-out or last-in-first-out.
 */
public class LruLoader {

	public enum Type {
		FIFO, LIFO
	}

	private static LruLoader instance;

	/**
	 * The cache may hold up to one eighth of the heap limit, measured in bytes by sizeOf.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService pool;
	private final Type type;

	private LruLoader(int threadCount, Type type) {
		this.pool = Executors.newFixedThreadPool(threadCount);
		this.type = type;
	}

	/**
	 * Only the first call's arguments count; later calls return that same instance whatever they
	 * pass.
	 */
	public static synchronized LruLoader getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new LruLoader(threadCount, type);
		}
		return instance;
	}

	/**
	 * Shows the image of url in the view unless the view has been given another url meanwhile.
	 */
	public void loadImage(final String url, final ImageView imageView) {
		// Setting the tag before the cache check makes any earlier pending load for this view drop
		// its result.
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		synchronized (tasks) {
			tasks.add(new Runnable() {
				@Override
				public void run() {
					final Bitmap loaded = download(url);
					// A failed download caches nothing and leaves the view as it was.
					if (loaded == null) {
						return;
					}
					cache.put(url, loaded);
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(loaded);
							}
						}
					});
				}
			});
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable task;
				synchronized (tasks) {
					// A pool job runs whichever task the type selects, not necessarily the one
					// queued with it; with LIFO the most recent request loads first.
					task = type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
				}
				if (task != null) {
					task.run();
				}
			}
		});
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
