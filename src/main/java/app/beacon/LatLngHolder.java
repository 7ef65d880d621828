/*
 * Only a public array field, null until assigned.
 */
package app.beacon;

/**
 * The GCJ-02 reference {lat, lng} of an indoor PDR session.
 */
public final class LatLngHolder {
    public double[] latLng;
}
