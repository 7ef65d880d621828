// Stand-in for the Tencent QAPM SDK's ReportTask: the base of the bread-crumb uploaders: opens the HTTP connection and reads replies. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.upload;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.ssl.HostVerifiers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ReportTask {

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

    public HttpURLConnection createConnection(Map<String, String> headers, URL url) {
        return connect(headers, url);
    }

    public boolean isRspSucc(String response, boolean json) {
        return replyOk(response);
    }
}
