/*
 * DisplayImage records which address each view should show, serves a cached bitmap at once, and
 * otherwise sets the placeholder and submits a fetch to a pool of five threads. The worker checks
 * that the view still wants that address before fetching, caches what it got, and posts back to
 * the main thread. The main thread checks again before setting the bitmap, so a row recycled to
 * another address keeps the newer image. The cache, pool and handler are static and shared by all
 * loaders, while imageViews belongs to each loader.
 */
package com.obrizo.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.obrizo.bangla.store.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from their addresses: a placeholder at once, the image when it has been fetched off
 * the main thread. Fetched images are kept, so rows scrolled back into view are not fetched again.
 */
public class ImageLoader {

	/** Shown until the image arrives, and kept when it can't be had. */
	final int stub_id = R.drawable.ic_launcher;

	/** Shared by every loader, sized to an eighth of the memory the app may use. */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			// Counted in bytes, so it matches the byte limit above: a 100 by 100 ARGB_8888 bitmap
			// counts 100 × 100 × 4 = 40000.
			return bitmap.getByteCount();
		}
	};

	/** The address each view should show now; a recycled row gets a new one. */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Five fetches run at once and the rest wait in the pool's queue; each is checked against the
	 * view's current address when it starts.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(5);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Written first, so an older fetch still running for this view sees the new address and
		// drops its result.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stub_id);
		executorService.submit(new Runnable() {
			public void run() {
				// Skips the fetch when the view was given another address while this task waited
				// in the queue.
				if (!url.equals(imageViews.get(imageView))) {
					return;
				}
				final Bitmap loaded = getBitmap(url);
				// A failed fetch is not cached, so the next DisplayImage for that address tries
				// again; meanwhile the placeholder stays.
				if (loaded != null) {
					memoryCache.put(url, loaded);
				}
				handler.post(new Runnable() {
					public void run() {
						// Runs on the main thread, as setImageBitmap requires.
						if (loaded != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data that is not an image, which DisplayImage treats
			// like a failed fetch.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", "Couldn't load " + url + ": " + e);
			return null;
		}
	}
}
