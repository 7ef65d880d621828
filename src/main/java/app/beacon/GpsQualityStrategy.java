/*
 * Judges whether the newest GPS fix in history is plausible by comparing it with a reference
 * altitude and with a short window of earlier fixes. validateWindow must run first: it checks
 * history length, fix spacing and the age of the reference, then fills window with recent fixes
 * followed by the newest one. checkAltitude and checkSpeedJump read that window, while
 * AltitudeResponseHandler writes the volatile reference fields from its response callback.
 */
package app.beacon;

import android.location.Location;

import java.util.ArrayList;

public final class GpsQualityStrategy {
    ArrayList<Location> history;
    private ArrayList<Location> window;
    volatile double referenceAltitude;
    volatile double altitudeStd;
    private final double sigmaLimit;
    private final double jumpLimit;
    private final double speedLimit;
    private final double driftLimit;
    volatile long lastUpdate;
    private final String tag = "GpsQulityStrategy";

    public GpsQualityStrategy() {
        this.history = new ArrayList(16);
        this.window = new ArrayList();
        this.referenceAltitude = 0.0;
        // -1 is the std before any altitude response arrives; both thresholds in checkAltitude
        // then fall back to their 200 m and 50 m floors.
        this.altitudeStd = -1.0;
        this.sigmaLimit = 3.0;
        this.jumpLimit = 30.0;
        this.speedLimit = 20.0;
        this.driftLimit = 20.0;
    }

    public final void reset() {
        this.lastUpdate = 0;
        this.referenceAltitude = 0.0;
        this.altitudeStd = -1.0;
        this.history.clear();
        this.window.clear();
        Logger2.log(4, this.tag, "gps qulity strategy reset", null);
    }

    public final int validateWindow() {
        int size = this.history.size();
        // Codes: -1 means fewer than six fixes, -2 means the newest and third-newest fixes are
        // over 9 s apart, -4 means the reference is older than 10 s (always the case while
        // lastUpdate is 0), and -3 means three or fewer fixes in the window; otherwise the method
        // returns the match count.
        if (size < 6) {
            return -1;
        }
        Location location = this.history.get(size - 1);
        Location earlier = this.history.get(size - 3);
        if (Math.abs(location.getTime() - earlier.getTime()) > 9000) {
            return -2;
        }
        if (Math.abs(System.currentTimeMillis() - this.lastUpdate) > 10000) {
            return -4;
        }
        long time = earlier.getTime();
        long windowStart = time - 5000;
        this.window.clear();
        int matched = 0;
        // Scans backwards from the third-newest fix and skips the second-newest, so window runs
        // newest to oldest; with fixes one second apart at t0..t7, the range is t0..t5, matched is
        // 6 and window becomes t5,t4,t3,t2,t1,t0,t7.
        for (int i = size - 3; i >= 0; i--) {
            Location candidate = this.history.get(i);
            long candidateTime = candidate.getTime();
            if (candidateTime >= windowStart && candidateTime <= time) {
                matched++;
                this.window.add(candidate);
            }
        }
        if (matched <= 3) {
            this.window.clear();
            return -3;
        }
        // The newest fix goes last, the position isOutlier tests; a positive return leaves at
        // least five entries.
        this.window.add(location);
        return matched;
    }

