/*
 * Stand-in for loopj's android-smart-image-view SmartImageView (not served by any registry here):
 * an ImageView that loads its picture from a URL over HTTP on a background thread, showing a
 * loading picture meanwhile and a fallback picture when the load fails.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

	private static final ExecutorService loader = Executors.newFixedThreadPool(2);

	/** The URL of the load in flight; a newer call makes an older result stale. */
	private String loadingUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, 0, 0);
	}

	public void setImageUrl(final String url, final int fallbackResource, int loadingResource) {
		if (loadingResource != 0) {
			setImageResource(loadingResource);
		}
		loadingUrl = url;
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(loadingUrl)) {
							return;
						}
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != 0) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			try {
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
