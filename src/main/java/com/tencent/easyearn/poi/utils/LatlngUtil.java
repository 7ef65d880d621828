/*
 * Converts lists of Point into the LatLng types of two map SDKs, always taking Y as latitude and X
 * as longitude. It can also pick the single middle point of a list.
 */
package com.tencent.easyearn.poi.utils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.Point;

import java.util.ArrayList;
import java.util.List;

public class LatlngUtil {

    /**
     * Returns a new list in the same order as the points. The list is empty, never null, when
     * ListUtil finds the input empty.
     */
    public static ArrayList<LatLng> toLatLngList(List<Point> points) {
        ArrayList<LatLng> list = new ArrayList<>();
        if (ListUtil.isNotEmpty(points)) {
            for (int i = 0, points_size = points.size(); i < points_size; i++) {
                Point point = points.get(i);
                list.add(new LatLng(point.getY(), point.getX()));
            }
        }
        return list;
    }
    /**
     * Does the same conversion as toLatLngList, but builds the raster SDK's LatLng class.
     */
    public static ArrayList<com.tencent.mapsdk.raster.model.LatLng> toRasterLatLngList(List<Point> points) {
        ArrayList<com.tencent.mapsdk.raster.model.LatLng> list = new ArrayList<>();
        if (ListUtil.isNotEmpty(points)) {
            for (int i = 0, points_size = points.size(); i < points_size; i++) {
                Point point = points.get(i);
                com.tencent.mapsdk.raster.model.LatLng latLng = new com.tencent.mapsdk.raster.model.LatLng(point.getY(), point.getX());
                list.add(latLng);
            }
        }
        return list;
    }

    /**
     * Returns null when ListUtil finds the list empty.
     */
    public static LatLng getMiddleLatLng(List<Point> points) {
        LatLng latlng = null;
        if (!ListUtil.isEmpty(points)) {
            // Takes the lower middle for even sizes: 5 points give index 2, 4 points give index 1,
            // and a single point gives index 0.
            int index = (points.size() - 1) / 2;
            Point point = points.get(index);
            latlng = new LatLng(point.getY(), point.getX());
        }
        return latlng;
    }
}
