package com.tencent.easyearn.indoorbase.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.easyearn.indoorbase.widget.image.BitmapOptimizer;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.cache.LocalImageCache;

/**
 * Image Loader to load image from net or file.
 *
 */

public abstract class AbsImageLoader {

    /**
     * 图片缓存
     */
    protected LocalImageCache mImageCache = LocalImageCache.getInstance();

    /**
     * 优化图片大小
     */
    protected BitmapOptimizer mBitmapOptimizer;

    /**
     * Loading context.
     */
    protected Context mContext;

    /**
     * Constructor.
     *
     * @param context        Context to load resource
     */
    public AbsImageLoader(Context context) {
        // This uses an optimizer with no config and no size, so only the decoder is set later and
        // the default options are kept.
        mBitmapOptimizer = new BitmapOptimizer();
        mContext = context;
    }

    /**
     * Constructor.
     *
     * @param context        Context to load resource
     * @param optimizer optimizer to set load config
     */
    public AbsImageLoader(Context context, BitmapOptimizer optimizer) {
        mBitmapOptimizer = optimizer;
        mContext = context;
    }

    /**
     * Deliver the cached bitmap to the callback if there is one.
     *
     * @param url key of the image
     * @param callBack called with the cached bitmap
     * @return true if the bitmap was found in the cache
     */
    public boolean loadFromCache(String url, LoadCallBack callBack) {
        // The url is the cache key for every loader, so a file path, a net url and a resource id
        // string share one cache.
        Bitmap bitmap = mImageCache.getBitmap(url);

        if (bitmap != null) {
            // A cache hit calls back at once on the caller's thread, before this method returns.
            callBack.onFinish(bitmap);
            return true;
        }

        return false;
    }

	/**
     * @param url source of the image
     * @param callBack called when loading finishes
     */
    public abstract void load(String url, LoadCallBack callBack);
}
