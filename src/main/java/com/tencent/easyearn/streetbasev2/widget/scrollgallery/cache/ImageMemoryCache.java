/*
 * Caches decoded bitmaps in two levels. The first is an LruCache sized in bytes. The second is a
 * soft-reference map of at most 15 entries in access order. Evictions from the LRU level are
 * demoted to the soft level through entryRemoved. A hit in the soft level is removed there and
 * promoted back. Access to the soft map is synchronized on the map itself.
 */
package com.tencent.easyearn.streetbasev2.widget.scrollgallery.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片内存缓存，分两级: an LruCache sized in bytes holds the recently used bitmaps; what it
 * evicts moves to a small soft-reference level that the system may clear when memory runs low.
 * A bitmap found in the soft level moves back to the LRU level.
 */
public class ImageMemoryCache {

    /**
     * Counted in entries, not bytes: the 16th entry pushes out the least recently accessed one.
     */
    private static final int SOFT_CACHE_CAPACITY = 15;

    private final LruCache<String, Bitmap> mLruCache;
    private final LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;

    public ImageMemoryCache(int maxSize) {
        // The true argument makes the map access-ordered, so the eldest entry that
        // removeEldestEntry drops is the one used least recently.
        mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                return size() > SOFT_CACHE_CAPACITY;
            }
        };
        // max(1, maxSize) keeps the size positive, as LruCache rejects zero or a negative limit.
        mLruCache = new LruCache<String, Bitmap>(Math.max(1, maxSize)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Each entry costs its pixel bytes: a 100x100 ARGB_8888 bitmap has 400 row bytes,
                // so it costs 40,000.
                return value != null ? value.getRowBytes() * value.getHeight() : 0;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // evicted is true only when the LRU trims for space or evictAll runs. remove and a
                // put that replaces a key pass false, so they demote nothing.
                if (evicted && oldValue != null) {
                    // Eviction runs on whichever thread called put, so the soft map must be locked
                    // here as in every other method.
                    synchronized (mSoftCache) {
                        mSoftCache.put(key, new SoftReference<>(oldValue));
                    }
                }
            }
        };
    }

    /**
     * The cached bitmap for the key, or null.
     */
    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = mLruCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        synchronized (mSoftCache) {
            // Removing the entry, rather than reading it, keeps a key from sitting in both levels
            // once it is promoted.
            SoftReference<Bitmap> ref = mSoftCache.remove(key);
            bitmap = ref != null ? ref.get() : null;
        }
        if (bitmap != null) {
            // 移回一级缓存，保证最近使用的图片不被回收
            mLruCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Stores the bitmap under the key; a null key or bitmap is ignored.
     */
    public void saveBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // Putting can push older bitmaps out into the soft level.
        mLruCache.put(key, bitmap);
    }

    public void removeBitmap(String key) {
        if (key == null) {
            return;
        }
        // LruCache.remove reports evicted as false, so nothing is demoted before the soft entry is
        // removed too.
        mLruCache.remove(key);
        synchronized (mSoftCache) {
            mSoftCache.remove(key);
        }
    }

    /**
     * Empties both levels.
     */
    public void clearCache() {
        // The order matters: evictAll demotes every entry to the soft level, so clearing the soft
        // level second is what empties both.
        mLruCache.evictAll();
        synchronized (mSoftCache) {
            mSoftCache.clear();
        }
    }
}
