/*
 * A static entry point that forwards flush to the StatsReporter singleton.
 */
package app.beacon;

/**
 * Flushes pending usage statistics with the GPS status tick.
 */
public final class StatsManager {
    private StatsManager() {
    }

    public static void flush() {
        StatsReporter.getInstance().flush();
    }
}
