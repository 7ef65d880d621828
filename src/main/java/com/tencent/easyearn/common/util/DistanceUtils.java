/*
 * Measures meters between map points with the haversine formula on a sphere of radius 6378137.
 * Segment, polyline and polygon queries first project points into a flat east/north frame around
 * one point, where footParam finds the foot of the perpendicular. They then clamp that foot to the
 * segment and measure the real distance to it with the haversine formula. The last group reads the
 * current location from EasyEarnLocationManager and compares its distance to a task area or route
 * with 1000 meters, showing a toast when the user is too far away.
 */
package com.tencent.easyearn.common.util;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Distances on the earth in meters, and the "is the user near the task" checks built on them.
 * Methods taking four doubles take longitude first: (lng1, lat1, lng2, lat2).
 */
public final class DistanceUtils {
    /**
     * Equatorial radius in meters; every distance here scales with it.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /** How far from a task (meters) the user may be to start it. */
    private static final double TASK_START_DISTANCE = 1000.0;
    /** Two positions closer than this (meters) count as the same place. */
    private static final double NEAR_DISTANCE = 1.0;
    /**
     * In degrees: 1e-6 degree of latitude is about 0.11 meters.
     */
    private static final double SAME_POINT_EPS = 1e-6;

    private DistanceUtils() {
    }

