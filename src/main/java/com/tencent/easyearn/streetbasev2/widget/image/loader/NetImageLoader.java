/*
 * Loads a bitmap from a URL: a cache hit returns at once, otherwise an asynchronous HTTP GET
 * fetches the bytes. The bytes are decoded with options from the shared BitmapOptimizer, saved in
 * the cache under the URL and handed to the callback. Having no network, a null body, an HTTP
 * failure, or a decode error or out-of-memory error each end with onFinish(null).
 */
package com.tencent.easyearn.streetbasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.ByteResultCallBack;
import com.tencent.easyearn.streetbasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.streetbasev2.widget.image.decoder.ByteBitmapDecoder;

public class NetImageLoader extends AbsImageLoader {

    private OKHttpUtils mNetClient = new OKHttpUtils();

    public NetImageLoader(Context context) {
        super(context);
    }

    public NetImageLoader(Context context, BitmapOptimizer bitmapOptimizer) {
        super(context, bitmapOptimizer);
    }

    @Override
    public void load(final String url, final LoadCallBack callBack) {

        if (loadFromCache(url, callBack)) {
            return;
        }

        mNetClient.getAsync(url, new ByteResultCallBack<byte[]>(mContext) {
            @Override
            public boolean onStart() {
                // When offline, null goes to the callback here and false goes back to the HTTP
                // helper.
                if (!NetworkUtil.isNetworkAvailable()) {
                    callBack.onFinish(null);
                    return false;
                }
                return true;
            }

            @Override
            public void onSuccess(byte[] data) {
                // A null body counts as a failure and never reaches the decoder.
                if (data == null) {
                    callBack.onFinish(null);
                    return;
                }

                setImageByte(url, data, callBack);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFinish(null);
            }
        });
    }

    /**
     * Decodes the downloaded bytes, first pointing the shared optimizer at them so its options
     * come from this image.
     */
    private void setImageByte(String url, byte[] data, LoadCallBack callBack) {
        try {
            // 开始尝试转换byte为bitmap
            mBitmapOptimizer.setDecoder(new ByteBitmapDecoder(data));
            BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            mImageCache.saveBitmap(url, bitmap);
            callBack.onFinish(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            // After a decode error or out-of-memory, the whole shared cache is emptied, which
            // frees memory for every loader, and only then is null reported.
            mImageCache.clearCache();
            callBack.onFinish(null);
        }
    }
}
