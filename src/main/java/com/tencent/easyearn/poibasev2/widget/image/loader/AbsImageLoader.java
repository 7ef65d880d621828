/*
 * Base for loaders that turn a key into a bitmap and hand it to a LoadCallBack. Each subclass
 * first calls loadFromCache against the shared LocalImageCache instance, then loads and decodes
 * with mBitmapOptimizer.
 */
package com.tencent.easyearn.poibasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.easyearn.poibasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.cache.LocalImageCache;

public abstract class AbsImageLoader
{
    protected LocalImageCache mImageCache = LocalImageCache.getInstance();
    protected Context mContext;
    protected BitmapOptimizer mBitmapOptimizer;

    public AbsImageLoader (Context context)
    {
        this.mBitmapOptimizer = new BitmapOptimizer();
        this.mContext = context;
    }

    public AbsImageLoader (Context context, BitmapOptimizer optimizer)
    {
        this.mBitmapOptimizer = optimizer;
        this.mContext = context;
    }

    public abstract void load (String url, LoadCallBack callBack);

    /**
     * On a hit the callback runs at once on the caller's thread and true is returned; on a miss
     * nothing is called.
     */
    public boolean loadFromCache (String url, LoadCallBack callBack)
    {
        Bitmap bitmap = mImageCache.getBitmap(url);
        if (bitmap != null)
        {
            callBack.onFinish(bitmap);
            return true;
        } else
        {
            return false;
        }
    }
}
