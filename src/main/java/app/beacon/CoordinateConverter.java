/*
 * Provides haversine distance on a sphere, the forward WGS-84 to GCJ-02 shift built from two
 * trigonometric polynomials, and its inverse by iteration. It also maps legacy GPS PRNs to
 * GnssStatus constellation numbers. The shift applies only inside the outOfChina box; elsewhere
 * both directions return the point unchanged.
 */
package app.beacon;

/**
 * Geodesy helpers: great-circle distance, the WGS-84 to GCJ-02 shift and the constellation of
 * a legacy GpsStatus PRN.
 */
public final class CoordinateConverter {
    private static final double EARTH_RADIUS = 6378137.0d;
    private static final double EE = 0.006693421622965943d;

    private CoordinateConverter() {
    }

    /**
     * Haversine distance in metres.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping to 1 keeps rounding from pushing asin outside its domain for near-antipodal
        // points. One degree of longitude on the equator gives about 111,319.5 m.
        return 2.0d * EARTH_RADIUS * Math.asin(Math.min(1.0d, Math.sqrt(a)));
    }

    static boolean outOfChina(double lat, double lng) {
        // A plain latitude/longitude box; points exactly on its edges count as inside.
        return lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d;
    }

    /**
     * Shifts {lat, lng} in WGS-84 to GCJ-02 into out; outside China the point is copied.
     */
    public static void wgs84ToGcj(double[] wgs, double[] out) {
        double lat = wgs[0];
        double lng = wgs[1];
        if (outOfChina(lat, lng)) {
            out[0] = lat;
            out[1] = lng;
            return;
        }
        // The polynomials take the point's offset from longitude 105 and latitude 35, and the next
        // lines treat their outputs as metres.
        double dLat = transformLat(lng - 105.0d, lat - 35.0d);
        double dLng = transformLng(lng - 105.0d, lat - 35.0d);
        double radLat = Math.toRadians(lat);
        double magic = 1.0d - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by a latitude-dependent radius built from EARTH_RADIUS and EE turns those
        // metres into degrees. The longitude form also multiplies by cos(radLat), since a degree
        // of longitude spans fewer metres away from the equator.
        dLat = (dLat * 180.0d) / ((EARTH_RADIUS * (1.0d - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0d) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * Math.PI);
        out[0] = lat + dLat;
        out[1] = lng + dLng;
    }

    /**
     * Inverse of wgs84ToGcj by fixed-point iteration (sub-millimetre after a few rounds).
     */
    public static void gcjToWgs84(double[] gcj, double[] out) {
        double lat = gcj[0];
        double lng = gcj[1];
        double[] guess = {lat, lng};
        double[] shifted = new double[2];
        // Five rounds are fixed; there is no convergence test.
        for (int i = 0; i < 5; i++) {
            wgs84ToGcj(guess, shifted);
            // Each round moves the guess back by how far its forward shift misses the target, so
            // the guess approaches a point whose GCJ-02 image is gcj. Outside the box the shift is
            // the identity, and the input returns unchanged.
            guess[0] -= shifted[0] - lat;
            guess[1] -= shifted[1] - lng;
        }
        out[0] = guess[0];
        out[1] = guess[1];
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (160.0d * Math.sin(y / 12.0d * Math.PI) + 320.0d * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
        return ret;
    }

    /**
     * Constellation type, numbered as in GnssStatus (1 GPS, 2 SBAS, 3 GLONASS, 4 QZSS, 5 BeiDou,
     * 6 Galileo), of a PRN reported by the legacy GpsStatus API; 0 when the range is unknown.
     */
    public static int prnToConstellation(int prn) {
        // PRN 70, for example, maps to 3. Gaps such as 97 to 192 and 265 to 300, along with 0,
        // negatives and anything above 336, all give 0.
        if (prn >= 1 && prn <= 32) {
            return 1;
        }
        if (prn >= 33 && prn <= 64) {
            return 2;
        }
        if (prn >= 65 && prn <= 96) {
            return 3;
        }
        if (prn >= 193 && prn <= 200) {
            return 4;
        }
        if (prn >= 201 && prn <= 264) {
            return 5;
        }
        if (prn >= 301 && prn <= 336) {
            return 6;
        }
        return 0;
    }

    /**
     * The satellite-system type of a legacy PRN as recorded in the satellite-type set, or -1 when
     * the PRN belongs to no known system.
     */
    public static int prnToSvid(int prn) {
        int type = prnToConstellation(prn);
        // Only 0 is remapped, so PRN 150 gives -1 while PRN 5 still gives 1.
        return type == 0 ? -1 : type;
    }
}
