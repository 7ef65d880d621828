/*
 * Defines the success and failure callback for text requests and forwards Content-Type charset
 * parsing to HttpResponse2.
 */
package app.beacon;

/**
 * Charset of HTTP replies, and the callback of text requests.
 */
public final class CharsetUtil {

    /**
     * Result of a text request.
     */
    public interface ResponseCallback {
        void onSuccess(String body);

        void onFailure(String error);
    }

    private CharsetUtil() {
    }

    /**
     * The charset named in a Content-Type header; GBK when it names none.
     */
    public static String parseCharset(String contentType) {
        return HttpResponse2.parseCharset(contentType);
    }
}
