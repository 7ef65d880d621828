/*
 * Base for loaders that turn a path, URL or resource id string into a bitmap and report it through
 * a LoadCallBack. Each shown subclass calls loadFromCache first in load and falls back to its own
 * source on a miss. All loaders share the single LocalImageCache, and each holds a BitmapOptimizer
 * that picks decode options.
 */
package com.tencent.easyearn.streetbasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.easyearn.streetbasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.cache.LocalImageCache;

public abstract class AbsImageLoader {

    protected Context mContext;
    protected BitmapOptimizer mBitmapOptimizer;
    protected LocalImageCache mImageCache = LocalImageCache.getInstance();

    public AbsImageLoader(Context context) {
        mBitmapOptimizer = new BitmapOptimizer();
        mContext = context;
    }

    public AbsImageLoader(Context context, BitmapOptimizer bitmapOptimizer) {
        mBitmapOptimizer = bitmapOptimizer;
        mContext = context;
    }

    public abstract void load(String path, LoadCallBack callBack);

    /**
     * On a hit, delivers the cached bitmap synchronously and returns true; on a miss, returns
     * false without calling the callback, so the caller must load it.
     */
    public boolean loadFromCache(String filePath, LoadCallBack callBack) {
        Bitmap cacheBitmap = mImageCache.getBitmap(filePath);
        if (cacheBitmap != null) {
            callBack.onFinish(cacheBitmap);
            return true;
        }
        return false;
    }
}
