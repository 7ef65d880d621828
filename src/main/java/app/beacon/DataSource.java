/*
 * A read-only view of a reply: status, lookup by key, name, count and payload bytes.
 */
package app.beacon;

/**
 * A network reply as the request layer reads it.
 */
public interface DataSource {
    int getStatus();

    String lookup(String key);

    String getName();

    int getCount();

    byte[] getPayload();
}
