/*
 * Keeps one process-wide instance holding the app key, an HTTPS switch and the time of the last
 * flush. The fields are volatile, so writes on one thread are seen by other threads.
 */
package app.beacon;

/**
 * Cloud-control session of the location core for an app key. Configuration values themselves
 * are read through ConfigManager; this keeps the session state.
 */
public final class CloudControl {
    private static final CloudControl instance = new CloudControl();

    public volatile boolean useHttps = true;
    private volatile String appKey = "";
    private volatile long lastFlushTime = 0L;

    private CloudControl() {
    }

    public static void init(String key) {
        // Null becomes an empty key; each call replaces the previous key.
        instance.appKey = key == null ? "" : key;
    }

    public static CloudControl getInstance() {
        return instance;
    }

    /**
     * Marks the configuration as used by an active request, so a refresh is due after it.
     */
    public void flush() {
        lastFlushTime = System.currentTimeMillis();
    }

    public void release() {
        // Resetting to zero marks that no flush is pending.
        lastFlushTime = 0L;
    }
}
