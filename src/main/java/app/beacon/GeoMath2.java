/*
 * Static helpers for the planar route-matching geometry: Euclidean distance, a Gaussian weight,
 * and projection of a point onto a segment or an infinite line. Both projections share one routine
 * that writes into a FilterState supplied by the caller.
 */
package app.beacon;

/**
 * Planar geometry of the route matchers.
 */
public final class GeoMath2 {
    private GeoMath2() {
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Unnormalised Gaussian weight exp(-x^2 / (2 sigma^2)); sigma is kept at least 1 so that a
     * standing user (speed 0 used as the spread) still yields usable weights.
     */
    public static double gaussian(double x, double sigma) {
        // Example: a sigma of 0 or 0.3 becomes 1, so x = 1 gives exp(-0.5) ≈ 0.61; a negative
        // sigma is used by its magnitude.
        double s = Math.max(Math.abs(sigma), 1.0d);
        return Math.exp(-(x * x) / (2.0d * s * s));
    }

    /**
     * Foot of the perpendicular from (px, py) onto the segment (x1, y1)-(x2, y2), clamped to the
     * segment, with its distance.
     */
    public static void projectPoint(FilterState out, double px, double py, double x1, double y1, double x2, double y2) {
        project(out, px, py, x1, y1, x2, y2, true);
    }

    /**
     * Foot of the perpendicular from (px, py) onto the infinite line through the two points.
     */
    public static void projectOntoLine(FilterState out, double px, double py, double x1, double y1, double x2, double y2) {
        project(out, px, py, x1, y1, x2, y2, false);
    }

    private static void project(FilterState out, double px, double py, double x1, double y1, double x2, double y2, boolean clamp) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double len2 = dx * dx + dy * dy;
        // t is where the foot lies along the segment, as a fraction of its length. A zero-length
        // segment gives t = 0, so the foot is the first point and there is no division by zero.
        double t = len2 == 0.0d ? 0.0d : ((px - x1) * dx + (py - y1) * dy) / len2;
        if (clamp) {
            t = Math.max(0.0d, Math.min(1.0d, t));
        }
        double fx = x1 + t * dx;
        double fy = y1 + t * dy;
        out.set(fx, fy, distance(px, py, fx, fy));
    }
}