    public final int checkAltitude() {
        ArrayList<Location> locations = this.history;
        Location location = locations.get(locations.size() - 1);
        double altitude = location.getAltitude();
        // A gross altitude error returns 1 before the window is read; an altitude within 1e-5 of 0
        // is treated as missing and never trips this test.
        if (Math.abs(altitude - this.referenceAltitude) > Math.max(200.0d, this.altitudeStd * 10.0d) && Math.abs(altitude) > 1.0E-5d) {
            return 1;
        }
        int size = this.window.size();
        double[] altitudes = new double[size];
        for (int i = 0; i < size; i++) {
            altitudes[i] = this.window.get(i).getAltitude();
        }
        boolean isOutlier = isOutlier(altitudes, this.jumpLimit);
        // Because validateWindow fills the window in that order, index size - 2 is the oldest
        // matched fix, so this compares it with the newest one.
        double abs = Math.abs(speedResidual(this.window.get(size - 2), location));
        boolean speedJump = abs > this.speedLimit;
        boolean altitudeJump = Math.abs(altitude - this.referenceAltitude) > Math.max(50.0d, this.altitudeStd * 5.0d);
        boolean hasAltitude = Math.abs(altitude) > 1.0E-5d;
        StringBuilder sb = new StringBuilder("alt,");
        sb.append(Math.round(altitude * 100.0d) / 100.0d);
        sb.append(",");
        sb.append(size);
        sb.append(",");
        sb.append(isOutlier);
        sb.append(",");
        sb.append(Math.round(abs * 100.0d) / 100.0d);
        sb.append(",");
        sb.append(speedJump);
        sb.append(",");
        sb.append(altitudeJump);
        sb.append(",");
        sb.append(hasAltitude);
        ErrorFormatter.record("gq", sb.toString());
        // Returns -1 only when all four tests agree; if any one of them fails, the result is 2.
        return (isOutlier && speedJump && altitudeJump && hasAltitude) ? -1 : 2;
    }

    public final int checkSpeedJump() {
        int size = this.window.size();
        double[] residuals = new double[size];
        // residuals[0] stays 0, and the last residual spans from the oldest matched fix to the
        // newest, which is the entry isOutlier tests.
        for (int i = 1; i < size; i++) {
            residuals[i] = speedResidual(this.window.get(i - 1), this.window.get(i));
        }
        return !isOutlier(residuals, this.driftLimit) ? 1 : -1;
    }

    // Compares the last value with the mean of the others, allowing max(3 sigma, threshold)
    private static boolean isOutlier(double[] values, double threshold) {
        double sum = 0;
        double sumSquares = 0;
        for (int i = 0; i < values.length - 1; i++) {
            sum += values[i];
            sumSquares += values[i] * values[i];
        }
        double mean = sum / (values.length - 1);
        // Population spread from E[x²] minus mean²; rounding can make the difference slightly
        // negative and give NaN, which is treated as zero spread. Example: [10,10,10,50] with
        // threshold 30 gives mean 10, spread 0 and limit 30, so 40 > 30 is an outlier.
        double sqrt = Math.sqrt((sumSquares / (values.length - 1)) - (mean * mean));
        if (Double.isNaN(sqrt)) {
            sqrt = 0;
        }
        double max = Math.max(sqrt * 3.0d, threshold);
        return Math.abs(values[values.length - 1] - mean) > max;
    }

    /**
     * Distance divided by the time gap in seconds, minus the second fix's reported speed, in m/s.
     */
    public static double speedResidual(Location location, Location location2) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        location.getAltitude();
        long timestamp = location.getTime();
        location.getSpeed();
        double latitude2 = location2.getLatitude();
        double longitude2 = location2.getLongitude();
        location2.getAltitude();
        long timestamp2 = location2.getTime();
        double speed = location2.getSpeed();
        // Equal timestamps return 0 instead of dividing by a zero gap. Example: 100 m over 5000 ms
        // is 20 m/s, and subtracting a reported 15 m/s gives 5.
        if (timestamp == timestamp2) {
            return 0.0d;
        }
        // Times are in milliseconds; the gap is turned into seconds so both terms are in m/s.
        return (distance(latitude, longitude, latitude2, longitude2) / (Math.abs(timestamp - timestamp2) / 1000.0d)) - speed;
    }

    // Great-circle distance in meters
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Identical points return 0 up front, since rounding can push the acos argument just above
        // 1 and give NaN.
        if (Double.doubleToLongBits(lat1) == Double.doubleToLongBits(lat2) && Double.doubleToLongBits(lon1) == Double.doubleToLongBits(lon2)) {
            return 0.0d;
        }
        double radLat1 = (3.141592653589793d * lat1) / 180.0d;
        double radLat2 = (3.141592653589793d * lat2) / 180.0d;
        double radLon1 = (3.141592653589793d * lon1) / 180.0d;
        double radLon2 = (3.141592653589793d * lon2) / 180.0d;
        return Math.acos(Math.sin(radLat1) * Math.sin(radLat2) + (Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon1 - radLon2))) * 6371000.0d;
    }
}