    /** Great-circle distance in meters, longitude first. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine form, which keeps precision for points only meters apart, where the spherical
        // law of cosines loses it to rounding.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            // A missing point counts as Double.MAX_VALUE, so every within-distance test fails for
            // it.
            return Double.MAX_VALUE;
        }
        return getDistance(p1.longitude, p1.latitude, p2.longitude, p2.latitude);
    }

    /** Same as {@link #getDistance(double, double, double, double)}. */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        return getDistance(lng1, lat1, lng2, lat2);
    }

    public static double distance(LatLng p1, LatLng p2) {
        return getDistance(p1, p2);
    }

    /** Same as {@link #getDistance(LatLng, LatLng)} (the name some callers use). */
    public static double a(LatLng p1, LatLng p2) {
        return getDistance(p1, p2);
    }

    /** Same as {@link #isSamePoint(LatLng, LatLng)} (the name some callers use). */
    public static boolean b(LatLng p1, LatLng p2) {
        return isSamePoint(p1, p2);
    }

    public static boolean isSamePoint(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return false;
        }
        // Compares degrees, not meters: both coordinates must differ by less than SAME_POINT_EPS,
        // so the east-west tolerance in meters shrinks away from the equator.
        return Math.abs(p1.latitude - p2.latitude) < SAME_POINT_EPS
                && Math.abs(p1.longitude - p2.longitude) < SAME_POINT_EPS;
    }

    public static boolean isSamePosition(LatLng p1, LatLng p2) {
        return isSamePoint(p1, p2);
    }

    /** True when the two positions are less than a meter apart. */
    public static boolean isNear(LatLng p1, LatLng p2) {
        // Null points give Double.MAX_VALUE and so are never near.
        return getDistance(p1, p2) < NEAR_DISTANCE;
    }

    // ---- planar helpers: meters in a local east/north frame around an origin

    private static double[] toLocal(LatLng origin, LatLng p) {
        // Equirectangular projection: longitude differences shrink by the cosine of the origin's
        // latitude, and the error grows with distance from the origin.
        double x = Math.toRadians(p.longitude - origin.longitude) * EARTH_RADIUS
                * Math.cos(Math.toRadians(origin.latitude));
        double y = Math.toRadians(p.latitude - origin.latitude) * EARTH_RADIUS;
        return new double[]{x, y};
    }

    private static LatLng fromLocal(LatLng origin, double x, double y) {
        double lat = origin.latitude + Math.toDegrees(y / EARTH_RADIUS);
        double lng = origin.longitude + Math.toDegrees(x / (EARTH_RADIUS * Math.cos(Math.toRadians(origin.latitude))));
        return new LatLng(lat, lng);
    }

    /** Parameter t of the foot of p on line a-b (0 at a, 1 at b). */
    private static double footParam(LatLng p, LatLng a, LatLng b) {
        // Working in a frame centred on p puts p at the origin, so its projection onto a-b is t =
        // -(pa·d)/|d|², with d = pb - pa.
        double[] pa = toLocal(p, a);
        double[] pb = toLocal(p, b);
        double dx = pb[0] - pa[0];
        double dy = pb[1] - pa[1];
        double len2 = dx * dx + dy * dy;
        // A zero-length segment has no direction; t = 0 picks a, so the distance falls back to the
        // distance to a.
        if (len2 == 0) {
            return 0;
        }
        return (-pa[0] * dx - pa[1] * dy) / len2;
    }

    private static LatLng pointAt(LatLng a, LatLng b, double t) {
        // Interpolates latitude and longitude linearly, matching the flat frame in which footParam
        // found t.
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                a.longitude + (b.longitude - a.longitude) * t);
    }

    /** Distance from p to the segment a-b. */
    public static double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        // Clamping to [0, 1] keeps the foot on the segment: when p lies beyond b, t > 1 becomes 1
        // and the distance is measured to b itself.
        double t = Math.max(0, Math.min(1, footParam(p, a, b)));
        return getDistance(p, pointAt(a, b, t));
    }

    /** Distance from p to the infinite line through a and b. */
    public static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double t = footParam(p, a, b);
        double[] pa = toLocal(p, a);
        double[] pb = toLocal(p, b);
        // t is not clamped here, so the foot may lie beyond a or b; the result is a flat-frame
        // distance, unlike the haversine one in distanceToSegment.
        double x = pa[0] + (pb[0] - pa[0]) * t;
        double y = pa[1] + (pb[1] - pa[1]) * t;
        return Math.sqrt(x * x + y * y);
    }

    /** Same as {@link #distanceToLine(LatLng, LatLng, LatLng)}. */
    public static double getDistanceOfP2Line(LatLng p, LatLng a, LatLng b) {
        return distanceToLine(p, a, b);
    }

    /** Same as {@link #distanceToSegment(LatLng, LatLng, LatLng)}. */
    public static double getDistanceOfP2Link(LatLng p, LatLng a, LatLng b) {
        return distanceToSegment(p, a, b);
    }

    /** True when p lies inside the polygon (ray casting on lat/lng). */
    private static boolean inPolygon(LatLng p, List<LatLng> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            // Counts crossings of a ray going east from p; the first test requires the edge to
            // span p's latitude, which also keeps the division from a zero latitude difference.
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** 0 inside the polygon, otherwise the distance to its nearest edge. */
    public static double distanceToPolygon(LatLng p, List<LatLng> polygon) {
        if (p == null || polygon == null || polygon.isEmpty()) {
            return Double.MAX_VALUE;
        }
        // One point is measured directly; two points skip the inside test and get the segment
        // distance, which the loop below counts in both directions.
        if (polygon.size() == 1) {
            return getDistance(p, polygon.get(0));
        }
        if (polygon.size() > 2 && inPolygon(p, polygon)) {
            return 0;
        }
        double min = Double.MAX_VALUE;
        for (int i = 0; i < polygon.size(); i++) {
            LatLng a = polygon.get(i);
            // The modulo closes the ring: the last vertex pairs with the first.
            LatLng b = polygon.get((i + 1) % polygon.size());
            min = Math.min(min, distanceToSegment(p, a, b));
        }
        return min;
    }

    /**
     * The foot of p on the polyline: footPoint and latLng are the nearest point on the line,
     * index the start of the segment holding it, distance the distance to it. Null for fewer than
     * two points.
     */
    public static DistanceInfo getDistanceInfo(LatLng p, ArrayList<LatLng> line) {
        if (p == null || line == null || line.size() < 2) {
            return null;
        }
        DistanceInfo best = null;
        for (int i = 0; i < line.size() - 1; i++) {
            LatLng a = line.get(i);
            LatLng b = line.get(i + 1);
            double t = Math.max(0, Math.min(1, footParam(p, a, b)));
            LatLng foot = pointAt(a, b, t);
            double d = getDistance(p, foot);
            // Strict < keeps the earliest segment on a tie, such as a foot at a vertex shared by
            // two segments.
            if (best == null || d < best.distance) {
                best = new DistanceInfo();
                best.distance = d;
                best.index = i;
                best.latLng = foot;
                // The foot is stored under both fields, so callers reading either get the same
                // point.
                best.footPoint = foot;
            }
        }
        return best;
    }

    /** Same as {@link #getDistanceInfo(LatLng, ArrayList)}: the distance from p to the polyline. */
    public static DistanceInfo getDistanceToLine(LatLng p, ArrayList<LatLng> line) {
        return getDistanceInfo(p, line);
    }

    /** The two ends of the road segment holding a foot point found by getDistanceInfo. */
    public static ArrayList<LatLng> getRoadAngle(DistanceInfo info, ArrayList<LatLng> line) {
        ArrayList<LatLng> result = new ArrayList<>();
        if (info == null || line == null || line.size() < 2) {
            return result;
        }
        // Clamps the index to a valid segment start, so an info from a longer line cannot index
        // past the end of this one.
        int i = Math.max(0, Math.min(info.index, line.size() - 2));
        result.add(line.get(i));
        result.add(line.get(i + 1));
        return result;
    }

    /** The vertex of the polyline nearest to p: latLng, its index and the distance. */
    public static DistanceInfo getNearestDistanceInfo(LatLng p, ArrayList<LatLng> points) {
        if (p == null || points == null || points.isEmpty()) {
            return null;
        }
        DistanceInfo best = null;
        for (int i = 0; i < points.size(); i++) {
            double d = getDistance(p, points.get(i));
            if (best == null || d < best.distance) {
                best = new DistanceInfo();
                best.distance = d;
                best.index = i;
                best.latLng = points.get(i);
                best.footPoint = points.get(i);
            }
        }
        return best;
    }

    /**
     * The neighbours around the nearest vertex: previous and next vertex, or the vertex and its
     * only neighbour at either end of the line.
     */
    public static ArrayList<LatLng> getNearestPointTwoSidePoints(DistanceInfo info, ArrayList<LatLng> points) {
        ArrayList<LatLng> result = new ArrayList<>();
        if (info == null || points == null || points.size() < 2) {
            return result;
        }
        int i = info.index;
        // At either end there is only one neighbour, so the vertex itself is returned with it; in
        // the middle the vertex is left out.
        if (i <= 0) {
            result.add(points.get(0));
            result.add(points.get(1));
        } else if (i >= points.size() - 1) {
            result.add(points.get(points.size() - 2));
            result.add(points.get(points.size() - 1));
        } else {
            result.add(points.get(i - 1));
            result.add(points.get(i + 1));
        }
        return result;
    }

    /**
     * The two consecutive vertices closest to p, in line order: the nearest vertex and the nearer
     * of its neighbours. A single point for a one-point line, null for none.
     */
    public static ArrayList<LatLng> getNearestTwoPoints(LatLng p, ArrayList<LatLng> points) {
        DistanceInfo nearest = getNearestDistanceInfo(p, points);
        if (nearest == null) {
            return null;
        }
        ArrayList<LatLng> result = new ArrayList<>();
        int i = nearest.index;
        if (points.size() == 1) {
            result.add(points.get(0));
            return result;
        }
        int other;
        if (i == 0) {
            other = 1;
        } else if (i == points.size() - 1) {
            other = i - 1;
        } else {
            // The nearest vertex pairs with the neighbour whose segment passes closer to p; a tie
            // takes the previous vertex.
            other = distanceToSegment(p, points.get(i - 1), points.get(i))
                    <= distanceToSegment(p, points.get(i), points.get(i + 1)) ? i - 1 : i + 1;
        }
        // min and max put the pair in line order whichever neighbour was chosen.
        result.add(points.get(Math.min(i, other)));
        result.add(points.get(Math.max(i, other)));
        return result;
    }

    /** Same as {@link #getNearestTwoPoints(LatLng, ArrayList)}. */
    public static ArrayList<LatLng> getNearestPoints(LatLng p, ArrayList<LatLng> points) {
        return getNearestTwoPoints(p, points);
    }

    // ---- checks against the user's current position

    private static LatLng currentLatLng() {
        // Null until the location manager has a fix, and every check below then fails.
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (location == null) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * The edge is treated as a polygon once it has three or more points, so standing inside the
     * task area counts as distance 0.
     */
    private static double distanceToTask(List<LatLng> edge) {
        LatLng me = currentLatLng();
        if (me == null || edge == null || edge.isEmpty()) {
            return Double.MAX_VALUE;
        }
        return distanceToPolygon(me, edge);
    }

    /** True when the user is within 1 km of the task's edge. */
    public static boolean canStartRouteTask(List<LatLng> edge) {
        // With no location or no edge points the distance is Double.MAX_VALUE, so this answers
        // false without any toast.
        return distanceToTask(edge) <= TASK_START_DISTANCE;
    }

    /** True when the user is within 1 km of the task's edge; otherwise tells the user. */
    public static boolean checkDistance(List<LatLng> edge) {
        return checkDistanceAvailiableToastIfNecessary(edge);
    }

    /** True when the user is within 1 km of the task's edge; otherwise tells the user. */
    public static boolean checkDistanceAvailiableToastIfNecessary(List<LatLng> edge) {
        // Checked first so that a missing fix gets its own message instead of the distance one.
        if (currentLatLng() == null) {
            ToastUtil.toastStr("无法获取当前位置，请稍后重试");
            return false;
        }
        if (distanceToTask(edge) > TASK_START_DISTANCE) {
            ToastUtil.toastStr("距离任务超过1公里，请先前往到目的地后再开始采集");
            return false;
        }
        return true;
    }

    /** True when the user is within 1 km of the route. */
    public static boolean isNearRoute(List<LatLng> route) {
        LatLng me = currentLatLng();
        if (me == null || route == null || route.isEmpty()) {
            // No location or no route answers false without a toast, unlike a route that is too
            // far away.
            return false;
        }
        double min = Double.MAX_VALUE;
        // A one-point route has no segments, so the loop below does not run and the distance to
        // that point is used.
        if (route.size() == 1) {
            min = getDistance(me, route.get(0));
        }
        for (int i = 0; i < route.size() - 1; i++) {
            min = Math.min(min, distanceToSegment(me, route.get(i), route.get(i + 1)));
        }
        boolean near = min <= TASK_START_DISTANCE;
        if (!near) {
            ToastUtil.toastStr("距离任务超过1公里，请先前往到目的地后再开始采集");
        }
        return near;
    }

    /** Same as {@link #isNearRoute(List)}. */
    public static boolean isNearby(List<LatLng> route) {
        return isNearRoute(route);
    }
}
