package com.tencent.easyearn.indoorbase.widget.image.loader;

import android.content.Context;

import com.tencent.easyearn.indoorbase.widget.image.BitmapOptimizer;

/**
 * Provider container to return loader instance.
 *
 */

public class ImageLoadProvider {

    /**
     * Loader to load image from net.
     */
    private NetImageLoader mNetLoader;

    /**
     * Loader to load image from resource.
     */
    private ResImageLoader mResLoader;

    /**
     * Loader to load image from sdcard.
     */
    private FileImageLoader mFileLoader;

    /**
     * Constructor to init all loader.
     *
     * @param context Context to load resource
     */
    public ImageLoadProvider(Context context, BitmapOptimizer optimizer) {
        // All three loaders share one optimizer, so a setBestSize or setConfig on it changes
        // decoding for every source.
        mResLoader = new ResImageLoader(context, optimizer);
        mNetLoader = new NetImageLoader(context, optimizer);
        mFileLoader = new FileImageLoader(context, optimizer);
    }

    public ResImageLoader getResLoader() {
        return mResLoader;
    }

    public NetImageLoader getNetLoader() {
        return mNetLoader;
    }

    public FileImageLoader getFileLoader() {
        return mFileLoader;
    }
}
