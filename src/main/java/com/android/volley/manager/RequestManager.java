/*
 * Holds a bitmap memory cache for Volley's ImageLoader. The cache is measured in kilobytes and
 * capped at one eighth of the maximum heap.
 */
package com.android.volley.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class RequestManager {
    private volatile static RequestManager instance = null;
    private RequestQueue requestQueue = null;
    private final NetworkImageCache imageCache = new NetworkImageCache();

    private RequestManager() {

    }

    @SuppressLint("NewApi")
    public static class NetworkImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        public NetworkImageCache() {
            this(calculateCacheSize());
        }

        public NetworkImageCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Returns the budget in KB. For example, a 256 MB heap limit gives 262144 KB, so the cap
         * is 32768 KB.
         */
        public static int calculateCacheSize() {
            int _maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            return _maxMemory / 8;
        }

        @Override
        protected int sizeOf(String s, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String s) {
            return get(s);
        }

        @Override
        public void putBitmap(String s, Bitmap bitmap) {
            put(s, bitmap);
        }
    }

}
