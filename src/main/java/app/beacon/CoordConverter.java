/*
 * Converts between latitude/longitude and a flat north/east metre frame around an origin, and
 * wraps CoordinateConverter's datum shifts for Point2 and GeoPoint2 outputs. Longitude is scaled
 * by the cosine of the origin latitude only, on a sphere of EARTH_RADIUS, so the plane fits points
 * near the origin. Planar results use x for north and y for east throughout.
 */
package app.beacon;

/**
 * Local-frame and datum conversions of the walking and vehicle DR. The local frame is a flat
 * tangent plane at an origin with x north and y east, in metres, so that atan2(dy, dx) of a
 * route segment is its compass bearing. Results go into the shared
 * result and point holders (callers read them straight after the call, on one thread) or into
 * a caller's array.
 */
public final class CoordConverter {
    private static final double EARTH_RADIUS = 6378137.0d;

    /**
     * Shared output of the conversions that write a planar pair.
     */
    public static final Point2 result = new Point2();
    /**
     * Shared output of the datum transforms.
     */
    public static final GeoPoint2 point = new GeoPoint2();

    private CoordConverter() {
    }

    private static double east(double lat, double lon, double originLat, double originLon) {
        // Degrees of longitude shrink with latitude, so the offset is scaled by cos(originLat).
        // One degree east is about 111.32 km at the equator and about 55.66 km at 60°.
        return Math.toRadians(lon - originLon) * EARTH_RADIUS * Math.cos(Math.toRadians(originLat));
    }

    private static double north(double lat, double originLat) {
        // For example, 0.001° of latitude is 1.745e-5 rad times 6378137, about 111.3 m north.
        return Math.toRadians(lat - originLat) * EARTH_RADIUS;
    }

    private static double latOf(double northM, double originLat) {
        return originLat + Math.toDegrees(northM / EARTH_RADIUS);
    }

    private static double lonOf(double eastM, double originLat, double originLon) {
        double cos = Math.cos(Math.toRadians(originLat));
        // An exactly zero cosine counts the east offset as zero instead of dividing by zero.
        return originLon + (cos == 0.0d ? 0.0d : Math.toDegrees(eastM / (EARTH_RADIUS * cos)));
    }

    /**
     * (lat, lon) to local {north, east} metres around the origin, into out[0], out[1].
     */
    public static void convert(double[] out, double lat, double lon, double originLat, double originLon) {
        // Index 0 is north and index 1 is east, matching the x and y of the Point2 overloads.
        out[0] = north(lat, originLat);
        out[1] = east(lat, lon, originLat, originLon);
    }

    public static void toLocal(double[] out, double lat, double lon, double originLat, double originLon) {
        convert(out, lat, lon, originLat, originLon);
    }

    /**
     * (lat, lon) to local metres: out.x north, out.y east.
     */
    public static void toLocal(Point2 out, double lat, double lon, double originLat, double originLon) {
        out.x = north(lat, originLat);
        out.y = east(lat, lon, originLat, originLon);
    }

    /**
     * Local (north, east) metres back to a geographic point (latitude, longitude).
     */
    public static void toGeo(GeoPoint2 out, double northM, double eastM, double originLat, double originLon) {
        // latOf and lonOf exactly invert north and east, so going to local metres and back with
        // the same origin returns the start point up to rounding.
        out.setLatLon(latOf(northM, originLat), lonOf(eastM, originLat, originLon));
    }

    /**
     * Local (north, east) metres back to geographic: out.x latitude, out.y longitude.
     */
    public static void toGeodetic(Point2 out, double northM, double eastM, double originLat, double originLon) {
        out.x = latOf(northM, originLat);
        out.y = lonOf(eastM, originLat, originLon);
    }

    /**
     * Starts a chain of projections: proj holds {lat, lon, x, y}, the last point and its planar
     * position.
     */
    public static void store(double[] proj, double lat, double lon, double x, double y) {
        proj[0] = lat;
        proj[1] = lon;
        proj[2] = x;
        proj[3] = y;
    }

    /**
     * Planar position of (lat, lon) continuing the chain in proj: the stored point's position
     * plus the local offset from it.
     */
    public static void project(Point2 out, double lat, double lon, double[] proj) {
        // proj is only read, so to move the chain on, the caller passes this result to store. With
        // proj {lat0, lon0, 100, 50}, a point 0.001° north of lat0 at lon0 gives out (211.3, 50).
        out.x = proj[2] + north(lat, proj[0]);
        out.y = proj[3] + east(lat, lon, proj[0], proj[1]);
    }

    /**
     * Datum shift WGS-84 to GCJ-02: out.x latitude, out.y longitude.
     */
    public static void toLocal(Point2 out, double lat, double lon) {
        double[] shifted = new double[2];
        // Outside CoordinateConverter's China bounds the point comes back unchanged.
        CoordinateConverter.wgs84ToGcj(new double[]{lat, lon}, shifted);
        out.x = shifted[0];
        out.y = shifted[1];
    }

    /**
     * Datum shift GCJ-02 to WGS-84: out.x latitude, out.y longitude.
     */
    public static void toGlobal(Point2 out, double lat, double lon) {
        double[] shifted = new double[2];
        // The reverse shift is iterative, so each call costs five forward shifts.
        CoordinateConverter.gcjToWgs84(new double[]{lat, lon}, shifted);
        out.x = shifted[0];
        out.y = shifted[1];
    }

    /**
     * WGS-84 to GCJ-02 into a geographic point.
     */
    public static void transform(GeoPoint2 out, double lat, double lon) {
        double[] shifted = new double[2];
        CoordinateConverter.wgs84ToGcj(new double[]{lat, lon}, shifted);
        out.setLatLon(shifted[0], shifted[1]);
    }

    /**
     * GCJ-02 to WGS-84 into a geographic point.
     */
    public static void inverseTransform(GeoPoint2 out, double lat, double lon) {
        double[] shifted = new double[2];
        CoordinateConverter.gcjToWgs84(new double[]{lat, lon}, shifted);
        out.setLatLon(shifted[0], shifted[1]);
    }
}
