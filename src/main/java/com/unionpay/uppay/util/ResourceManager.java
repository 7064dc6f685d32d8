/*
 * Keeps one lazily created ResourceManager, whose ImageLoader fetches pictures over HTTP and
 * decodes them into drawables.
 */
package com.unionpay.uppay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared resources of the plug-in: its image loader.
 */
public final class ResourceManager {

    private static ResourceManager instance = null;

    public final ImageLoader imageLoader = new ImageLoader();

    private ResourceManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context argument plays
     * no part in it.
     */
    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public static final class ImageLoader {

        /**
         * Fetches a picture by URL on the calling thread (not the UI thread); null when the URL is
         * empty, the fetch fails or the answer is not a picture.
         */
        public BitmapDrawable loadDrawable(Context context, String url) {
            if (url == null || url.length() == 0) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and each read may each wait up to 30 seconds before failing into a
                // null result.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // Any status other than 200 gives null without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode, which becomes a null
                    // result.
                    return bitmap != null
                            ? new BitmapDrawable(context.getResources(), bitmap) : null;
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // Timeouts, bad URLs and I/O errors all end here as null; the finally blocks still
                // close the stream and disconnect.
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
