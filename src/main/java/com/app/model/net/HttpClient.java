package com.app.model.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.app.R;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the API server at the api_host setting: JSON answers read off the main thread and
 * handed to the callback on the main thread, null when the request fails.
 */
public class HttpClient {
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final Gson gson = new Gson();

	/** A path on the API server; a full http(s) URL stays as it is. */
	public static String url(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return RuntimeData.getInstance().getContext().getString(R.string.api_host) + path;
	}

	public static <T> void post(final String path, final Map<String, String> params, final byte[] upload,
			final HttpProgress progress, final Class<T> type, final RequestDataCallback<T> callback) {
		final String url = url(path) + "?" + query(params);
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					if (upload != null) {
						out.write(upload);
						if (progress != null) {
							progress.progress(upload.length, upload.length);
						}
					}
					out.close();
					result = gson.fromJson(new String(read(conn.getInputStream()), "UTF-8"), type);
				} catch (Exception e) {
					result = null;
				}
				final T data = result;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.dataCallback(data);
					}
				});
			}
		});
	}

	/** Loads an image, off the main thread only; null when it can't be had. */
	public static Bitmap loadBitmap(String url) {
		try {
			return BitmapFactory.decodeStream(new URL(url).openStream());
		} catch (Exception e) {
			return null;
		}
	}

	private static String query(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
