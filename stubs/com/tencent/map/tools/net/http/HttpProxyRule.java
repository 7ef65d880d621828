// Stand-in for the Tencent map SDK tools' HttpProxyRule: which urls go through a proxy host. Written from its callers.
package com.tencent.map.tools.net.http;

public interface HttpProxyRule {
    boolean match(String url);

    String replaceHost(String url);
}
