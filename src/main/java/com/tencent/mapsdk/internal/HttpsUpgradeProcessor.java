package com.tencent.mapsdk.internal;

import com.tencent.map.tools.net.NetRequest;
import com.tencent.map.tools.net.processor.RequestProcessor;

/**
 * 将HTTP链接升级为HTTPS
 */
public final class HttpsUpgradeProcessor implements RequestProcessor {

    /**
     * 是否强制使用HTTPS协议
     */
    private final boolean forceHttps;

    private HttpsUpgradeProcessor(boolean forceHttps) {
        this.forceHttps = forceHttps;
    }

    /**
     * With false, the processor leaves every URL unchanged.
     */
    public static HttpsUpgradeProcessor create(boolean forceHttps) {
        return new HttpsUpgradeProcessor(forceHttps);
    }

    @Override
    public final void onRequest(NetRequest request) {
        if (forceHttps) {
            String noHttpsUrl = request.url;
            if (noHttpsUrl.startsWith("http://")) {
                // replaceFirst takes a regex, but this pattern has no special characters, so only
                // the leading scheme changes.
                String forceHttpsUrl = noHttpsUrl.replaceFirst("http://", "https://");
                request.url = forceHttpsUrl;
            }
        }
    }

}
