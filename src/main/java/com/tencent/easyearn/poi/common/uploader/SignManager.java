/*
 * Holds the signature used for the older POI module's uploads and picture URLs, in static fields
 * shared by every instance. Each instance wraps the app's upload.sign.SignManager. requestSign
 * asks it to load, and its success callback copies the new signature into sign and signature
 * before telling the prepare callback.
 */
package com.tencent.easyearn.poi.common.uploader;

import android.content.Context;
import android.text.TextUtils;

/**
 * The older POI module's upload and download signature: fetched once (init, requestSign) and
 * kept in sign and signature for every uploader, downloader and picture URL; the callback set
 * with setPrepareCallBack hears when it is ready or could not be had. The signature comes from
 * the app's cloud-storage signature service (upload.sign.SignManager).
 */
public class SignManager {

    /** The signature appended to picture URLs ("?sign=") and given to uploads. */
    public static String sign;
    /** The same signature, under the name the image loader reads. */
    public static String signature;

    /**
     * Told when the signature is ready; onPrepareFailed and onFailed both hear a failure.
     */
    public static abstract class PrepareCallBack {
        public abstract void onPrepared();

        public void onPrepareFailed() {
        }

        public void onFailed() {
        }
    }

    private final com.tencent.easyearn.upload.sign.SignManager loader;
    /**
     * One callback per instance: setting another replaces it, and with none set a result is only
     * stored.
     */
    private PrepareCallBack prepareCallBack;

    public SignManager(Context context) {
        loader = new com.tencent.easyearn.upload.sign.SignManager(context);
        loader.setCallBack(new com.tencent.easyearn.upload.sign.SignManager.GetSignCallBack() {
            @Override
            public void onSuccess() {
                // Stored before onPrepared runs, so the callback already sees isPrepared as true.
                sign = com.tencent.easyearn.upload.sign.SignManager.sSignature;
                signature = sign;
                if (prepareCallBack != null) {
                    prepareCallBack.onPrepared();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (prepareCallBack != null) {
                    // Both failure hooks are called in this order, so a subclass may override
                    // either one.
                    prepareCallBack.onPrepareFailed();
                    prepareCallBack.onFailed();
                }
            }
        });
    }

    public static boolean isPrepared() {
        // Nothing in this class clears sign, so once this is true it stays true.
        return !TextUtils.isEmpty(sign);
    }

    public void setPrepareCallBack(PrepareCallBack callBack) {
        prepareCallBack = callBack;
    }

    /** Fetches the signature at start-up. */
    public void init() {
        requestSign();
    }

    public void requestSign() {
        loader.loadSign();
    }
}
