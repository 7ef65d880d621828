/*
 * Models a polygon as an ordered list of LatLng vertices, where the last vertex joins back to the
 * first, and classifies a location against it. classify returns 0 for a point inside by even-odd
 * ray casting. It returns 1 for a point outside but closer to an edge than the given GPS accuracy,
 * and 2 otherwise. Edge distances use DistanceUtils.distance.
 */
package com.tencent.easyearn.confirm.match.entities.basic;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Region {

    private ArrayList<LatLng> points = new ArrayList<>();

    public Region() {
    }

    public Region(List<LatLng> points) {
        this.points.addAll(points);
    }

    /**
     * Casts a ray from p toward larger longitude and counts the edges it crosses, where an odd
     * count means inside. Edges of equal latitude are skipped. The half-open latitude range counts
     * a vertex shared by two crossing edges once. With no vertices the count stays 0, so the
     * result is false.
     */
    public boolean contains(LatLng p) {
        int count = 0;

        int n = points.size();

        for (int i = 0; i < n; ++i) {
            LatLng pointA = points.get(i);
            LatLng pointB = points.get((i + 1) % n);

            if (pointA.latitude == pointB.latitude) {
                continue;
            }

            if ((p.latitude < Math.min(pointA.latitude, pointB.latitude)) ||
                    (p.latitude >= Math.max(pointA.latitude, pointB.latitude))) {
                continue;
            }

            // Longitude at which the edge reaches p's latitude, by linear interpolation; for
            // example, edge (lat 0, lng 0)-(lat 2, lng 4) at latitude 1 gives 1*4/2+0 = 2.
            final double x = (p.latitude - pointA.latitude) * (pointB.longitude - pointA.longitude) / (pointB.latitude - pointA.latitude) + pointA.longitude;

            if (x > p.longitude) {
                ++count;
            }
        }

        return count % 2 == 1;
    }

    /**
     * Smallest distance from p to any edge. When the angles at both A and B of triangle ABP are
     * acute, the code uses the height from Heron's area (2*area/AB). Otherwise it uses the
     * distance to the endpoint whose angle is not acute. Returns Double.MAX_VALUE when there are
     * no vertices.
     */
    private double distanceToBoundary(LatLng p) {
        double result = Double.MAX_VALUE;
        double dis = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng pointA = points.get(i);
            LatLng pointB = points.get((i + 1) % points.size());
            double lenAB = DistanceUtils.distance(pointA, pointB);
            double lenAP = DistanceUtils.distance(pointA, p);
            double lenBP = DistanceUtils.distance(pointB, p);
            boolean angleA90 = lenAB * lenAB + lenAP * lenAP - lenBP * lenBP > 0;
            boolean angleB90 = lenAB * lenAB + lenBP * lenBP - lenAP * lenAP > 0;
            if (angleA90 && angleB90) {
                double halfP = (lenAB + lenAP + lenBP) / 2;
                dis = Math.sqrt(halfP * (halfP - lenAB) * (halfP - lenAP) * (halfP - lenBP)) * 2 / lenAB;
            } else if (!angleA90) {
                dis = lenAP;
            } else {
                dis = lenBP;
            }

            if (dis != result) {
                result = Math.min(result, dis);
            }
        }

        return result;
    }

    public int classify(LatLng src, double gpsaccuracy) {
        int result = 2;
        if (contains(src)) {
            result = 0;
        } else if (distanceToBoundary(src) < gpsaccuracy) {
            result = 1;
        }

        return result;

    }
}
