/*
 * Loads a bitmap from an app resource on a background thread, with the resource id carried as a
 * string. The task takes decode options from the shared optimizer, then caches the bitmap under
 * that same string and reports it to the callback on the main thread.
 */
package com.tencent.easyearn.poi.common.image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.poi.common.image.decoder.ResBitmapDecoder;

public class ResImageLoader extends AbsImageLoader {


    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        ResImageLoader loader;

        private String resourceId;

        private LoadCallBack callBack;

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                // The string id is parsed here and also reused unchanged as the cache key. A
                // non-numeric value throws NumberFormatException, which the catch below turns into
                // a null result.
                int id = Integer.parseInt(resourceId);
                loader.optimizer.setDecoder(new ResBitmapDecoder(loader.context, id));

                BitmapFactory.Options options = loader.optimizer.createOptions();
                Resources resources = loader.context.getResources();
                bitmap = BitmapFactory.decodeResource(resources, id, options);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }

        protected void deliverResult(Bitmap bitmap) {
            if (bitmap != null) {
                // Null results are not cached, but the callback always receives the result, null
                // included.
                loader.imageCache.put(resourceId, bitmap);
            }
            callBack.onBitmapLoaded(bitmap);
        }
    }
}
