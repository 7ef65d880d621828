/*
 * Loads a drawable resource whose id is given as a decimal string in url. It checks the image
 * cache first and otherwise decodes on an AsyncTask with the optimizer's options. The result is
 * cached under the same string and handed to the callback in onPostExecute.
 */
package com.tencent.easyearn.indoorbase.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.indoorbase.widget.image.BitmapOptimizer;
import com.tencent.easyearn.indoorbase.widget.image.decoder.ResBitmapDecoder;

/**
 * Loader to load resource to image.
 *
 */

public class ResImageLoader extends AbsImageLoader {

    /**
     * Constructor.
     *
     * @param context Context to load resource
     */
    public ResImageLoader(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context Context to load resource
     * @param optimizer optimizer to set load config
     */
    public ResImageLoader(Context context, BitmapOptimizer optimizer) {
        super(context, optimizer);
    }

    @Override
    public void load(String url, LoadCallBack callback) {
        // A cache hit calls back synchronously and starts no task.
        if (loadFromCache(url, callback)) {
            return;
        }

        ResImageLoader.ImageLoadTask task = new ResImageLoader.ImageLoadTask(url, callback);
        task.execute();
    }

    /**
     * Image load task.
     *
     */
    public class ImageLoadTask extends AsyncTask<Void, Integer, Bitmap> {


        private String mUrl;
        private LoadCallBack mCallBack;

        public ImageLoadTask(String mUrl, LoadCallBack callBack) {
            this.mUrl = mUrl;
            this.mCallBack = callBack;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // A url that is not a number, such as "abc", throws NumberFormatException, which
                // is caught below, and the callback gets null.
                int resourceId = Integer.parseInt(mUrl);
                // Setting the decoder first lets getBestOptions read this resource's bounds before
                // the full decode.
                mBitmapOptimizer.setDecoder(new ResBitmapDecoder(mContext, resourceId));
                BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
                return BitmapFactory.decodeResource(mContext.getResources(), resourceId, options);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Only non-null bitmaps are cached; null is still passed to the callback.
            if (bitmap != null) {
                mImageCache.saveBitmap(mUrl, bitmap);
            }

            mCallBack.onFinish(bitmap);
        }
    }
}
