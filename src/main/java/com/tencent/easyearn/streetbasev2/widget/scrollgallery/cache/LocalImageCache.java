/*
 * Process-wide bitmap memory cache sized to a quarter of the app's memory class and created lazily
 * through a holder class on the first getInstance call. load gives a read-through path: it checks
 * memory first, and on a miss decodes the file at the key path with default options and stores
 * what it gets.
 */
package com.tencent.easyearn.streetbasev2.widget.scrollgallery.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;

/**
 * Description:图片本地缓存工具类
 */
public class LocalImageCache extends ImageMemoryCache {


    /**
     * getMemoryClass is in megabytes, so a memory class of 256 gives 1024*1024*256/4 = 67,108,864
     * bytes, a quarter of 256 MB.
     */
    private static int cacheSize() {
        final ActivityManager activityManager = (ActivityManager) Constants.APP.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        // 使用每个app的四分之一内存作为缓存
        return 1024 * 1024 * memClass / 4;
    }

    public static LocalImageCache getInstance() {
        return CacheHolder.instance;
    }

    private LocalImageCache(int maxSize) {
        super(maxSize);
    }

    /**
     * 使用图片本地路径作key，存储位图的缓存
     *
     * @param bitmapKey 图片本地路径，同时作为缓存的key
     * @return 要缓存的图片的Bitmap
     */
    public static Bitmap load(String bitmapKey) {
        // An empty or null key returns null without touching the cache or the disk.
        if (TextUtils.isEmpty(bitmapKey)) {
            return null;
        }
        Bitmap bitmap = getInstance().getBitmap(bitmapKey);
        if (bitmap == null) {
            bitmap = getBitmapFromDisk(bitmapKey);
            getInstance().saveBitmap(bitmapKey, bitmap);
        }
        return bitmap;
    }

    /**
     * 从本地储存读取图片
     *
     * @param bitmapLocalPath 图片的本地路径
     * @return 图片的bitmap对象
     */
    private static Bitmap getBitmapFromDisk(String bitmapLocalPath) {
        if (TextUtils.isEmpty(bitmapLocalPath)) {
            return null;
        }
        return BitmapFactory.decodeFile(bitmapLocalPath);
    }

    /**
     * The instance is built when CacheHolder is first used, which the JVM does once and under its
     * class-initialisation lock.
     */
    private static class CacheHolder {
        public static LocalImageCache instance = new LocalImageCache(cacheSize());
    }
}
