/*
 * Logs each request and each response under the TNT tag when constructed with logging on; the
 * request id in both lines pairs a response with its request. With logging off, both callbacks do
 * nothing.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.net.NetRequest;
import com.tencent.map.tools.net.NetResponse;
import com.tencent.map.tools.net.processor.RequestProcessor;
import com.tencent.map.tools.net.processor.ResponseProcessor;

/**
 * 打印请求和相应内容
 */
public final class NetLogProcessor implements RequestProcessor, ResponseProcessor {

    private final boolean logEnabled;

    public NetLogProcessor(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public final void onRequest(NetRequest request) {
        if (logEnabled) {
            // Calls name() on mNetMethod, so a request with no method set throws
            // NullPointerException here.
            LogUtil.log("TNT", "REQ[" + request.mRequestId + "][" + request.mNetMethod.name() + "]: " + request.toString());
        }
    }

    @Override
    public final void onResponse(NetResponse response) {
        if (logEnabled) {
            LogUtil.log("TNT", "RESP[" + response.mRequestId + "]: " + response.toHumanString());
        }
    }
}
