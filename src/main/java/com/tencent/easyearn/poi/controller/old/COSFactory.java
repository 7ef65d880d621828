/*
 * Lazily builds and hands out one shared COS client and one main-thread Handler, both stored on a
 * single instance held by the nested Holder class. The client is set up for the Shanghai endpoint
 * with acceleration turned on, using the application context from ContextHolder and the static
 * appId.
 */
package com.tencent.easyearn.poi.controller.old;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.easyearn.common.logic.ContextHolder;

public class COSFactory {

    private Handler mainHandler;
    public static String appId = "YOUR_COS_APP_ID";
    public static String bucket = "ishare";
    private COSClient cosClient;

    /**
     * The client is created on the first call and reused afterwards, so changing appId after that
     * first call has no effect.
     */
    public static COSClient getCosClient() {
        if(Holder.instance.cosClient == null) {

            COSClientConfig config = new COSClientConfig();
            config.setEndPoint(COSEndPoint.COS_SH);
            config.setAccelerateOpen(true);

            Holder.instance.cosClient = new COSClient(ContextHolder.getAppContext(), appId, config, "qcloud_demo");
        }
        return Holder.instance.cosClient;
    }

    public static Handler getMainHandler() {
        if(Holder.instance.mainHandler == null) {
            Holder.instance.mainHandler = new Handler(Looper.getMainLooper());
        }
        return Holder.instance.mainHandler;
    }

    private static class Holder {
        /**
         * The JVM creates this when Holder is first touched, which happens on the first call to
         * either getter.
         */
        static COSFactory instance = new COSFactory();
    }

}
