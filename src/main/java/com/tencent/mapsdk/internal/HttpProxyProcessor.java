/*
 * A request processor that routes requests through host-replacing proxy rules. For each request it
 * tests the URL against the rule list; when any rule matches, it builds an HTTP proxy from the
 * host and port of the rewritten URL and stores it on the request, together with that URL. The
 * rule list is kept by reference as given, and debug is always false.
 */
package com.tencent.mapsdk.internal;

import android.net.Uri;

import com.tencent.map.tools.net.NetRequest;
import com.tencent.map.tools.net.http.HttpProxy;
import com.tencent.map.tools.net.http.HttpProxyRule;
import com.tencent.map.tools.net.processor.RequestProcessor;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * 根据代理规则为请求设置HTTP代理
 */
public final class HttpProxyProcessor implements RequestProcessor {

    /**
     * 代理规则
     */
    private final List<HttpProxyRule> rules;
    /**
     * enable debug
     */
    private final boolean debug;

    private HttpProxyProcessor(List<HttpProxyRule> rules) {
        this.rules = rules;
        debug = false;
    }

    private static HttpProxyProcessor createInstance(List<HttpProxyRule> rules) {
        return create(rules);
    }

    public static HttpProxyProcessor create(List<HttpProxyRule> rules) {
        return new HttpProxyProcessor(rules);
    }

    @Override
    public final void onRequest(NetRequest request) {
        String origUrl = request.url;

        // Always assigns request.proxy, so any proxy set earlier becomes null when no rule
        // matches.
        HttpProxy httpProxy = buildProxy(origUrl, debug);
        request.proxy = httpProxy;
    }

    private HttpProxy buildProxy(String origUrl, boolean debug) {

        HttpProxy httpProxy = null;
        if (rules != null && !rules.isEmpty()) {
            String host = "";
            String proxyUrl = origUrl;
            boolean isProxied = false;
            // Each rule is tested against the original URL, not the previous rewrite, and each
            // match overwrites proxyUrl, so the last matching rule wins.
            for (int j = 0; j < rules.size(); j++) {
                HttpProxyRule rule = rules.get(j);
                if (rule.match(origUrl)) {
                    proxyUrl = rule.replaceHost(origUrl);
                    isProxied = true;
                }
            }

            if (isProxied) {
                Uri parse = Uri.parse(proxyUrl);
                host = parse.getHost();
                int port = parse.getPort();
                // getPort() is -1 when the URL names no port; https then uses 443 and any other
                // scheme uses 80.
                if (port < 0 || port > 65535) {
                    port = "https".equals(parse.getScheme()) ? 443 : 80;
                }

                // The host-name constructor tries to resolve the name here, and it throws
                // IllegalArgumentException if getHost() returned null.
                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, socketAddress);

                // The HttpProxy carries both the proxy address and the rewritten URL.
                httpProxy = new HttpProxy(proxy, proxyUrl, debug);
            }
        }

        return httpProxy;
    }

}
