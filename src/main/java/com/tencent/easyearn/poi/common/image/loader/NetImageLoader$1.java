/*
 * Handles the downloaded bytes for one image and passes them to the net loader for decoding and
 * delivery. The callback gets null when the network is unavailable at start, the request fails, or
 * no data arrives.
 */
package com.tencent.easyearn.poi.common.image.loader;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.network.callback.ByteResultCallBack;

/**
 * 从网络上下载图片byte数组的回调, 然后处理
 */
class NetImageLoader$1 extends ByteResultCallBack<byte[]> {
    /**
     * Key under which the decoded bitmap is cached, passed through unchanged to decodeAndDeliver.
     */
    String key ;
    LoadCallBack callBack;
    NetImageLoader loader;
    public void onBytesLoaded(byte[] data) {
        if (data == null) {
            callBack.onBitmapLoaded(null);
        } else {
            loader.decodeAndDeliver(key, data, callBack);
        }
    }
    @Override
    public boolean onStart() {
        if (NetworkUtil.isNetworkAvailable())
            return true;
        else {
            callBack.onBitmapLoaded(null);
            return false;
        }
    }
    @Override
    public void onFailure(int errorCode, String message) {
        callBack.onBitmapLoaded(null);
    }
    @Override
    public void onSuccess(byte[] result) {
        onBytesLoaded((byte[]) result);
    }
    protected NetImageLoader$1() {
        super(null);
    }
}
