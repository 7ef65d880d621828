/*
 * A mutable reply record that package code fills through its fields. name and payload start as an
 * empty string and an empty array, not null.
 */
package app.beacon;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply of a request: HTTP status (negative for a transport failure), a name (the request tag),
 * the body length, the body and the reply headers.
 */
public final class NetResult {
    public int status;
    public String name = "";
    public int count;
    public byte[] payload = new byte[0];
    final Map<String, String> headers = new HashMap<>();

    /**
     * Reply header by name (case-insensitive); null when absent.
     */
    public String lookup(String key) {
        if (key == null) {
            return null;
        }
        // Uses a linear scan instead of get, so the header's case does not matter. If two keys
        // differ only in case, the one returned follows HashMap iteration order.
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (key.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
