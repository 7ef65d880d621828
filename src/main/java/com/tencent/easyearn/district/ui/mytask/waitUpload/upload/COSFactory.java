/*
 * Lazily builds and shares one COS client and one main-thread Handler. Uploaders use the client to
 * send requests and the Handler to post results back to the UI thread.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.easyearn.common.logic.ContextHolder;

public class COSFactory
{
    private Handler handler;
    public static String appId  = "YOUR_COS_APP_ID";
    public static String bucket = "ishare";
    private COSClient client;

    private static class Holder {
        static COSFactory instance = new COSFactory();
    }

    /**
     * The first call builds a client for the Shanghai endpoint over HTTPS with 8 threads and 8
     * connections. Later calls reuse it, so changing appId afterwards has no effect.
     */
    public static COSClient getClient()
    {
        if (Holder.instance.client == null)
        {
            COSClientConfig config = new COSClientConfig();
            COSEndPoint endPoint = COSEndPoint.COS_SH;

            config.setThreadPoolSize(8);
            config.setMaxConnectionsCount(8);

            config.setEndPoint(endPoint);
            config.setHttpProtocol("https");

            Holder.instance.client = new COSClient(ContextHolder.getAppContext(), appId, config, "qcloud_demo");
        }

        return Holder.instance.client;
    }

    public static Handler getHandler()
    {
        if (Holder.instance.handler == null) {
            // Bound to the main looper, so posted Runnables run on the UI thread whichever thread
            // posts them.
            Holder.instance.handler = new Handler(Looper.getMainLooper());
        }
        return Holder.instance.handler;
    }
}
