// Stand-in for the Tencent map SDK tools' NetRequest: a request as the processors see it. Written from its callers.
package com.tencent.map.tools.net;

import com.tencent.map.tools.net.http.HttpProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NetRequest {
    public enum NetMethod {
        GET,
        POST
    }

    private static final AtomicInteger sNextId = new AtomicInteger();

    public final int mRequestId = sNextId.incrementAndGet();
    public NetMethod mNetMethod = NetMethod.GET;
    public String url;
    public byte[] postData;
    public final Map<String, String> mapHeaders = new LinkedHashMap<>();
    public HttpProxy proxy;
    /** Response headers the caller wants read back. */
    public final List<String> respHeaders = new ArrayList<>();

    public NetRequest(NetMethod method, String url) {
        this.mNetMethod = method;
        this.url = url;
    }

    public void setRespHeaders(String... names) {
        for (String n : names) {
            if (n != null && !respHeaders.contains(n)) {
                respHeaders.add(n);
            }
        }
    }

    @Override
    public String toString() {
        return mNetMethod + " " + url + " headers=" + mapHeaders + (postData == null ? "" : " body=" + postData.length + "B");
    }
}
