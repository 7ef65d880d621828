/*
 * Immutable latitude/longitude value with no range or unit checks.
 */
package app.beacon;

/**
 * A latitude/longitude pair.
 */
public class GeoCoordinate {
    public final double latitude;
    public final double longitude;

    public GeoCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
