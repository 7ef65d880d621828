/*
 * Adds no state; the subtype alone tells GCJ-02 positions apart from WGS-84 ones.
 */
package app.beacon;

/**
 * A fused position in GCJ-02.
 */
public final class Coordinate extends GeoCoordinate {
    public Coordinate(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
