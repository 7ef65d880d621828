/*
 * Converts between iShare Point, whose x holds longitude and y latitude, and the map SDK's LatLng,
 * which takes latitude first. pointsToLatLngs and pointsTo2DLatLngs build the same list in input
 * order. When ListUtil reports the input empty, they return a new empty list, not null.
 */
package com.tencent.easyearn.streetbasev2.utils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;

import java.util.ArrayList;
import java.util.List;

public class LatlngUtil {

    public static LatLng pointToLatLng(Point point) {
        // getY becomes latitude and getX becomes longitude, and latLngToPoint swaps them back.
        return new LatLng(point.getY(), point.getX());
    }

    public static Point latLngToPoint(LatLng latLng) {
        return new Point(latLng.longitude, latLng.latitude);

    }

    public static ArrayList<LatLng> pointsToLatLngs(List<Point> point) {
        ArrayList<LatLng> latlngs = new ArrayList<LatLng>();
        if (ListUtil.isNotEmpty(point)) {
            for (int i = 0; i < point.size(); i++) {
                LatLng as = new LatLng(point.get(i).getY(), point.get(i).getX());
                latlngs.add(as);
            }
        }
        return latlngs;
    }
    
    public static ArrayList<LatLng> pointsTo2DLatLngs(List<Point> point) {
        ArrayList<LatLng> latlngs = new ArrayList<LatLng>();
        if (ListUtil.isNotEmpty(point)) {
            for (int i = 0; i < point.size(); i++) {
                LatLng as = new LatLng(point.get(i).getY(), point.get(i).getX());
                latlngs.add(as);
            }
        }
        return latlngs;
    }

    public static LatLng getPosFromLine(List<Point> points) {
        // Returns null for an empty list; otherwise it returns the element at (size-1)/2, the
        // lower middle for even sizes. So 5 points give index 2, and 4 points give index 1.
        if (ListUtil.isEmpty(points)) {
            return null;
        }
        //取中间点
        Point temp = points.get((points.size() - 1) / 2);
        return new LatLng(temp.getY(), temp.getX());
    }

}
