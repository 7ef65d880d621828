/*
 * Holds one process-wide switch, volatile so a write from any thread is seen by every reader.
 */
package app.beacon;

/**
 * Whether the satellite check of GPS availability is applied to bus records.
 */
public final class LocationFlags {
    public static volatile boolean gpsCheckEnabled = true;

    private LocationFlags() {
    }
}
