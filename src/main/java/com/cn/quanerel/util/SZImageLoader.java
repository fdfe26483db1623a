/*
 * Shows images in ImageViews: resource ids at once, other sources through a shared in-memory cache
 * and three background threads that decode a local file or download an http(s) address, then post
 * the bitmap back to the main thread. The view's tag holds the source it last asked for, and a
 * finished load is applied only while the tag still matches, so a reused view never shows an older
 * image.
 */
package com.cn.quanerel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image into an ImageView: a resource id directly; an http(s) address or a file path in
 * the background, with the placeholder shown first.
 */
public class SZImageLoader {

    /**
     * LruCache counts entries here, so up to 32 bitmaps are kept, shared by every instance.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The constructors keep nothing; all state is static.
     */
    public SZImageLoader(Activity activity) {
    }

    public SZImageLoader(FragmentActivity activity) {
    }

    public SZImageLoader(android.app.Fragment fragment) {
    }

    public SZImageLoader(androidx.fragment.app.Fragment fragment) {
    }

    public SZImageLoader(Context context) {
    }

    public void load(ImageView imageView, int resId) {
        // Clearing the tag stops any pending load for this view from replacing the resource.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    public void load(ImageView imageView, String url) {
        load(imageView, url, 0);
    }

    public void load(ImageView imageView, String url, int placeholderRes) {
        imageView.setTag(url);
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        } else {
            imageView.setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = fetch(url);
            if (bitmap == null) {
                return;
            }
            CACHE.put(url, bitmap);
            MAIN.post(() -> {
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return BitmapFactory.decodeFile(url);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            SZUtil.logError("image not loaded: " + url);
            // On failure the view keeps its placeholder or stays empty, and nothing is cached, so
            // the next request tries again.
            return null;
        }
    }
}
