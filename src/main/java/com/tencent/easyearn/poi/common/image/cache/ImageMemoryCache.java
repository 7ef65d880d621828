/*
 * A two-tier bitmap cache keyed by string. put stores into an LruCache sized in bytes, and bitmaps
 * leaving that tier fall into a small access-ordered map of SoftReferences. get checks the LRU
 * tier, then the soft tier, and moves a soft hit back into the LRU tier. Both tiers are static, so
 * every instance shares them.
 */
package com.tencent.easyearn.poi.common.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片内存缓存，Bitmap缓存会分成两部分进行分离.
 *   第一部分使用SoftReference软引用进行存储，如果内存不足，先释放软引用指向的Bitmap.
 *   第二部分使用LruCache进行存储，LruCache将释放最近更少使用的Bitmap
 */

public class ImageMemoryCache {

    /**
     * Shared by all instances, so only the first constructor's cacheSize takes effect.
     */
    private static LruCache<String, Bitmap> lruCache;
    private static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    public ImageMemoryCache(int cacheSize) {
        if (lruCache == null) {
            lruCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Each entry weighs its row bytes times its height, which makes cacheSize a
                    // byte budget.
                    return value != null ? value.getRowBytes() * value.getHeight() : 0;
                }

                /**
                 * 当LruCache回收一个元素的时候，将这个元素放入SoftCache中.
                 */
                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    if (oldValue != null) {
                        synchronized (softCache) {
                            softCache.put(key, new SoftReference<>(oldValue));
                        }
                    }
                }
            };
        }

        if (softCache == null) {
            // The third argument, true, orders entries by access, so the eldest entry is the least
            // recently read.
            softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(15, 0.75f,
                    true) {
                private static final long serialVersionUID = 6040103833179403725L;

                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<String, SoftReference<Bitmap>> eldest) {
                    // Caps the soft tier at 15 entries, dropping the least recently accessed one.
                    return size() > 15; // Soft Reference max capacity
                }
            };
        }
    }

    public Bitmap get(String key) {
        Bitmap bitmap;
        synchronized (lruCache) {
            bitmap = lruCache.get(key);
        }
        if (bitmap == null) {
            synchronized (softCache) {
                SoftReference<Bitmap> bitmapReference = softCache.get(key);
                if (bitmapReference != null) {
                    bitmap = bitmapReference.get();
                    if (bitmap != null) {
                        // The entry is dropped whether its referent survived or was cleared; a
                        // surviving bitmap moves to the LRU tier below.
                        softCache.remove(key);
                    } else {
                        softCache.remove(key);
                    }
                }
            }
            // The softCache lock is already released here, so this method never waits for lruCache
            // while holding softCache.
            if (bitmap != null) {
                // 将图片移动到一级缓存，保证最近使用的图片不被回收.
                synchronized (lruCache) {
                    lruCache.put(key, bitmap);
                }
            }

        }
        return bitmap;
    }

    /**
     * Empties only the soft tier; bitmaps in the LRU tier stay.
     */
    public void clear(){
        softCache.clear();
    }

    public void put(String key, Bitmap bitmap) {
        if(bitmap!=null){
            synchronized (lruCache){
                lruCache.put(key,bitmap);
            }
        }
    }
}
