/*
 * Process-wide flag; volatile, so a change made on one thread is seen by other threads.
 */
package app.beacon;

/**
 * Whether raw GNSS measurements are collected; fix records then carry the measurement tag.
 */
public final class GnssCollector {
    public static volatile boolean enabled = false;

    private GnssCollector() {
    }
}
