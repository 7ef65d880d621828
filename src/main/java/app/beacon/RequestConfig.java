/*
 * A mutable request description whose defaults are a POST carrying JSON, following redirects, with
 * a timeout of 15000; callers overwrite the fields directly.
 */
package app.beacon;

import java.util.HashMap;
import java.util.Map;

/**
 * What a request sends: URL, method (0 GET, 1 POST), headers, body and its content type.
 */
public final class RequestConfig {
    public String url = "";
    public int method = 1;
    public Map<String, String> headers = new HashMap<>();
    public byte[] body;
    public String contentType = "application/json";
    public boolean followRedirects = true;
    public String tag = "";
    public int timeout = 15000;
}
