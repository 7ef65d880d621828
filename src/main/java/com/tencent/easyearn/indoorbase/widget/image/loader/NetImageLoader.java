/*
 * Loads an image from a URL. A cache hit is delivered at once; otherwise the bytes are fetched
 * asynchronously through OKHttpUtils, decoded with the optimizer's options and cached. A missing
 * network, a null body, a request failure or a decode error each report null to the callback.
 */
package com.tencent.easyearn.indoorbase.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.indoorbase.widget.image.BitmapOptimizer;
import com.tencent.easyearn.indoorbase.widget.image.decoder.ByteBitmapDecoder;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.ByteResultCallBack;

/**
 * 网络图片加载器
 *
 */

public class NetImageLoader extends AbsImageLoader {

    /**
     * Net client to request.
     */
    private OKHttpUtils mNetClient;

    /**
     * Constructor to init http client.
     *
     * @param context Context to load resource
     */
    public NetImageLoader(Context context) {
        super(context);
        mNetClient = new OKHttpUtils();
    }

    /**
     * Constructor to init http client.
     *
     * @param context Context to load resource
     */
    public NetImageLoader(Context context, BitmapOptimizer optimizer) {
        super(context, optimizer);
        mNetClient = new OKHttpUtils();
    }

    @Override
    public void load(final String mUrl, final LoadCallBack callBack) {
        // A cached bitmap is delivered synchronously and no request is made.
        if (loadFromCache(mUrl, callBack)) {
            return;
        }

        mNetClient.getAsync(mUrl, new ByteResultCallBack<byte[]>(mContext) {
            @Override
            public boolean onStart() {
                // With no network the callback gets null here and onStart returns false; otherwise
                // it returns true.
                if (NetworkUtil.isNetworkAvailable()) {
                    return true;
                } else {
                    callBack.onFinish(null);
                    return false;
                }
            }

            @Override
            public void onSuccess(byte[] result) {
                if (result == null) {
                    callBack.onFinish(null);
                } else {
                    setImageByte(mUrl, result, callBack);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callBack.onFinish(null);
            }
        });
    }

    /**
     * @param result net data to set on image
     */
    private void setImageByte(String url, byte[] result, LoadCallBack callBack) {
        try {
            // The decoder must be set before getBestOptions, which reads the bounds through
            // whichever decoder the optimizer last received.
            mBitmapOptimizer.setDecoder(new ByteBitmapDecoder(result));
            BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
            // Decodes with the sample size and config computed from these same bytes.
            Bitmap sourceLoadBitmap = BitmapFactory.decodeByteArray(result, 0, result.length, options);
            mImageCache.saveBitmap(url, sourceLoadBitmap);
            callBack.onFinish(sourceLoadBitmap);
        }  catch (Exception | OutOfMemoryError e) {
            // Any exception or OutOfMemoryError clears the whole image cache, not only this url,
            // before reporting null.
            mImageCache.clearCache();
            callBack.onFinish(null);
        }
    }
}
