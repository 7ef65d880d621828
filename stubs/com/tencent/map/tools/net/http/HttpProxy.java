// Stand-in for the Tencent map SDK tools' HttpProxy: the proxy and rewritten url a request goes through. Written from its callers.
package com.tencent.map.tools.net.http;

import java.net.Proxy;

public class HttpProxy {
    public final Proxy proxy;
    public final String url;
    public final boolean debug;

    public HttpProxy(Proxy proxy, String url, boolean debug) {
        this.proxy = proxy;
        this.url = url;
        this.debug = debug;
    }
}
