// Stand-in for the Tencent map SDK tools' NetResponse: a response as the processors see it. Written from its callers.
package com.tencent.map.tools.net;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetResponse {
    public final int mRequestId;
    public int statusCode;
    public int errorCode;
    public byte[] data;
    public byte[] errorData;
    public InputStream dataStream;
    public Exception exception;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public NetResponse(NetRequest request) {
        this.mRequestId = request == null ? 0 : request.mRequestId;
    }

    /** Whether an answer came back (a status was received and nothing failed). */
    public boolean available() {
        return statusCode > 0 && exception == null;
    }

    public String getHeaderField(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Marks the response failed; the first exception is kept. */
    public void exception(Exception e) {
        if (exception == null) {
            exception = e;
        }
    }

    public String toHumanString() {
        return "status=" + statusCode + " error=" + errorCode
                + " data=" + (data == null ? 0 : data.length) + "B"
                + (exception == null ? "" : " exception=" + exception);
    }
}
