/*
 * Holds the mutable result of GeoMath2's projections; set fills it in place, so one instance can
 * be reused across many projection calls.
 */
package app.beacon;

/**
 * Result of projecting a point onto a line or segment: the foot (x, y) and its distance from
 * the point.
 */
public final class FilterState {
    public double x;
    public double y;
    public double distance;

    /**
     * The argument only selects this constructor; the state starts at zero.
     */
    public FilterState(byte unused) {
    }

    public void set(double x, double y, double distance) {
        this.x = x;
        this.y = y;
        this.distance = distance;
    }
}
