/*
 * Adds no state to GeoCoordinate; the subtype alone marks a position not yet shifted.
 */
package app.beacon;

/**
 * A fused position in WGS-84, before the GCJ-02 shift.
 */
public final class CoordinatePair extends GeoCoordinate {
    public CoordinatePair(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
