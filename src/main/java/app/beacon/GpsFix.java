/*
 * Mutable holder of the latest fix, overwritten in place. update sets the time, the local position
 * and the motion, setLatLon sets the geographic position separately, and reset zeroes everything.
 */
package app.beacon;

/**
 * Latest GPS or map-matched fix of the vehicle DR core, in the local north/east frame plus the
 * geographic position it came from.
 */
public final class GpsFix {
    public long time;
    public double north;
    public double east;
    public double lat;
    public double lon;
    public double altitude;
    public double accuracy;
    public double speed;
    public double bearing;
    /**
     * update never touches this flag; only callers set it, and reset clears it.
     */
    public boolean updated;

    public void update(long time, double north, double east, double altitude, double accuracy, double speed, double bearing) {
        this.time = time;
        this.north = north;
        this.east = east;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
    }

    /**
     * Kept apart from update, so lat and lon keep their previous values until this is called.
     */
    public void setLatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public void reset() {
        time = 0L;
        north = 0.0d;
        east = 0.0d;
        lat = 0.0d;
        lon = 0.0d;
        altitude = 0.0d;
        accuracy = 0.0d;
        speed = 0.0d;
        bearing = 0.0d;
        updated = false;
    }
}
