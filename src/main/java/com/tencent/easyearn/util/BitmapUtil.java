/*
 * decodeSampled reads a file twice: first only its size, then the pixels at a reduced sample size.
 * cacheBitmap stores a result under the path's hash code, which getKey supplies.
 */
package com.tencent.easyearn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Pictures of the older POI screens: a local file decoded no larger than needed for the screen,
 * and kept in memory under a key made from its path.
 */
public class BitmapUtil {

    /**
     * The budget is one eighth of the heap limit in bytes, and sizeOf counts each bitmap by its
     * bytes. For example, a 256 MB limit holds 32 MB of bitmaps before the least recently used
     * ones are dropped.
     */
    private static final LruCache<Integer, Bitmap> CACHE =
            new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static int getKey(String path) {
        return path.hashCode();
    }

    /** Decodes the file with the largest power-of-two sample size that keeps it at least width x height. */
    public static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 file asked for at 1000x700 doubles to 2 (2000x1500) and then 4
        // (1000x750). It stops there since 500 < 1000, so the file decodes at about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void cacheBitmap(int key, Bitmap bitmap) {
        if (bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }
}
