/*
 * Performs one blocking HTTP exchange. execute opens a connection with the current timeout and
 * headers, sends a body for non-GET methods, then collects the status, the first value of each
 * response header and the body into a NetResult. A 2xx body or a failure goes to the optional
 * callback. tag, timeout and source are public and read inside execute, so they must be set before
 * it. The connection is always disconnected before returning.
 */
package app.beacon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange over HttpURLConnection. A failure is reported in the result (status -1)
 * and, when given, through the callback.
 */
public final class HttpRequest {
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;
    /**
     * 0 means GET; every other value sends a POST with the body.
     */
    private final int method;
    private final String contentType;
    private final boolean followRedirects;
    private final CharsetUtil.ResponseCallback callback;

    public String tag = "";
    /**
     * Milliseconds, applied to both connecting and reading.
     */
    public int timeout = 15000;
    public String source = "";

    public HttpRequest(String url, Map<String, String> headers, byte[] body, int method, String contentType,
                       boolean followRedirects, CharsetUtil.ResponseCallback callback) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.method = method;
        this.contentType = contentType;
        this.followRedirects = followRedirects;
        this.callback = callback;
    }

    public NetResult execute() {
        NetResult result = new NetResult();
        result.name = tag;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(followRedirects);
            conn.setRequestMethod(method == 0 ? "GET" : "POST");
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // Sent only when non-empty, and set after the caller's headers, so it replaces a
            // same-named entry there.
            if (source != null && !source.isEmpty()) {
                conn.setRequestProperty("X-Source", source);
            }
            if (method != 0) {
                conn.setDoOutput(true);
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                OutputStream out = conn.getOutputStream();
                // A null body posts zero bytes.
                out.write(body == null ? new byte[0] : body);
                out.close();
            }
            result.status = conn.getResponseCode();
            // Only the first value of each header is kept; the null key that carries the status
            // line is skipped.
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                    result.headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            // Status 400 and above read the error stream; when the stream is null, payload is not
            // filled here.
            InputStream in = result.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                result.payload = buffer.toByteArray();
            }
            result.count = result.payload.length;
            if (callback != null) {
                if (result.status >= 200 && result.status < 300) {
                    // The body is decoded with the charset CharsetUtil derives from the
                    // Content-Type header.
                    callback.onSuccess(new String(result.payload, CharsetUtil.parseCharset(conn.getContentType())));
                } else {
                    callback.onFailure("http " + result.status);
                }
            }
        } catch (Throwable t) {
            // Any throw, from connecting to reading, ends as status -1. The callback gets the
            // exception message, or "null" when there is none.
            result.status = -1;
            if (callback != null) {
                callback.onFailure(String.valueOf(t.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
