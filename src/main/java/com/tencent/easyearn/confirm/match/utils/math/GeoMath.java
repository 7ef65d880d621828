/*
 * Plane geometry on latitude/longitude pairs, treating longitude as x and latitude as y without
 * earth-curvature correction. It covers angle normalisation and differences, a bearing, and
 * projection of a point onto a segment. Near-zero tests use the fixed EPSILON band.
 */
package com.tencent.easyearn.confirm.match.utils.math;

import com.tencent.easyearn.confirm.match.processors.impl.core.ProjectInfo;
import com.tencent.easyearn.confirm.match.processors.impl.core.ProjectType;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class GeoMath {
    public static double DEG_TO_RAD = 0.01745329251994329;
    public static double EPSILON = 1e-9;

    /**
     * Returns the smaller angle between two headings. For 10 and 350 the raw gap 340 exceeds 180,
     * so both are shifted by 340 to 350 and 330, giving 20.
     */
    public static double circularDiff(double d1, double d2) {
        double minD = Math.min(d1, d2);
        double maxD = Math.max(d1, d2);

        double diff = maxD - minD;
        if (diff > 180) {
            d1 = normalizeDegrees(d1 + diff);
            d2 = normalizeDegrees(d2 + diff);
            minD = Math.min(d1, d2);
            maxD = Math.max(d1, d2);
            diff = maxD - minD;
        }

        return normalizeDegrees(diff);
    }

    @Deprecated
    public static double bearing(LatLng _from, LatLng _to) {
        double bearing;
        // atan2 of the longitude and latitude deltas gives 0 for due north and 90 for due east,
        // before normalisation to 0..360.
        bearing = Math.atan2(_to.longitude - _from.longitude, _to.latitude - _from.latitude) * 180 / Math.PI;

        return normalizeDegrees(bearing);
    }

    public static ProjectInfo projectPoint(LatLng _point, LatLng _start, LatLng _end) {
        // scale degrees up by 100000
        double px = _start.longitude * 100000;
        double py = _start.latitude * 100000;
        double qx = _end.longitude * 100000;
        double qy = _end.latitude * 100000;
        double tx = _point.longitude * 100000;
        double ty = _point.latitude * 100000;

        // Distances returned below are in these scaled units. Example: start (0,0), end lon 0.001,
        // point lon 0.0005 lat 0.0002 give len 100 and lineProjection 50, so the result is ON at
        // lon 0.0005 with distance 20.
        double len = Math.sqrt((qx - px) * (qx - px) + (qy - py) * (qy - py));
        double tlsDistance = Math.sqrt((tx - px) * (tx - px) + (ty - py) * (ty - py));
        if (isZero(len)) {
            if (isZero(tlsDistance)) {
                return new ProjectInfo(_point, new LatLng(_start.latitude, _start.longitude)
                        , 0, ProjectType.ON, 0);
            } else {
                return new ProjectInfo(_point, new LatLng(_start.latitude, _start.longitude)
                        , tlsDistance, ProjectType.BEFORE, tlsDistance);
            }

        } else {

            double qpx = (qx - px) / len;
            double qpy = (qy - py) / len;
            double lineProjection = qpx * (tx - px) + qpy * (ty - py);

            // A projection at or behind the start snaps to the start; the last value is how far
            // behind it falls along the line.
            if (!isPositive(lineProjection)) {
                return new ProjectInfo(_point, new LatLng(_start.latitude, _start.longitude)
                        , tlsDistance, ProjectType.BEFORE, Math.abs(lineProjection));

            } else if (isNegative(lineProjection - len)) {
                double projectPx = px + lineProjection * qpx;
                double projectPy = py + lineProjection * qpy;
                double pspSq = Math.sqrt((tx - projectPx) * (tx - projectPx) + (ty - projectPy) * (ty - projectPy));

                return new ProjectInfo(_point, new LatLng(projectPy / 100000, projectPx / 100000)
                        , pspSq, ProjectType.ON, 0);

            } else {
                // Past the end, distance is measured to the end point and the last value is the
                // overshoot along the line.
                double after = Math.sqrt((tx - qx) * (tx - qx) + (ty - qy) * (ty - qy));

                return new ProjectInfo(_point, new LatLng(_end.latitude, _end.longitude)
                        , after, ProjectType.AFTER, Math.abs(lineProjection - len));
            }
        }
    }

    public static boolean isZero(double _value) {
        return _value > -EPSILON && _value < EPSILON;
    }

    public static boolean isPositive(double _value) {
        return _value > EPSILON;
    }

    public static boolean isNegative(double _value) {
        return _value < -EPSILON;
    }

    /**
     * Loops instead of using modulo; results lie in 0..360 with 360 itself kept, e.g. -30 gives
     * 330.
     */
    public static double normalizeDegrees(double _d) {
        while (_d < 0) {
            _d += 360;
        }
        while (_d > 360) {
            _d -= 360;
        }

        return _d;
    }
}
