/*
 * Records the timeline of each HTTP call made through the okhttp3 client. FACTORY gives every call
 * its own listener with a sequence id and start time, and each overridden callback forwards to the
 * superclass, then appends a timestamped event name. When the call ends or fails, the accumulated
 * line is written to WLogger and sent to EventReporter. Only calls whose encoded path contains one
 * of three fixed substrings are enabled; for the rest, logEvent returns at once and nothing is
 * recorded. Connection failures on enabled calls are also reported as a separate event carrying
 * the remote address and exception text.
 */
package com.tencent.cloud.huiyansdkocr.net.trace;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.okhttp3.Call;
import com.tencent.cloud.huiyansdkface.okhttp3.Connection;
import com.tencent.cloud.huiyansdkface.okhttp3.EventListener;
import com.tencent.cloud.huiyansdkface.okhttp3.Handshake;
import com.tencent.cloud.huiyansdkface.okhttp3.HttpUrl;
import com.tencent.cloud.huiyansdkface.okhttp3.Protocol;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 用于OCR网络请求事件打点，方便问题定位使用
 */
public class HttpEventLogger extends EventListener {

    private static final String TAG = HttpEventLogger.class.getSimpleName();

    /**
     * Fixed at construction by the factory's path check.
     */
    private boolean enabled;
    private final long callId;
    /**
     * Taken from System.nanoTime when the listener is created, so every offset is measured from
     * creation rather than from callStart.
     */
    private final long startNanos;
    /**
     * Starts as "<encoded path> <callId>:", for example "/api/uploadEn 3:", and grows by one entry
     * per event.
     */
    private StringBuilder eventLog;

    public HttpEventLogger(boolean enabled, long callId, HttpUrl httpUrl, long startNanos) {
        this.enabled = enabled;
        this.callId = callId;
        this.startNanos = startNanos;
        eventLog = new StringBuilder(httpUrl.encodedPath()).append(" ").append(callId).append(":");
    }

    public static final Factory FACTORY = new Factory() {
        // Ids start at 1, and AtomicLong gives concurrent creates distinct values; an id is
        // consumed even for disabled calls.
        final AtomicLong nextId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextId.getAndIncrement();
            String path = call.request().url().encodedPath();
            // A plain substring test, so the marker may appear anywhere in the path.
            if (path.contains("ssoLoginEn") || path.contains("uploadEn") || path.contains("WbOcrConfig.json")) {
                return new HttpEventLogger(true, callId, call.request().url(), System.nanoTime());
            }
            return new HttpEventLogger(false, callId, call.request().url(), System.nanoTime());
        }
    };

    /**
     * Appends the elapsed seconds to three decimals, a dash, the event text and a semicolon. For
     * example, 12,345,678 ns elapsed gives "0.012-dnsStart;". Locale.CHINA keeps '.' as the
     * decimal separator.
     */
    private void logEvent(String log) {
        if (!enabled) {
            return;
        }

        long elapsedNanos = System.nanoTime() - startNanos;
        eventLog.append(String.format(Locale.CHINA, "%.3f-%s", elapsedNanos / 1e9d, log)).append(";");

        // Only the bare texts "callEnd" and "callFailed" flush, compared case-insensitively;
        // suffixed events such as "connectFailed:..." do not.
        if ("callEnd".equalsIgnoreCase(log) || "callFailed".equalsIgnoreCase(log)) {
            WLogger.i(TAG, eventLog.toString());
            EventReporter.getInstance().report(null,
                    "ocr_service_http_event", eventLog.toString(), null);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        logEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        logEvent("callFailed");
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        logEvent("callStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A null address becomes an empty string, both in the event text and in the reported
        // properties.
        final String ipInfo = inetSocketAddress == null ? "" : inetSocketAddress.toString();
        logEvent("connectFailed:" + ipInfo);
        // The extra report is sent only for enabled calls; errorMsg stays empty when no exception
        // is supplied.
        if (enabled) {
            String errMsg = "";
            if (ioe != null) {
                ioe.printStackTrace();
                errMsg = ioe.toString();
            }

            final Properties properties = new Properties();
            properties.setProperty("ipInfo", ipInfo);
            properties.setProperty("errorMsg", errMsg);

            EventReporter.getInstance().reportWithProperties(null,
                    "ocrservice_http_connect_failed", null, properties);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        logEvent("connectStart:" + (inetSocketAddress == null ? "" : inetSocketAddress.toString()));
        WLogger.d(TAG, "connectStart:" + inetSocketAddress.toString());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        logEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        logEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String hostname, List<InetAddress> list) {
        super.dnsEnd(call, hostname, list);
        logEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String hostname) {
        super.dnsStart(call, hostname);
        logEvent("dnsStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // The request body's byte count is recorded, whereas responseBodyEnd records only the
        // event name.
        logEvent("requestBodyEnd:" + byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        logEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        logEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        logEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        logEvent("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        logEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        logEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        logEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // Adds the negotiated TLS version and cipher suite, separated by a comma, to the event
        // text.
        logEvent("secureConnectEnd:" + handshake.tlsVersion() + "," + handshake.cipherSuite());
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        logEvent("secureConnectStart");
    }
}
