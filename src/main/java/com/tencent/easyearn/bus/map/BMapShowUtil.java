/*
 * Static helpers that add polylines and markers to a map. Lines go at z-index 2 and markers at
 * z-index 3, so markers sit above lines. Line widths are given in dp and converted to pixels. Each
 * helper returns the map object it created, and the caller keeps it so it can remove it later.
 */
package com.tencent.easyearn.bus.map;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图绘图应用层工具类
 */
public class BMapShowUtil {
    /**
     * Default line width in dp, used by the three-argument drawLink.
     */
    public static final int LINK_WIDTH_DETAULT   = 4;
    /**
     * Marker kinds accepted by drawMarker; any other value draws nothing.
     */
    public static final int TYPE_BUS_LINE_START = 1;
    public static final int TYPE_BUS_LINE_END   = 2;
    public static final int TYPE_BUS_STOP       = 3;
    public static final int TYPE_USER_LOCATION  = 4;

    // 绘制连线
    public static Polyline drawLink(TencentMap mapView, List<LatLng> list, int color) {
        return drawLink(mapView, list, color, LINK_WIDTH_DETAULT);
    }

    /**
     * The width is turned from dp to pixels, so a width of 4 looks the same on any screen density.
     */
    public static Polyline drawLink(TencentMap mapView, List<LatLng> list, int color, int width) {
        Polyline line = mapView.addPolyline(new PolylineOptions()
                .addAll(list)
                .color(color)
                .width(DensityUtil.dip2px(width))
                .lineCap(true)
                .zIndex(2)
                .visible(true));
        return line;
    }




    // 绘制连线
    public static Polyline drawBrokenLink(TencentMap mapView, List<LatLng> list, int color, int width) {
        // Two equal entries of 35 form the repeating pattern that makes the line broken instead of
        // solid.
        List<Integer> list1 = new ArrayList<>();
        list1.add(35);
        list1.add(35);
        Polyline line = mapView.addPolyline(new PolylineOptions()
                .addAll(list)
                .color(color)
                .width(DensityUtil.dip2px(width))
                .lineCap(true)
                .pattern(list1)
                .zIndex(2)
                .visible(true));
        return line;
    }

    /**
     * One bus-stop marker per point, in list order. Each marker's tag is its own LatLng, so a
     * click handler can get the position back from the marker.
     */
    public static List<Marker> showBusMarkers(TencentMap map, List<LatLng> list) {
        List<Marker> markers = new ArrayList<>();
        for (LatLng latLng : list) {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_poi))
                    .zIndex(3)
                    .infoWindowEnable(false));
            marker.setTag(latLng);
            markers.add(marker);
        }
        return markers;
    }

    /**
     * Returns null for an unknown type, so callers that store the result may hold nulls. The start
     * and end icons are anchored at their centre; the stop and user icons use the default anchor.
     */
    public static Marker drawMarker(TencentMap mapView, LatLng latLng, int type) {
        Marker marker = null;
        if (type == TYPE_BUS_LINE_START) {
            marker = mapView.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_ic_line_start))
                    .zIndex(3)
                    .anchor(0.5f, 0.5f)
                    .infoWindowEnable(false));
        } else if (type == TYPE_BUS_LINE_END) {
            marker = mapView.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_ic_line_end))
                    .zIndex(3)
                    .anchor(0.5f, 0.5f)
                    .infoWindowEnable(false));
        } else if (type == TYPE_BUS_STOP) {
            marker = mapView.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_poi))
                    .zIndex(3)
                    .infoWindowEnable(false));
        } else if (type == TYPE_USER_LOCATION) {
            marker = mapView.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_user_loc))
                    .zIndex(3)
                    .infoWindowEnable(false));
        }
        return marker;
    }
}
