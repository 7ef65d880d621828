// Stand-in for the Tencent map SDK's internal ResourceHub (a renderer's): the shared bitmap cache the engine reads icons from. Written from its callers.
package com.tencent.mapsdk.internal;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

public final class ResourceHub {
    public static final class BitmapCache {
        private final ConcurrentHashMap<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

        public void putBitmap(String key, Bitmap bitmap) {
            if (key != null && bitmap != null) bitmaps.put(key, bitmap);
        }

        public Bitmap getBitmap(String key) {
            return key == null ? null : bitmaps.get(key);
        }

        public void removeBitmap(String key) {
            if (key != null) bitmaps.remove(key);
        }
    }

    public static final BitmapCache bitmapCache = new BitmapCache();

    private ResourceHub() {
    }
}
