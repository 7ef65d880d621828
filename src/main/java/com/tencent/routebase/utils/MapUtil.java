/*
 * Geometry and camera helpers for the map. They compute the great-circle distance between
 * coordinates, test whether two points are nearly equal, fit the camera to a set of points with
 * padding, and pick a middle point from a list.
 */
package com.tencent.routebase.utils;

import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {
    /**
     * Equatorial radius in meters, so gps2m returns meters.
     */
    public static final double EARTH_RADIUS = 6378137.0;
    /**
     * Padding step in pixels, equal to 20 dp at the current density. moveCameraWithEdge multiplies
     * each edge argument by it.
     */
    public static final int CAMERA_EDGE_PADDING_UNIT = DensityUtil.dip2px(20);
    private static final String TAG = "MapUtil";


    /**
     * Uses the haversine formula on a sphere of radius EARTH_RADIUS. A null endpoint yields
     * Double.MAX_VALUE, so it compares as farther than any threshold.
     */
    public static double gps2m(LatLng gpsStart, LatLng gpsEnd) {
        if (gpsStart == null || gpsEnd == null) {
            return Double.MAX_VALUE;
        }

        double latStart = gpsStart.latitude * Math.PI / 180;
        double latEnd = gpsEnd.latitude * Math.PI / 180;
        double lonDel = (gpsStart.longitude - gpsEnd.longitude) * Math.PI / 180;
        double dis = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin((latStart - latEnd) / 2), 2) + Math.cos(latStart) * Math.cos(latEnd) * Math.pow(Math.sin(lonDel / 2), 2)));
        //扩大一万倍化为整数计算，消除double和float计算时的误差
        long distance = Math.round(dis * 10000);
        // Rounds to four decimals. For example, 12.345678 m becomes 123456.78, then 123457, then
        // 12.3457.
        return distance / 10000.0;
    }

    /**
     * Coordinates within 0.00001 degrees on both latitude and longitude count as the same
     * position. Null arguments throw NullPointerException.
     */
    public static boolean isSamePosition(LatLng latLng1, LatLng latLng2) {
        if (latLng1.latitude == latLng2.latitude && latLng1.longitude == latLng2.longitude) {
            return true;
        }
        if (Math.abs(latLng1.latitude - latLng2.latitude) <= 0.00001 && Math.abs(latLng1.longitude - latLng2.longitude) <= 0.00001) {
            return true;
        }
        return false;
    }


    /**
     * Each edge argument counts padding units, so edgeTop 3 means 60 dp of top padding. Exceptions
     * while building the bounds or animating are printed, not thrown.
     */
    public static void moveCameraWithEdge(TencentMap map, List<LatLng> targets, int edgeTop, int edgeRight, int edgeBottom, int edgeLeft) {
        try {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(targets);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), CAMERA_EDGE_PADDING_UNIT * edgeTop, CAMERA_EDGE_PADDING_UNIT * edgeRight, CAMERA_EDGE_PADDING_UNIT * edgeBottom, CAMERA_EDGE_PADDING_UNIT * edgeLeft);
            map.animateCamera(cameraUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds points 0.005 degrees north and south of latLng so the bounds have some height. The
     * camera then centers on the point at a zoom set by that span, instead of fitting a zero-size
     * box.
     */
    public static void moveCameraWithPoint(TencentMap map, LatLng latLng, int edgeTop, int edgeRight, int edgeBottom, int edgeLeft) {
        List<LatLng> list = new ArrayList<>();
        list.add(new LatLng(latLng.latitude - 0.005, latLng.longitude));
        list.add(latLng);
        list.add(new LatLng(latLng.latitude + 0.005, latLng.longitude));
        moveCameraWithEdge(map, list, edgeTop, edgeRight, edgeBottom, edgeLeft);
    }

    /**
     * For three or more points, returns the element at index size / 2, which is index 2 for both 5
     * and 4 points. Only a two-point list is averaged. Callers must pass a non-empty list, because
     * an empty one reaches get(0) and throws.
     */
    public static LatLng getMidPos(List<LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        if (latLngs.size() == 1) {
            return latLngs.get(0);
        }
        //两个点时取两点坐标的平均值
        if (latLngs.size() == 2) {
            double latitude = (latLngs.get(0).latitude + latLngs.get(1).latitude) / 2;
            double longitude = (latLngs.get(0).longitude + latLngs.get(1).longitude) / 2;
            LatLng result = new LatLng(latitude, longitude);
            return result;
        }
        int number = latLngs.size() / 2;
        return latLngs.get(number);
    }
}
