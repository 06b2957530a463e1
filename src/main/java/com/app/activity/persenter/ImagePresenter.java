package com.app.activity.persenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.app.model.net.HttpClient;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the server: the default image first, then the loaded one, loaded off the
 * main thread and kept in a memory cache.
 */
public class ImagePresenter {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
	private static final ExecutorService loader = Executors.newFixedThreadPool(2);
	/** The URL each view waits for, so a recycled view shows only its latest image. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private final int defaultResId;

	public ImagePresenter(int defaultResId) {
		this.defaultResId = defaultResId;
	}

	public void displayImageWithCacheable(String path, final ImageView view) {
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		if (TextUtils.isEmpty(path)) {
			wanted.remove(view);
			return;
		}
		final String url = HttpClient.url(path);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			wanted.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		wanted.put(view, url);
		final Handler main = new Handler(Looper.getMainLooper());
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = HttpClient.loadBitmap(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							return;
						}
						cache.put(url, bitmap);
						if (url.equals(wanted.get(view))) {
							wanted.remove(view);
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
