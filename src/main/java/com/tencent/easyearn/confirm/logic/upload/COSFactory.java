/*
 * Keeps one COS client and one main-thread Handler for uploads, each created on first request and
 * stored on a singleton held by the Holder class. The client uses the COS_SH endpoint with eight
 * threads and eight connections. The handler lets upload callbacks post their results to the main
 * thread.
 */
package com.tencent.easyearn.confirm.logic.upload;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.easyearn.common.logic.ContextHolder;

public class COSFactory {
    private COSClient client;
    private Handler handler;
    public static String appId = "YOUR_COS_APP_ID";
    /**
     * Bucket name that LogUploader sets on every put request.
     */
    public static String bucket = "ishare";

    public static COSClient getClient() {
        if (Holder.instance.client == null) {
            COSClientConfig config = new COSClientConfig();
            COSEndPoint regionEnum = COSEndPoint.COS_SH;
            config.setThreadPoolSize(8);
            config.setMaxConnectionsCount(8);
            config.setEndPoint(regionEnum);
            Holder.instance.client = new COSClient(ContextHolder.getAppContext(), appId, config, "qcloud_demo");
        }
        return Holder.instance.client;
    }

    public static Handler getHandler() {
        if (Holder.instance.handler == null) {
            Holder.instance.handler = new Handler(Looper.getMainLooper());
        }
        return Holder.instance.handler;
    }

    private static class Holder {
        static COSFactory instance = new COSFactory();
    }
}
