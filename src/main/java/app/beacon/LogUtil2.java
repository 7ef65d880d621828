/*
 * Forwards debug messages to Logger2 at level 3 with no throwable; init does nothing.
 */
package app.beacon;

public final class LogUtil2 {
    public static boolean debugEnabled;
    private static volatile long lastCheckTime;
    private static volatile long lastTimestamp;

    public static void init() {
    }

    public static void logDebug(String tag, String message) {
        Logger2.log(3, tag, message, (Throwable)null);
    }
}
