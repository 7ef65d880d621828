/*
 * Loads a bitmap from a file path. A cache hit or a missing file finishes at once. Otherwise an
 * AsyncTask decodes the file off the UI thread with options from the optimizer, then, back on the
 * UI thread, caches any result under the path before calling back.
 */
package com.tencent.easyearn.poibasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.poibasev2.utils.FileUtils;
import com.tencent.easyearn.poibasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.poibasev2.widget.image.decoder.FileBitmapDecoder;

public class FileImageLoader extends AbsImageLoader
{
    public FileImageLoader (Context context)
    {
        super(context);
    }

    public FileImageLoader (Context context, BitmapOptimizer optimizer)
    {
        super(context, optimizer);
    }

    @Override
    public void load (String path, LoadCallBack callBack)
    {
        if (loadFromCache(path, callBack))
        {
            return;
        }
        // A missing file finishes at once with a null bitmap.
        boolean checkFileExist = FileUtils.checkFileExist(path);
        if (!checkFileExist)
        {
            callBack.onFinish(null);
            return;
        }
        new ImageLoadTask(path, callBack).execute();
    }


    public class ImageLoadTask extends AsyncTask<Void, Integer, Bitmap>
    {
        private String mUrl;
        private LoadCallBack mCallBack;

        public ImageLoadTask (String url, LoadCallBack callBack)
        {
            this.mUrl = url;
            this.mCallBack = callBack;
        }

        @Override
        protected Bitmap doInBackground (Void... voids)
        {
            Bitmap bitmap = null;
            try
            {
                // The decoder must be set before getBestOptions, which reads the file's bounds
                // through it; the file is then read a second time for the pixels.
                mBitmapOptimizer.setDecoder(new FileBitmapDecoder(mUrl));
                BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
                bitmap = BitmapFactory.decodeFile(mUrl, options);
            } catch (Exception | OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute (Bitmap bitmap)
        {
            // Only a non-null bitmap is cached, so a failed load is attempted again on the next
            // call.
            if(bitmap!=null)
            {
                mImageCache.saveBitmap(mUrl, bitmap);
            }
            mCallBack.onFinish(bitmap);
        }
    }
}
