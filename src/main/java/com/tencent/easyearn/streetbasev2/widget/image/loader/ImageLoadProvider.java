/*
 * Holds one loader per source kind: resource id, network URL and file path. All three are built
 * with the same Context and the same BitmapOptimizer, so callers pick a loader by source while
 * every decode shares that optimizer and the single cache.
 */
package com.tencent.easyearn.streetbasev2.widget.image.loader;

import android.content.Context;

import com.tencent.easyearn.streetbasev2.widget.image.BitmapOptimizer;

public class ImageLoadProvider {

    private ResImageLoader mResLoader;
    private NetImageLoader mNetLoader;
    private FileImageLoader mFileLoader;

    public ImageLoadProvider(Context context, BitmapOptimizer optimizer) {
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
