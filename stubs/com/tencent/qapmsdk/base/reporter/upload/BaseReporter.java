// Stand-in for the Tencent QAPM SDK's BaseReporter: the base of the report uploaders: opens the HTTP connection, keeps the retry count and reads replies. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.upload;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.ssl.HostVerifiers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class BaseReporter {
    /** Tries left for one upload. */
    protected int retryTimes = 3;

    protected HttpURLConnection connect(Map<String, String> headers, URL url) {
        try {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setDoInput(true);
            c.setUseCaches(false);
            c.setRequestMethod("POST");
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        c.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            if (c instanceof HttpsURLConnection) {
                ((HttpsURLConnection) c).setHostnameVerifier(HostVerifiers.verifier());
            }
            return c;
        } catch (Exception e) {
            Logger.exception("QAPM_base_BaseReporter", e);
            return null;
        }
    }

    /** Whether the reply is a JSON object whose "status" is 1000 (or 0). */
    protected static boolean replyOk(String response) {
        try {
            JSONObject o = new JSONObject(response);
            int status = o.optInt("status", o.optInt("code", -1));
            return status == 1000 || status == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public HttpURLConnection openConnection(Map<String, String> headers, URL url) {
        return connect(headers, url);
    }

    public HttpURLConnection getHttpConnection(Map<String, String> headers, URL url) {
        return connect(headers, url);
    }

    public HttpURLConnection createConnection(Map<String, String> headers, URL url) {
        return connect(headers, url);
    }

    /** 1 for an https URL, else 0. */
    public int getSslType(URL url) {
        return url != null && "https".equalsIgnoreCase(url.getProtocol()) ? 1 : 0;
    }

    public int retryCount() {
        return retryTimes;
    }

    public int getRetryCount() {
        return retryTimes;
    }

    public void setRetryCount(int count) {
        retryTimes = count;
    }

    public void setRetryCounter(int count) {
        retryTimes = count;
    }

    public boolean isSucceeded(String response, boolean json) {
        return replyOk(response);
    }

    public boolean isReportSuccess(String response, boolean json) {
        return replyOk(response);
    }

    public boolean isUploadSuccess(String response, boolean json) {
        return replyOk(response);
    }

    public boolean checkResult(String response, boolean json) {
        return replyOk(response);
    }

    public void handleResponse(int plugin, String response, boolean json) {
        Logger.d("QAPM_base_BaseReporter", "plugin ", String.valueOf(plugin), " reply ", response);
    }

    public void handleUploadErr(int plugin, String response, boolean json) {
        handleResponse(plugin, response, json);
    }

    public void saveResult(int plugin, String response, boolean json) {
        handleResponse(plugin, response, json);
    }

    public void recordFailure(int plugin, int httpCode, String response, Object info) {
        Logger.w("QAPM_base_BaseReporter", "plugin ", String.valueOf(plugin), " failed ", String.valueOf(httpCode), " ", response);
    }

    public void handleRspErr(int plugin, int httpCode, String response, Object info) {
        recordFailure(plugin, httpCode, response, info);
    }

    public void saveFailure(int plugin, int httpCode, String response, Object info) {
        recordFailure(plugin, httpCode, response, info);
    }

    public void reportFailure(int plugin, int httpCode, String response, Object info) {
        recordFailure(plugin, httpCode, response, info);
    }

    public void recordError(int plugin, int httpCode, String response, Object info) {
        recordFailure(plugin, httpCode, response, info);
    }
}
