/*
 * Static geometry helpers for coordinates: epsilon tests against zero, great-circle distance,
 * projection of a point onto a segment, and angle calculations normalised to the range 0 to 360
 * degrees. calcPointToSegmentDist relies on the epsilon tests to pick its BEFORE, ON or AFTER case
 * and packs the outcome into a ProjectInfo. calcVectorAngle and calcAngleDiff both finish through
 * restrictAngle360.
 */
package com.tencent.easyearn.newlyroute.match.utils.math;

import com.tencent.easyearn.newlyroute.match.processors.impl.core.ProjectInfo;
import com.tencent.easyearn.newlyroute.match.processors.impl.core.ProjectType;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class GeoMath {

    public static double PI_PER_DEGREE = 0.01745329251994329;
    /**
     * The tests below use open bounds, so a value of exactly ±1e-9 is not zero, and greaterThan0
     * requires more than 1e-9.
     */
    public static double REAL_EPSILON = 1e-9;

    public static boolean equals0(double a) {
        return a > -REAL_EPSILON && a < REAL_EPSILON;
    }

    public static boolean greaterThan0(double a) {
        return a > REAL_EPSILON;
    }

    public static boolean lighterThan0(double a) {
        return a < -REAL_EPSILON;
    }

    public static double distanceBetween(LatLng a, LatLng b) {
        double[] u_sph = new double[] { 0, 0, 0 };
        double[] d_sph = new double[] { 0, 0, 0 };
        double lon_u = a.longitude;
        double lat_u = a.latitude;
        double lon_d = b.longitude;
        double lat_d = b.latitude;
        lon_u *= PI_PER_DEGREE;
        lat_u *= PI_PER_DEGREE;
        lon_d *= PI_PER_DEGREE;
        lat_d *= PI_PER_DEGREE;
        double tLonU = Math.sin(lon_u);
        double tLatU = Math.sin(lat_u);
        double lonU = Math.cos(lon_u);
        double latU = Math.cos(lat_u);
        double tLonD = Math.sin(lon_d);
        double tLatD = Math.sin(lat_d);
        double lonD = Math.cos(lon_d);
        double latD = Math.cos(lat_d);
        // Each point becomes a unit vector on the sphere; asin of half the chord length is half
        // the central angle, so multiplying by the diameter gives the arc length in metres.
        // Antipodal points give a chord of 2 and about 20,015 km.
        u_sph[0] = lonU * latU;
        u_sph[1] = tLonU * latU;
        u_sph[2] = tLatU;
        d_sph[0] = lonD * latD;
        d_sph[1] = tLonD * latD;
        d_sph[2] = tLatD;
        double earthDiameter = 1.27420015798544E7;
        double caDist =
                Math.sqrt((u_sph[0] - d_sph[0]) * (u_sph[0] - d_sph[0])
                        + (u_sph[1] - d_sph[1]) * (u_sph[1] - d_sph[1])
                        + (u_sph[2] - d_sph[2]) * (u_sph[2] - d_sph[2]));
        return Math.asin(caDist / 2) * earthDiameter;
    }

    public static ProjectInfo calcPointToSegmentDist(LatLng point, LatLng s, LatLng e) {
        // Degrees are scaled by 1e5 and used as flat x/y with no latitude correction, so the
        // returned distances are in units of 1e-5 degree, not metres.
        double scale = 1e5;
        double x1 = s.longitude * scale;
        double y1 = s.latitude * scale;
        double x2 = e.longitude * scale;
        double y2 = e.latitude * scale;
        double x3 = point.longitude * scale;
        double y3 = point.latitude * scale;

        double d, r, px, py;
        d = java.lang.Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        double startDist = java.lang.Math.sqrt((x3 - x1) * (x3 - x1) + (y3 - y1) * (y3 - y1));

        // A zero-length segment projects onto its start point: ON when the point coincides with
        // it, otherwise BEFORE with the start distance in both distance fields.
        if (equals0(d)) {
            if(equals0(startDist)) {
                return new ProjectInfo(point, new LatLng(s.latitude, s.longitude),
                        0, ProjectType.ON, 0);
            } else {
                return new ProjectInfo(point, new LatLng(s.latitude, s.longitude),
                        startDist, ProjectType.BEFORE, startDist);
            }
        }

        // unit direction of the segment and the projection length along it
        double ux = (x2 - x1) / d;
        double uy = (y2 - y1) / d;
        // r is the signed length of the point's projection along the segment, measured from s.
        r = (x3 - x1) * ux + (y3 - y1) * uy;

        if (!greaterThan0(r)) {
            return new ProjectInfo(point, new LatLng(s.latitude, s.longitude),
                    startDist, ProjectType.BEFORE, Math.abs(r));
        } else if (lighterThan0(r - d)) {
            // Example: with s=(0,0), e=(lon 0.0001, lat 0) and a point at (lon 0.00005, lat
            // 0.00003), d=10 and r=5, so the foot is at lon 0.00005 and projDist=3. A point at lon
            // 0.00012 gives r=12, which falls to the AFTER branch with an overshoot of 2.
            px = x1 + ux * r;
            py = y1 + r * uy;
            double projDist = java.lang.Math.sqrt((x3 - px) * (x3 - px) + (y3 - py) * (y3 - py));
            LatLng proj = new LatLng(py / scale, px / scale);
            return new ProjectInfo(point, proj, projDist, ProjectType.ON, 0);

        } else {
            // Covers r at or past the segment length within epsilon; the last field is the
            // overshoot beyond e.
            double endDist = java.lang.Math.sqrt((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2));
            return new ProjectInfo(point, new LatLng(e.latitude, e.longitude),
                    endDist, ProjectType.AFTER, Math.abs(r - d));
        }
    }

    @Deprecated
    public static double calcVectorAngle(LatLng s, LatLng e) {
        // Arguments are atan2(dLon, dLat), so 0 degrees points toward increasing latitude and 90
        // degrees toward increasing longitude.
        double tangent = Math.atan2(e.longitude - s.longitude, e.latitude - s.latitude)
                * 180 / Math.PI;
        return restrictAngle360(tangent);
    }

    /**
     * The angle between angle1 and angle2
     */
    public static double calcAngleDiff(double angle1, double angle2) {
        double min = Math.min(angle1, angle2);
        double max = Math.max(angle1, angle2);
        double diff = max - min;
        // Example: 350 and 10 give 340; shifting both by 340 gives 330 and 350, so the result is
        // 20.
        if (diff > 180) {
            // shift both angles so the wrap-around at 360 is taken into account
            double angleFull = diff;
            double newAngle1 = restrictAngle360(angle1 + angleFull);
            double newAngle2 = restrictAngle360(angle2 + angleFull);
            double newAngleMin = Math.min(newAngle1, newAngle2);
            double newAngleMax = Math.max(newAngle1, newAngle2);
            diff = newAngleMax - newAngleMin;
        }
        return restrictAngle360(diff);
    }

    public static double restrictAngle360(double angle) {
        while (angle < 0) {
            angle += 360;
        }
        // The bounds are strict, so -30 becomes 330 while 720 stops at 360 rather than 0.
        while (angle > 360) {
            angle -= 360;
        }
        return angle;
    }

}
