/*
 * Writes each network fix as one "NET" line in ErrorFormatter's record stream.
 */
package app.beacon;

import java.util.Locale;

/**
 * Records every network fix of the location core.
 */
public final class LocationReporter {
    private LocationReporter() {
    }

    public static void report(int source, long time, double latitude, double longitude, float accuracy) {
        // Locale.ENGLISH keeps '.' as the decimal separator, so a decimal comma can never split a
        // number across the comma-separated fields.
        ErrorFormatter.record("NET", String.format(Locale.ENGLISH, "%d,%d,%.7f,%.7f,%.1f", source, time, latitude, longitude, accuracy));
    }
}
