/*
 * Loads a bitmap from a local file path on a background thread, with decode options taken from the
 * shared optimizer. The task then caches the bitmap under its path and passes it to the callback
 * on the main thread.
 */
package com.tencent.easyearn.poi.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.easyearn.poi.common.image.decoder.FileBitmapDecoder;

/**
 * 本地文件图片加载器
 */
public class FileImageLoader extends AbsImageLoader {

    /**
     * 从本地文件加载图片
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        FileImageLoader loader;

        private String path;

        private LoadCallBack callBack;

        public ImageLoadTask(String path, LoadCallBack callBack) {
            // Captures the enclosing loader so the task can reach its optimizer and image cache.
            this.loader = FileImageLoader.this;
            this.path = path;
            this.callBack = callBack;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            // Any exception or OutOfMemoryError while decoding is swallowed, leaving the returned
            // bitmap null.
            try {
                loader.optimizer.setDecoder(new FileBitmapDecoder(path));
                BitmapFactory.Options options = loader.optimizer.createOptions();
                bitmap = BitmapFactory.decodeFile(path, options);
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
                // Only non-null bitmaps are cached, but the callback still runs with null so the
                // caller learns the load failed.
                loader.imageCache.put(path, bitmap);
            }
            callBack.onBitmapLoaded(bitmap);
        }
    }
}
