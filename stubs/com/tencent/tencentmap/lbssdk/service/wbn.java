// Stand-in for the Tencent location SDK's wbn (the native walking/cycling dead-reckoning engine). Written from its callers. The
// native library cannot load here, so the engine is unavailable: inputs are accepted and dropped, and gp() reports the DR as
// ended (slot 4 = 0), which DrEngine handles by stopping DR.
package com.tencent.tencentmap.lbssdk.service;

public final class wbn {
    private wbn() {
    }

    /** Opens the native log file; unavailable, nothing is written. */
    public static void g(String logPath, boolean logEnabled) {
    }

    /** Sets the activity state; unavailable. */
    public static void sa(int state, double confidence) {
    }

    /** Feeds one sensor sample set; unavailable. */
    public static void a(long accelTime, float ax, float ay, float az, long gyroTime, float gx, float gy, float gz,
                         long magTime, float mx, float my, float mz, long orientationTime, float azimuth, float pitch,
                         float roll) {
    }

    /** Passes a matched route point; unavailable. */
    public static void ss(double latitude, double longitude) {
    }

    /** Starts DR from a matched route point; unavailable. */
    public static void s(long timeMs, double naviLat, double naviLng, double gpsBearing, double routeBearing,
                         double gpsLat, double gpsLng) {
    }

    /** Passes the navigation line; unavailable. */
    public static void sr(double[][] line, int naviType) {
    }

    /** Ends DR; unavailable. */
    public static void e() {
    }

    /**
     * Current DR point {time s, lat, lng, bearing, running}; with no native engine DR is never
     * running, so every slot is 0.
     */
    public static double[] gp() {
        return new double[5];
    }
}
