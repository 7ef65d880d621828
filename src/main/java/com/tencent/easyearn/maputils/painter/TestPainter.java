/*
 * Draws link tracks on a TencentMap, keeping only the polylines that touch the current view on the
 * map. Each refreshPolylines call first recomputes the visible box and zoom. On the first call it
 * builds the merged polyline list from the LinkInfo list it receives; later lists appear only in
 * the log line. It then marks each polyline visible or hidden, adds a map Polyline for newly
 * visible ones and removes the map Polyline of those that left the view.
 */
package com.tencent.easyearn.maputils.painter;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.tencent.easyearn.maputils.merge.DirectedMergeAlgorithm;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

import iShare.LinkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestPainter {
    private int polylineColor;

    /**
     * Pairs one merged point list with the map Polyline currently drawn for it, which is null
     * while it is not on the map; visible is recomputed on every refresh.
     */
    private class TaggedPolyline {
        Polyline polyline;
        float minZoom;
        boolean visible;
        List<LatLng> points;
    }

    private TencentMap map;
    private LatLng southWestCorner;
    private LatLng northEastCorner;
    private float zoomLevel;
    private List<TaggedPolyline> polylines;

    /**
     * Maps the view's bottom-left and top-right screen corners to southwest and northeast LatLng,
     * then unions that box with the projection's visible region. It must run before
     * updateVisibility, which reads these corners and zoomLevel.
     */
    private void updateVisibleBounds() {
        Rect bounds = new Rect();
        map.getMapView().getGlobalVisibleRect(bounds);
        Projection projection = map.getProjection();
        southWestCorner = projection.fromScreenLocation(new Point(bounds.left, bounds.bottom));
        northEastCorner = projection.fromScreenLocation(new Point(bounds.right, bounds.top));

        // Widen the screen bounds so they also cover the projection's visible region
        VisibleRegion r=map.getProjection().getVisibleRegion();
        // Example: if the screen corner gives latitude 39.90 and nearLeft gives 39.88, the smaller
        // value, 39.88, is kept.
        southWestCorner.latitude = r.nearLeft.latitude<southWestCorner.latitude? r.nearLeft.latitude: southWestCorner.latitude;
        southWestCorner.longitude = r.nearLeft.longitude<southWestCorner.longitude?r.nearLeft.longitude: southWestCorner.longitude;

        northEastCorner.latitude = r.farRight.latitude>northEastCorner.latitude? r.farRight.latitude: northEastCorner.latitude;
        northEastCorner.longitude = r.farRight.longitude>northEastCorner.longitude? r.farRight.longitude: northEastCorner.longitude;

        zoomLevel = map.getCameraPosition().zoom;
    }

    private static final int[] defaultSize = new int[]{2, 2};
    private static final int[] zeroOffset = new int[]{0, 0};

    /**
     * Reset to zero at the start of each refresh and raised once per polyline found visible, so it
     * counts polylines, not points.
     */
    int drawnCount;

    // A polyline is visible when the zoom allows it and at least one of its points lies inside the bounds
    private void updateVisibility(TaggedPolyline polyline) {
        if (zoomLevel < polyline.minZoom) {
            polyline.visible = false;
        } else {
            for (LatLng point : polyline.points) {
                // The comparisons are strict, so a point exactly on an edge does not count;
                // returning on the first inside point keeps the count at one per polyline.
                if (point.longitude > southWestCorner.longitude &&
                        point.longitude < northEastCorner.longitude &&
                        point.latitude > southWestCorner.latitude &&
                        point.latitude < northEastCorner.latitude) {
                    polyline.visible = true;
                    ++drawnCount;
                    return;
                }
            }
            // Reached when no point lies inside, including when the point list is empty.
            polyline.visible = false;
        }
    }

    void refreshPolylines(List<LinkInfo> linkInfos) {
        updateVisibleBounds();

        // The list is built once and reused, so map Polylines and their colours carry over between
        // refreshes.
        if(polylines == null)
            polylines = buildPolylines(linkInfos);

        drawnCount = 0;
        for  (TaggedPolyline polyline : polylines)
            updateVisibility(polyline);

        Random random = new Random();
        for  (TaggedPolyline polyline : polylines) {
            if (polyline.visible) {
                // A polyline that is already drawn keeps its Polyline and its colour; only a
                // missing one is added.
                if(polyline.polyline == null) {
                    // Random color with a fixed partial alpha
                    polylineColor = random.nextInt();
                    // ORing in 0x90000000 only forces two alpha bits on, so alpha ranges from 0x90
                    // to 0xFF; for example, nextInt 0x00123456 becomes 0x90123456.
                    polylineColor |= 0x90000000;
                    polyline.polyline = map.addPolyline(new PolylineOptions().addAll(polyline.points).color(polylineColor).width(8).arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.arrowTextureRes)).arrow(true));
                }
            }else if(polyline.polyline != null) {
                // Clearing the reference makes a later refresh add a fresh Polyline if the line
                // comes back into view.
                polyline.polyline.remove();
                polyline.polyline = null;
            }
        }

        Log.d("A","Filter draw cnt=" + drawnCount + ";totalFilteredCnt=" + polylines.size() + ";total=" + linkInfos.size());
    }


    /**
     * Turns each LinkInfo track into a LatLng list, merges the lists with DirectedMergeAlgorithm
     * and wraps each merged list as an undrawn, hidden polyline with minZoom 0.
     */
    private List<TaggedPolyline> buildPolylines(List<LinkInfo> list) {
        Log.d("A", "N2Merge filter size " + list.size());
        List<List<LatLng>> segments1 = new ArrayList<List<LatLng>>();
        for (LinkInfo info : list) {
            List<LatLng> segments2 = new ArrayList<LatLng>();
            for (iShare.Point point : info.getLink_track()) {
                // The point's y is used as latitude and x as longitude.
                segments2.add(new LatLng(point.y, point.x));
            }
            segments1.add(segments2);
        }
        List<List<LatLng>> segments = new DirectedMergeAlgorithm().merge(segments1);
        List<TaggedPolyline> polylines = new ArrayList<TaggedPolyline>();
        for (int i = 0; i < segments.size(); ++i) {
            TaggedPolyline polyline = new TaggedPolyline();
            polyline.points = segments.get(i);
            polyline.visible = false;
            polyline.minZoom = 0;
            polyline.polyline = null;
            polylines.add(polyline);
        }
        return polylines;
    }
}
