/*
 * Decodes downloaded image bytes with options from the shared optimizer, caches the bitmap under
 * its URL and reports it to the callback.
 */
package com.tencent.easyearn.poi.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.poi.common.image.decoder.ByteBitmapDecoder;

/**
 * 网络图片加载器
 */
public class NetImageLoader extends AbsImageLoader {

    /**
     * 解码下载得到的图片数据, 缓存并回调结果
     */
    final void decodeAndDeliver(String url, byte[] data, LoadCallBack callBack) {
        Bitmap bitmap;
        try {
            optimizer.setDecoder(new ByteBitmapDecoder(data));
            BitmapFactory.Options options = optimizer.createOptions();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            imageCache.put(url, bitmap);
            callBack.onBitmapLoaded(bitmap);
        } catch (Exception e) {
            // On any exception or out-of-memory error, the whole cache is emptied, not just this
            // URL's entry, before null is reported.
            imageCache.clear();
            callBack.onBitmapLoaded(null);
        } catch (OutOfMemoryError error) {
            imageCache.clear();
            callBack.onBitmapLoaded(null);
        }
    }
}
