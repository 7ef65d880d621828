/*
 * Keeps one lazily created COS client and one main-thread Handler behind a holder-class singleton,
 * so the instance is built the first time either getter is called. getCosClient configures the
 * endpoint and app id once and then reuses that client. getMainHandler lets upload callbacks hand
 * results back to the UI thread.
 */
package com.tencent.easyearn.route.logic.upload;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.easyearn.common.logic.ContextHolder;

public class COSFactory
{
    private Handler mainHandler;
    private COSClient cosClient;
    /**
     * Read by uploaders when building put requests; public and non-final, so callers can change
     * them, but appId only counts before the client is first built.
     */
    public static String bucketName = "ishare";
    public static String appId      = "YOUR_COS_APP_ID";

    /**
     * Initialization-on-demand holder: the JVM creates the instance when Holder is first touched.
     */
    private static class Holder
    {
        static COSFactory instance = new COSFactory();
    }

    public static COSClient getCosClient()
    {
        // Built once; later calls return the same client, so config or appId changes after the
        // first call have no effect.
        if (Holder.instance.cosClient == null)
        {
            // 配置
            COSClientConfig config = new COSClientConfig();
            config.setEndPoint(COSEndPoint.COS_SH);
            Holder.instance.cosClient = new COSClient(ContextHolder.getAppContext(), appId, config, "qcloud_demo");
        }
        return Holder.instance.cosClient;
    }

    public static Handler getMainHandler()
    {
        if (Holder.instance.mainHandler == null)
        {
            Holder.instance.mainHandler = new Handler(Looper.getMainLooper());
        }
        return Holder.instance.mainHandler;
    }

}
