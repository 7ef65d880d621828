/*
 * Point-in-polygon test by ray casting, with latitude as y and longitude as x on a flat plane.
 */
package com.tencent.easyearn.maputils.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class RegionUtil {
    /**
     * 判断点是否在此多边形内，使用射线与多边形交点个数进行判断
     */
    public static boolean contains(List<LatLng> polygon_bound, LatLng point) {
        int nCross = 0;
        LatLng p1, p2;
        final int count = polygon_bound.size();
        for (int i = 0; i < count; i++) {
            p1 = polygon_bound.get(i);
            // The modulo joins the last vertex back to the first, which closes the ring.
            p2 = polygon_bound.get((i + 1) % count);

            if (p1.latitude == p2.latitude)
                continue;
            // The half-open latitude range [min, max) counts a vertex shared by two edges once;
            // horizontal edges were already skipped because they would divide by zero.
            if (point.latitude < Math.min(p1.latitude, p2.latitude))
                continue;
            if (point.latitude >= Math.max(p1.latitude, p2.latitude))
                continue;

            // Longitude where the edge crosses the point's latitude; only crossings east of the
            // point are counted.
            double x = (point.latitude - p1.latitude) * (p2.longitude - p1.longitude)
                    / (p2.latitude - p1.latitude) + p1.longitude;
            if (x > point.longitude)
                nCross++;
        }

        // An odd number of crossings means inside; an empty polygon gives zero crossings and
        // false.
        if (nCross % 2 == 1) {
            return true;
        } else {
            return false;
        }
    }
}
