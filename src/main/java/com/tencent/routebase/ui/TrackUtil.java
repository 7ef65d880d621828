/*
 * Draws route geometry on the map through the map SDK: solid or dashed polylines for a path, and
 * icon markers for points. Lines sit at z-index 2 and every marker sits at 3, so markers always
 * render above any line these methods add. Each method adds its overlay to the map at once and
 * returns the SDK handle, which can later be used to change or remove it.
 */
package com.tencent.routebase.ui;

import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TrackUtil {

    /**
     * Marker kinds that drawMarker accepts. Each one picks a different icon, and any other value
     * draws nothing.
     */
    public static final int TYPE_LINE_START = 1;
    public static final int TYPE_LINE_END = 2;
    public static final int TYPE_POI = 3;
    public static final int TYPE_USER_LOCATION = 4;


    /**
     * Width is in dp and DensityUtil converts it to pixels, so width 4 gives a line four dp wide
     * at any screen density. colorid goes straight to color() as the line's color value.
     */
    public static Polyline drawLink(TencentMap map, List<LatLng> points, int colorid, int width) {
        Polyline polylineDotted = map.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(colorid)
                .width(DensityUtil.dip2px(width))
                .lineCap(true) //设置线的端点为圆形
                .zIndex(2)
                .visible(true));
        return polylineDotted;
    }

    public static Polyline drawBrokenLink(TencentMap map, List<LatLng> points, int colorid, int width) {
        // Dash pattern. The two equal entries give dashes and gaps of the same length, repeated
        // along the whole line.
        List<Integer> dottedList = new ArrayList<>();
        dottedList.add(35);
        dottedList.add(35);
        Polyline polylineDotted = map.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(colorid)
                .width(DensityUtil.dip2px(width))
                .lineCap(true) //设置线的端点为圆形
                .pattern(dottedList)//添加虚线样式
                .zIndex(2)
                .visible(true));
        return polylineDotted;
    }

    /**
     * Adds one POI marker per point, in list order, and returns the markers in that same order. An
     * empty list adds nothing and returns an empty list.
     */
    public static List<Marker> drawMarks(TencentMap map, List<LatLng> points) {
        List<Marker> markers = new ArrayList<>();
        for (LatLng latLng : points) {
            Marker makerPoi = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi))
                    .zIndex(3.0f)
                    .infoWindowEnable(false));
            // The tag holds the marker's own LatLng, so code that receives the Marker can read its
            // position back through getTag.
            makerPoi.setTag(latLng);
            markers.add(makerPoi);
        }
        return markers;
    }

    public static Marker drawMarker(TencentMap map, LatLng pos, int type) {
        // The start and end icons are anchored at their center, so the icon sits right over the
        // point. The POI and user-location icons keep the SDK's default anchor.
        if (type == TYPE_LINE_START) {
            Marker makerStart = map.addMarker(new MarkerOptions()
                    .position(pos)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_line_start))
                    .zIndex(3.0f)
                    .anchor(0.5f, 0.5f)
                    .infoWindowEnable(false));
            return makerStart;
        } else if (type == TYPE_LINE_END) {
            Marker makerEnd = map.addMarker(new MarkerOptions()
                    .position(pos)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_line_end))
                    .zIndex(3.0f)
                    .anchor(0.5f, 0.5f)
                    .infoWindowEnable(false));
            return makerEnd;
        } else if (type == TYPE_POI) {
            Marker makerPoi = map.addMarker(new MarkerOptions()
                    .position(pos)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi))
                    .zIndex(3.0f)
                    .infoWindowEnable(false));
            return makerPoi;
        } else if (type == TYPE_USER_LOCATION) {
            Marker makerLocation = map.addMarker(new MarkerOptions()
                    .position(pos)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_loc))
                    .zIndex(3.0f)
                    .infoWindowEnable(false));
            return makerLocation;
        }
        // An unrecognized type adds nothing to the map and returns null, so callers must check the
        // result.
        return null;
    }
}
