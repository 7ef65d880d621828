// Stand-in for the copy of OkHttp bundled in the face/OCR SDK (com.tencent.cloud.huiyansdkface.okhttp3).
// Written from its caller (HttpEventLogger). The SDK stand-in makes no HTTP calls, so these only
// carry what the event listener reads.
package com.tencent.cloud.huiyansdkface.okhttp3;

import java.net.URI;

public final class HttpUrl {
    private final String url;

    /**
     * Takes any string unchecked; OkHttp makes an HttpUrl only by parsing, which rejects malformed
     * URLs.
     */
    public HttpUrl(String url) {
        this.url = url;
    }

    /** The path as it appears in the URL, for example "/idap/ssoLoginEn"; "/" when there is none. */
    public String encodedPath() {
        try {
            String path = URI.create(url).getRawPath();
            return path == null || path.isEmpty() ? "/" : path;
        } catch (IllegalArgumentException e) {
            return "/";
        }
    }

    @Override
    public String toString() {
        return url;
    }
}
