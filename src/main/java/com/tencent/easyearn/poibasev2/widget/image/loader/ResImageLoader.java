/*
 * Loads a bitmap from an app resource whose id is passed as a decimal string. It decodes the
 * resource in an AsyncTask with options from the optimizer and caches any result under that
 * string.
 */
package com.tencent.easyearn.poibasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.poibasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.poibasev2.widget.image.decoder.ResBitmapDecoder;

public class ResImageLoader extends AbsImageLoader
{
    public ResImageLoader (Context context)
    {
        super(context);
    }

    public ResImageLoader (Context context, BitmapOptimizer optimizer)
    {
        super(context, optimizer);
    }

    @Override
    public void load (String url, LoadCallBack callBack)
    {
        if (loadFromCache(url, callBack))
        {
            return;
        }

        // Unlike FileImageLoader, there is no existence check; a bad id ends as a null result from
        // the task.
        new ImageLoadTask(url, callBack).execute();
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
                // A non-numeric string throws NumberFormatException, which is caught below, so the
                // callback gets null; "123" parses but "logo" does not.
                int resId = Integer.parseInt(mUrl);
                ResBitmapDecoder decoder = new ResBitmapDecoder(mContext, resId);
                mBitmapOptimizer.setDecoder(decoder);
                BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId, options);
            } catch (Exception | OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute (Bitmap bitmap)
        {
            // A null bitmap is not cached, so the next load tries the resource again.
            if (bitmap != null)
            {
                mImageCache.saveBitmap(mUrl, bitmap);
            }
            mCallBack.onFinish(bitmap);
        }
    }
}
