// Stand-in for the Tencent location SDK's TencentDrNativeProxy (the native pedestrian DR engine used in navigation). Written from
// its callers. The native library cannot load here, so the engine is unavailable: inputs are accepted and dropped, and gp()
// returns null, which PdrEngine handles as "no position".
package com.tencent.tencentmap.lbssdk.service;

public final class TencentDrNativeProxy {
    private TencentDrNativeProxy() {
    }

    /** Opens the native log file; unavailable. */
    public static void g(String logPath, boolean logEnabled) {
    }

    /** Starts the engine; unavailable. */
    public static void s() {
    }

    /** Ends the engine; unavailable. */
    public static void e() {
    }

    /** Feeds accelerometer, gyroscope, magnetometer and orientation samples; unavailable. */
    public static void a(long accelTime, float ax, float ay, float az, long gyroTime, float gx, float gy, float gz,
                         long magTime, float mx, float my, float mz, long orientationTime, float azimuth, float pitch,
                         float roll) {
    }

    /** Feeds a GPS fix (times in seconds); unavailable. */
    public static void sg(double fixTime, double locTime, double lat, double lon, double alt, double accuracy,
                          double speed, double bearing) {
    }

    /** Passes the navigation line; unavailable. */
    public static void sr(double[][] line, int viaCount) {
    }

    /** Passes an activity-recognition state; unavailable. */
    public static void ss(int type, double confidence) {
    }

    /** Current DR position; null while the engine is unavailable. */
    public static double[] gp() {
        return null;
    }
}
