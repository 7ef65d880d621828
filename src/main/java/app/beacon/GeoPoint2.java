/*
 * Mutable point whose two field triples are aliases: every write through set copies x, y and
 * distance into latitude, longitude and altitude.
 */
package app.beacon;

/**
 * A point of a route or track. Route and local-frame code (PathMatcher, MapMatcher) reads it as
 * x, y and distance (spacing to the next point); geographic code reads the same three values as
 * latitude, longitude and altitude. Constructors and setters keep both namings in step.
 */
public final class GeoPoint2 {
    public double x;
    public double y;
    public double distance;

    public double latitude;
    public double longitude;
    public double altitude;

    public GeoPoint2() {
    }

    public GeoPoint2(double x, double y, double distance) {
        set(x, y, distance);
    }

    public GeoPoint2(GeoPoint2 other) {
        setFrom(other);
    }

    public void set(double x, double y, double distance) {
        this.x = x;
        this.y = y;
        this.distance = distance;
        // Writing the public fields directly skips this mirroring, and the two namings can then
        // disagree.
        this.latitude = x;
        this.longitude = y;
        this.altitude = distance;
    }

    /**
     * The third value (altitude, which is also distance) is kept; only the first two change.
     */
    public void setLatLon(double latitude, double longitude) {
        set(latitude, longitude, this.altitude);
    }

    public void setFrom(GeoPoint2 other) {
        set(other.x, other.y, other.distance);
    }

    @Override
    public String toString() {
        return "GeoPoint2{" + x + "," + y + "," + distance + "}";
    }
}
