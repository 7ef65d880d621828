/*
 * A process-wide cache of bitmaps decoded from local file paths. getBitmap looks a path up in the
 * shared ImageMemoryCache tiers and, on a miss, decodes the file and stores it. The singleton is
 * built lazily through a holder class and sized to a quarter of the app's memory class.
 */
package com.tencent.easyearn.poi.common.image.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.ContextHolder;

public class LocalImageCache extends ImageMemoryCache{
    private static class CacheHolder{
        /**
         * The holder is created on first getInstance, so ContextHolder's app context must already be set
         * by then.
         */
        public static LocalImageCache instance = new LocalImageCache(getCacheSizeBytes());
    }

    private LocalImageCache(int cacheSize){
        super(cacheSize);
    }

    public static Bitmap getBitmap(String path){
       Bitmap bitmap = null;
        if(TextUtils.isEmpty(path)){
            return bitmap;
        }

        bitmap = LocalImageCache.getInstance().get(path);
        // A failed decode gives null, which put does not store, so the file is decoded again on
        // the next call.
        if(bitmap==null){
            bitmap = decodeFile(path);
            LocalImageCache.getInstance().put(path,bitmap);
        }
        return bitmap;
    }

    private static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }


    public static LocalImageCache getInstance(){
        return CacheHolder.instance;
    }

    private static int getCacheSizeBytes(){
        ActivityManager am = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        int maxMb = am.getMemoryClass();
        // Converts megabytes to bytes, then takes a quarter; a 256 MB class gives 67108864 bytes.
        // Because ImageMemoryCache's tiers are static, this size applies only if no other instance
        // was created first.
        return maxMb * 1024 * 1024 / 4;
    }
}
