/*
 * Holds the fields of a finished HTTP response, with empty-string defaults for body and message.
 * Static helpers read a response stream into bytes and pick the charset from a Content-Type
 * header, and a callback interface reports the outcome of a request.
 */
package app.beacon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HttpResponse2 {
    public String body = "";
    public int code;
    public String message = "";
    private String charset = "";
    public long elapsedMillis = 0L;

    /**
     * Reads in 256-byte chunks until read returns -1, then closes the input stream itself, so
     * callers must not reuse it.
     */
    static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(256);
        byte[] buffer = new byte[256];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        inputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * For example, "text/html; charset=UTF-8" splits into two params and the second yields
     * "UTF-8". A null header, or one with no charset= param, gives "GBK".
     */
    static String parseCharset(String contentType) {
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (String param : params) {
                param = param.trim();
                final String charset = "charset=";
                int index = param.indexOf(charset);
                if (-1 != index) {
                    return param.substring(index + charset.length(), param.length());
                }
            }
        }
        return "GBK";
    }

    /** 请求回调 */
    public interface ResponseCallback {
        void onError(String error);

        void onSuccess(String responseJson);
    }
}
