/*
 * Loads a bitmap from a URL. After a cache miss it fetches the bytes asynchronously with
 * OKHttpUtils, decodes them with options from the optimizer, caches the result under the URL and
 * reports it. No network, a null body, a request failure and a decode error each report null.
 */
package com.tencent.easyearn.poibasev2.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.ByteResultCallBack;
import com.tencent.easyearn.poibasev2.widget.image.BitmapOptimizer;
import com.tencent.easyearn.poibasev2.widget.image.decoder.ByteBitmapDecoder;

public class NetImageLoader extends AbsImageLoader
{
    private OKHttpUtils mNetClient = new OKHttpUtils();

    public NetImageLoader (Context context)
    {
        super(context);
    }

    public NetImageLoader (Context context, BitmapOptimizer optimizer)
    {
        super(context, optimizer);
    }

    @Override
    public void load (final String url, final LoadCallBack callBack)
    {
        if (loadFromCache(url, callBack))
        {
            return;
        }

        mNetClient.getAsync(url, new ByteResultCallBack<byte[]>(mContext)
        {
            @Override
            public boolean onStart ()
            {
                // Without a network the load ends here with a null result, and false is handed
                // back to ByteResultCallBack.
                if (NetworkUtil.isNetworkAvailable())
                {
                    return true;
                }
                callBack.onFinish(null);
                return false;
            }

            @Override
            public void onSuccess (byte[] bytes)
            {
                if (bytes == null)
                {
                    callBack.onFinish(null);
                    return;
                }
                setImageByte(url, bytes, callBack);
            }

            @Override
            public void onFailure (int i, String s)
            {
                callBack.onFinish(null);
            }
        });
    }


    private void setImageByte (String url, byte[] bytes, LoadCallBack callBack)
    {
        try
        {
            // The decoder is set first so that getBestOptions can read the image bounds from the
            // same bytes before the full decode.
            mBitmapOptimizer.setDecoder(new ByteBitmapDecoder(bytes));
            BitmapFactory.Options options = mBitmapOptimizer.getBestOptions();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            mImageCache.saveBitmap(url, bitmap);
            callBack.onFinish(bitmap);
        } catch (Exception | OutOfMemoryError e)
        {
            // On an exception or OutOfMemoryError the whole shared cache is asked to clear, not
            // just this entry, and null is reported.
            mImageCache.clearCache();
            callBack.onFinish(null);
        }
    }
}
