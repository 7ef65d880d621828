/*
 * Mutable record of one GPS fix; the Location constructor widens the Location's float accuracy,
 * speed and bearing to doubles and stamps the point with the wall-clock time.
 */
package app.beacon;

import android.location.Location;

/**
 * A GPS fix as kept in the walking-DR history and the fix clusters.
 */
public final class GpsPoint2 {
    public double latitude;
    public double longitude;
    public double accuracy;
    public long time;
    public double altitude;
    public double speed;
    public double bearing;

    public GpsPoint2(double latitude, double longitude, double accuracy, long time, double altitude, double speed, double bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
        this.altitude = altitude;
        this.speed = speed;
        this.bearing = bearing;
    }

    /**
     * Takes the arrival time rather than the fix time, since the history ages fixes against the
     * wall clock.
     */
    public GpsPoint2(Location location) {
        // When a Location has no altitude, speed or bearing, its getters return 0, and that 0 is
        // stored as is, with no marker that the value is missing.
        this(location.getLatitude(), location.getLongitude(), location.getAccuracy(), System.currentTimeMillis(),
                location.getAltitude(), location.getSpeed(), location.getBearing());
    }

    @Override
    public String toString() {
        return "GpsPoint{" + latitude + "," + longitude + ",acc=" + accuracy + ",t=" + time + ",alt=" + altitude
                + ",v=" + speed + ",b=" + bearing + "}";
    }
}
