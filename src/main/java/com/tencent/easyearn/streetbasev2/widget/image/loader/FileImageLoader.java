/*
 * Loads a bitmap from a local file path: first the shared cache, then a check that the file
 * exists, then a background AsyncTask that asks the BitmapOptimizer for decode options and decodes
 * the file. On the main thread the task stores a non-null bitmap in the cache under the path and
 * then calls the callback. An exception or out-of-memory error during decoding yields null.
 */
package com.tencent.easyearn.streetbasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.streetbasev2.widget.image.decoder.FileBitmapDecoder;

public class FileImageLoader extends AbsImageLoader {

    public FileImageLoader(Context context) {
        super(context);
    }

    public FileImageLoader(Context context, BitmapOptimizer bitmapOptimizer) {
        super(context, bitmapOptimizer);
    }

    @Override
    public void load(final String filePath, final LoadCallBack callBack) {
        if (loadFromCache(filePath, callBack)) {
            return;
        }
        // A missing file finishes at once with a null bitmap.
        if (!FileUtils.checkFileExist(filePath)) {
            callBack.onFinish(null);
            return;
        }
        new ImageLoadTask(filePath, callBack).execute();
    }

    /**
     * The path is both the decode source and the cache key.
     */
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
                // Points the optimizer, which this loader's tasks share, at this file before
                // asking it for options.
                mBitmapOptimizer.setDecoder(new FileBitmapDecoder(mUrl));

                BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
                return BitmapFactory.decodeFile(mUrl, options);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Null results are not cached, so a later load of the same path tries the decode
            // again.
            if (bitmap != null) {
                mImageCache.saveBitmap(mUrl, bitmap);
            }
            mCallBack.onFinish(bitmap);
        }
    }
}
