/*
 * Compile-time analytics switches. Every flag mirrors PdrConfig.debugMode, and reportUrl picks the
 * test reporting endpoint in debug and the production one otherwise.
 */
package app.beacon;

public final class AnalyticsConfig {

    public static final boolean debug = PdrConfig.debugMode, debugAlias = debug;
    public static final boolean verbose = debug;
    public static final boolean traceEnabled = debug;
    public static final boolean metricsEnabled = debug;
    public static final boolean reportEnabled = debug;
    public static final String reportUrl = debug ? "http://test.stats.example/tr?sp" : "http://stats.example/?sp";
}
