// Stand-in for the TAF runtime's ServantProxy. Written from its callers: the generated
// iShare*PrxHelper classes extend it and call taf_invoke(func, buffer, context, status),
// taf_invokeAsync(callback, func, buffer, context, status) and taf_hash(code).
//
// A call is sent as an HTTP POST of a UniPacket (servant name, function name, request id, and the
// JCE argument bytes under "request") to the address in the system property "easyearn.server"
// (the app's one server setting; unset, it is http://127.0.0.1:18080); the reply is a UniPacket
// whose "" entry is the call's return code (non-zero = failure) and whose "respond" entry holds the
// reply's JCE bytes.
package com.qq.taf.proxy;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.ResponsePacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ServantProxy {
    /** The app's one server setting (see ApiConfig): the proxies post to it. */
    static final String URL_PROPERTY = "easyearn.server";
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger(1);

    private int hashCode;

    /** Sets the routing hash of later calls (sent to the server as context "hash"). */
    public ServantProxy taf_hash(int code) {
        this.hashCode = code;
        return this;
    }

    /** "iShareLogicServerPrxHelper" -> "isharelogicserver". */
    private String servantName() {
        String name = getClass().getSimpleName();
        if (name.endsWith("PrxHelper")) {
            name = name.substring(0, name.length() - "PrxHelper".length());
        }
        return name.toLowerCase();
    }

    /** Sends one call and returns the reply's JCE bytes; throws if it fails. */
    protected byte[] taf_invoke(String funcName, byte[] buffer, Map context, Map status) {
        ResponsePacket response = send(funcName, buffer, context);
        if (response.iRet != 0) {
            throw new RuntimeException("call " + funcName + " failed: " + response.iRet);
        }
        return response.sBuffer;
    }

    /** Sends one call on a new thread and hands the reply to callback._onDispatch. */
    protected void taf_invokeAsync(final ServantProxyCallback callback, final String funcName,
                                   final byte[] buffer, final Map context, Map status) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ResponsePacket response = send(funcName, buffer, context);
                if (callback != null) {
                    callback._onDispatch(funcName, response);
                }
            }
        }, "taf-" + funcName);
        t.start();
    }

    @SuppressWarnings("unchecked")
    private ResponsePacket send(String funcName, byte[] buffer, Map context) {
        String url = System.getProperty(URL_PROPERTY, "http://127.0.0.1:18080");
        UniPacket request = new UniPacket();
        request.setRequestId(REQUEST_IDS.getAndIncrement());
        request.setServantName(servantName());
        request.setFuncName(funcName);
        request.setEncodeName("UTF-8");
        request.put("request", buffer);
        if (context != null && !context.isEmpty()) {
            request.put("context", context);
        }
        if (hashCode != 0) {
            request.put("hash", hashCode);
        }
        try {
            byte[] reply = post(url, request.encode());
            UniPacket response = new UniPacket();
            response.setEncodeName("UTF-8");
            response.decode(reply);
            Integer ret = response.get("");
            byte[] body = response.get("respond");
            return new ResponsePacket(ret == null ? -1 : ret, body);
        } catch (IOException | RuntimeException e) {
            return new ResponsePacket(-1, null);
        }
    }

    private static byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(20000);
            c.setReadTimeout(20000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
            if (c.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                bytes.write(chunk, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
