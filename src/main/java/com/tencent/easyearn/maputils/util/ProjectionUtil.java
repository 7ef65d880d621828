/*
 * Maps the visible area of a MapView to geographic coordinates through the map's Projection.
 * screenOutlines pushes the view's screen rectangle outward by a fraction of its size, raises that
 * fraction when the view covers too little ground as measured by Distance.distance, and returns
 * the four projected corners. screenBoundingBox projects the four screen corners and reduces them
 * to a minimum/maximum latitude-longitude box.
 */
package com.tencent.easyearn.maputils.util;

import android.graphics.Rect;
import android.util.Log;

import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图屏幕坐标和地理坐标相关的类
 */

public class ProjectionUtil {

    /**
     * 以四边形的方式获取屏幕的大致位置
     *
     * @param a       按照宽度和高度按照这个数值扩展
     * @param b       宽度或者高度过小时，按距离扩展
     */
    public static List<LatLng> screenOutlines(MapView mapView, float a, float b) {
        Rect rect = new Rect();
        // Screen-pixel bounds of the view; screen y grows downward, so rect.bottom is the lower
        // edge.
        mapView.getGlobalVisibleRect(rect);

        TencentMap map = mapView.getMap();
        Projection projection = map.getProjection();
        LatLng bottomLeft = projection.fromScreenLocation(new android.graphics.Point(rect.left, rect.bottom));
        LatLng topLeft = projection.fromScreenLocation(new android.graphics.Point(rect.left, rect.top));
        LatLng bottomRight = projection.fromScreenLocation(new android.graphics.Point(rect.right, rect.bottom));


        // Ground length in metres of the left edge (pb) and of the bottom edge (pa).
        double pb = Distance.distance(bottomLeft, topLeft);
        double pa = Distance.distance(bottomLeft, bottomRight);
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        if (pb < b || pa < b) {
            // Ratio of the wanted length b to the shorter side; subtracting 1 and halving gives
            // the share each edge must move. For pb = 500, pa = 800 and b = 1000: max(2, 1.25) =
            // 2, then 0.5, and moving both edges out by half the height doubles it to 1000 m. a is
            // then added on top as the usual margin.
            float expand = (float) Math.max(b / pb, b / pa);
            expand = expand - 1;
            expand /= 2;
            expand += a;
            // A total above 1 is replaced by 0.8, which bounds how far the edges can move.
            if (expand > 1) {
                a = 0.8f;
            } else {
                a = expand;
            }
            Log.d(Constants.TAG, "screenOutlines: " + expand);
            left = (int) (left - (rect.right - rect.left) * a);
            right = (int) (right + (rect.right - rect.left) * a);
            top = (int) (top - (rect.bottom - rect.top) * a);
            bottom = (int) (bottom + (rect.bottom - rect.top) * a);
        } else {
            // Each edge moves outward by a times the view's width or height, so the box spans 1 +
            // 2a times the view in each direction; the int casts truncate.
            left = (int) (left - (rect.right - rect.left) * a);
            right = (int) (right + (rect.right - rect.left) * a);
            top = (int) (top - (rect.bottom - rect.top) * a);
            bottom = (int) (bottom + (rect.bottom - rect.top) * a);
        }

        // Corners are added in the order bottom-left, top-left, top-right, bottom-right, tracing
        // the outline in sequence.
        List<LatLng> points = new ArrayList<>();

        // bottomLeft
        points.add(projection.fromScreenLocation(new android.graphics.Point(
                left, bottom)));

        // topLeft
        points.add(projection.fromScreenLocation(new android.graphics.Point(
                left, top)));

        // topRight
        points.add(projection.fromScreenLocation(new android.graphics.Point(
                right, top)));

        // bottomRight
        points.add(projection.fromScreenLocation(new android.graphics.Point(
                right, bottom)));

        return points;
    }

    /**
     * 根据四边形获取地图的包络矩形
     */
    public static List<LatLng> screenBoundingBox(MapView mapView, float a) {
        Rect rect = new Rect();
        mapView.getGlobalVisibleRect(rect);
        // The width is taken from the screen width rather than from the view's visible width.
        rect.right = rect.left + ScreenUtil.getScreenWidth(mapView.getContext());

        TencentMap map = mapView.getMap();
        Projection projection = map.getProjection();

        List<LatLng> points = new ArrayList<>();

        LatLng bottomLeft = projection.fromScreenLocation(new android.graphics.Point(
                rect.left, rect.bottom));
        LatLng topLeft = projection.fromScreenLocation(new android.graphics.Point(
                rect.left, rect.top));
        LatLng topRight = projection.fromScreenLocation(new android.graphics.Point(
                rect.right, rect.top));
        LatLng bottomRight = projection.fromScreenLocation(new android.graphics.Point(
                rect.right, rect.bottom));

        // Both start as copies of bottom-left; the min and max over the other three corners make
        // p1 hold the smallest latitude and longitude and p2 the largest, so the box covers all
        // four corners even when the projected outline is not aligned with the latitude/longitude
        // axes.
        LatLng p1 = new LatLng(bottomLeft.latitude, bottomLeft.longitude);
        LatLng p2 = new LatLng(bottomLeft.latitude, bottomLeft.longitude);

        p1.latitude = Math.min(p1.latitude, topLeft.latitude);
        p1.latitude = Math.min(p1.latitude, topRight.latitude);
        p1.latitude = Math.min(p1.latitude, bottomRight.latitude);
        p1.longitude = Math.min(p1.longitude, topLeft.longitude);
        p1.longitude = Math.min(p1.longitude, topRight.longitude);
        p1.longitude = Math.min(p1.longitude, bottomRight.longitude);

        p2.latitude = Math.max(p2.latitude, topLeft.latitude);
        p2.latitude = Math.max(p2.latitude, topRight.latitude);
        p2.latitude = Math.max(p2.latitude, bottomRight.latitude);
        p2.longitude = Math.max(p2.longitude, topLeft.longitude);
        p2.longitude = Math.max(p2.longitude, topRight.longitude);
        p2.longitude = Math.max(p2.longitude, bottomRight.longitude);

        points.add(p1);
        // The list holds two points: the minimum corner, then the maximum corner.
        points.add(p2);
        return points;
    }

}
