package com.tencent.easyearn.indoorbase.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorbase.widget.image.BitmapOptimizer;
import com.tencent.easyearn.indoorbase.widget.image.decoder.FileBitmapDecoder;

/**
 * Loader to load image from file.
 *
 */

public class FileImageLoader extends AbsImageLoader {

    /**
     * Constructor.
     *
     * @param context  The context to load resource.
     */
    public FileImageLoader(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context  The context to load resource.
     * @param optimizer  The image optimizer to set options.
     */
    public FileImageLoader(Context context, BitmapOptimizer optimizer) {
        super(context, optimizer);
    }

    @Override
    public void load(String url, LoadCallBack callBack) {
        if (loadFromCache(url, callBack)) {
            return;
        }

        // A missing file finishes at once with a null bitmap.
        if (!FileUtils.checkFileExist(url)) {
            callBack.onFinish(null);
            return;
        }

        ImageLoadTask task = new ImageLoadTask(url, callBack);
        task.execute();
    }

    /**
     * Image load task.
     *
     */
    public class ImageLoadTask extends AsyncTask<Void, Integer, Bitmap> {

        /**
         * File path to load bitmap.
         */
        private String mUrl;

        /**
         * Callback when load complete.
         */
        private LoadCallBack mCallBack;

        /**
         * Task to load the bitmap from the file.
         *
         * @param url File path to load
         * @param callBack Call back when load complete
         */
        public ImageLoadTask(String url, LoadCallBack callBack) {
            this.mUrl = url;
            this.mCallBack = callBack;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // This optimizer is shared by the loaders built with it. Setting the decoder here
                // and reading options next are not atomic, so parallel tasks can use each other's
                // decoder.
                mBitmapOptimizer.setDecoder(new FileBitmapDecoder(mUrl));
                BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
                return BitmapFactory.decodeFile(mUrl, options);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Only successful decodes are cached, so a failed path is tried again on the next
            // load.
            if (bitmap != null) {
                mImageCache.saveBitmap(mUrl, bitmap);
            }

            // This runs on the main thread and is called even for null, so the callback must
            // handle a failed load.
            mCallBack.onFinish(bitmap);
        }
    }
}
