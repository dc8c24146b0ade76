/*
 * Shows images in image views by URL and keeps each decoded image in a shared in-memory map. Each
 * call tags the view and checks the map on the caller's thread, showing the image at once on a
 * hit. On a miss, a new thread downloads and decodes the image, stores it, and posts it to the
 * main thread. The image is set there only if the view is still tagged with the same URL.
 */
package com.galvoto.android.widgets;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches drawables by URL on a background thread, keeps them by URL and sets them on image views.
 */
public class DrawableManager {

    static final String TAG = "DRAWABLES";
    /**
     * Both the calling thread and the download threads use this map, so every read and write holds
     * its lock.
     */
    private final Map<String, Drawable> drawables = new HashMap<String, Drawable>();
    /**
     * Posts go to the main looper, so views are only touched on the UI thread, whichever thread
     * created this manager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The view is tagged with the URL, so a view rebound to another URL meanwhile keeps the newer
     * image.
     */
    public void fetchDrawableOnThread(final String url, final ImageView imageView) {
        // The tag is set before the cache check, so a download still running for this view's
        // earlier URL no longer matches when it finishes.
        imageView.setTag(url);
        Drawable cached;
        synchronized (drawables) {
            cached = drawables.get(url);
        }
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream is = new URL(url).openStream();
                    final Drawable drawable = Drawable.createFromStream(is, "src");
                    is.close();
                    // A stream that does not decode gives null. Nothing is then cached or shown,
                    // and the view keeps its current image.
                    if (drawable == null) {
                        return;
                    }
                    synchronized (drawables) {
                        drawables.put(url, drawable);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network and stream failures are only logged, and the view keeps what it had.
                    Log.d(TAG, "Could not fetch " + url + " : " + e.getMessage());
                }
            }
        }.start();
    }
}
