/*
 * Draws a task's planned area and routes on a Tencent map. The contour, if present, goes to
 * OutlineDrawer as an outline. The single track and each list in tracks become arrowed polylines
 * with the same width, colour and arrow texture. Each Point is converted with y as latitude and x
 * as longitude. A null detail item draws nothing, and a route with fewer than two points is
 * skipped.
 */
package com.tencent.easyearn.route.ui.ex;

import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.routebase.ui.OutlineDrawer;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.Point;

import java.util.ArrayList;
import java.util.List;

public class PackageDrawer {
    public void drawRoute(RouteTaskDetailItem detailItem, TencentMap map) {
        if (detailItem != null) {
            List<Point> contour = detailItem.getContour();
            if (contour != null && contour.size() > 0) {
                List<LatLng> points = new ArrayList<>();
                for (Point point : contour) {
                    points.add(new LatLng(point.getY(), point.getX()));
                }
                OutlineDrawer drawer = new OutlineDrawer();
                drawer.draw(map, points);
            }

            List<Point> track = detailItem.getTrack();
            if (track != null && track.size() > 0) {
                List<LatLng> points = new ArrayList<>();
                for (Point point : track) {
                    points.add(new LatLng(point.getY(), point.getX()));
                }
                if (points.size() > 1) {
                    // The colour is an ARGB value with full alpha.
                    map.addPolyline(new PolylineOptions()
                            .addAll(points)
                            .width(20)
                            .color(0xFF00A14B)
                            .arrow(true)
                            .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.arrowResId)));
                }
            }

            List<? extends List<Point>> tracks = detailItem.getTracks();
            if (tracks != null && tracks.size() > 0) {
                // Each inner list becomes its own polyline, so separate routes are never joined to
                // each other.
                for (List<Point> pointList : tracks) {
                    List<LatLng> points = new ArrayList<>();
                    for (Point point : pointList) {
                        points.add(new LatLng(point.getY(), point.getX()));
                    }
                    if (points.size() > 1) {
                        map.addPolyline(new PolylineOptions()
                                .addAll(points)
                                .width(20)
                                .color(0xFF00A14B)
                                .arrow(true)
                                .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.arrowResId)));
                    }
                }
            }
        }
    }
}
