/*
 * Loads a bitmap from an Android resource whose integer id arrives as a decimal string. After a
 * cache miss, an AsyncTask parses the string, points the shared BitmapOptimizer at the resource
 * and decodes with the options it returns. On the main thread it caches a non-null result under
 * the string and calls back. A string that is not a number, or a decode error, gives null.
 */
package com.tencent.easyearn.streetbasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.streetbasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.streetbasev2.widget.image.decoder.ResBitmapDecoder;

public class ResImageLoader extends AbsImageLoader {

    public ResImageLoader(Context context) {
        super(context);
    }

    public ResImageLoader(Context context, BitmapOptimizer bitmapOptimizer) {
        super(context, bitmapOptimizer);
    }

    @Override
    public void load(String url, LoadCallBack callBack) {
        if (loadFromCache(url, callBack)) {
            return;
        }

        new ImageLoadTask(url, callBack).execute();
    }

    public class ImageLoadTask extends AsyncTask<Void, Integer, Bitmap> {
        private String mUrl;
        private LoadCallBack mCallBack;

        public ImageLoadTask(String url, LoadCallBack callBack) {
            mUrl = url;
            mCallBack = callBack;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // The string is both the cache key and the resource id: "123" becomes id 123,
                // while "abc" throws NumberFormatException, which the catch turns into a null
                // result.
                int resid = Integer.parseInt(mUrl);
                mBitmapOptimizer.setDecoder(new ResBitmapDecoder(mContext, resid));
                BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
                return BitmapFactory.decodeResource(mContext.getResources(), resid, options);

            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Null results are not cached, so a later load retries.
            if (bitmap != null) {
                mImageCache.saveBitmap(mUrl, bitmap);
            }
            mCallBack.onFinish(bitmap);
        }
    }
}
