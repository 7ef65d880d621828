/*
 * Static helpers that add overlays to a TencentMap and return them, so callers can remove them
 * later: boundary polygons, link and track polylines, and icon markers. A bounding-rectangle
 * calculation helps fit the camera to several polygons. zIndex values layer polygons at 0,
 * polylines at 2 and markers at 3.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.op;

import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.BMarkerInfo;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一些道路信息
 * 边框
 * link marker
 */

public class BMapShowUtil {

    /**
     * Marker kinds for the typed showMarkers; any other value yields an empty list.
     */
    public static final int TYPE_BUILDING = 2;
    public static final int TYPE_DOOR = 1;

    /**
     * 显示边框
     *
     * @param map
     * @param edge
     * @return
     */
    public static Polygon showEdge(TencentMap map, List<LatLng> edge) {
        // Null or empty input draws nothing and returns null.
        if (edge == null || edge.size() == 0) {
            return null;
        }
        // Fill 0x19FF8400 is ARGB with alpha 0x19 (25 of 255), so the area is tinted at about 10%
        // opacity.
        PolygonOptions polygonOptions = new PolygonOptions().zIndex(0).add(edge)
                .fillColor(0x19FF8400).strokeColor(0xffffff).strokeWidth(5);

        return map.addPolygon(polygonOptions);
    }

    public static List<Polygon> showEdges(TencentMap map, List<List<LatLng>> edges) {
        // Null or empty input returns null, not an empty list; BMapShowOp calls this only with a
        // non-empty list.
        if (edges == null || edges.size() == 0) {
            return null;
        }
        List<Polygon> polygons = new ArrayList<>();
        for (List<LatLng> latLngs : edges) {
            // Each polygon gets the same style as in showEdge.
            polygons.add(map.addPolygon(new PolygonOptions().zIndex(0).add(latLngs)
                    .fillColor(0x19FF8400).strokeColor(0xffffff).strokeWidth(5)));
        }
        return polygons;
    }

    /**
     * 绘制links
     *
     * @param map
     * @param links
     */
    public static Polyline drawLink(TencentMap map, List<LatLng> links, int color) {
        // Links sit at zIndex 2, above boundary polygons at 0 and below markers at 3.
        PolylineOptions polylineOptions = new PolylineOptions().addAll(links).color(color).width(12).borderWidth(3)
                .borderColor(0xFFE66300).zIndex(2).visible(true);

        return map.addPolyline(polylineOptions);
    }

    /**
     * 绘制用户轨迹线
     *
     * @param map
     * @param userTrail
     * @return
     */
    public static Polyline drawUserTrail(TencentMap map, List<LatLng> userTrail) {
        PolylineOptions polylineOptions = new PolylineOptions().addAll(userTrail).color(0xFF00FF00).width(5).visible(true);
        return map.addPolyline(polylineOptions);
    }

    /**
     * 绘制poi
     *
     * @param map
     * @param poi
     * @return
     */
    public static List<Marker> showMarkers(TencentMap map, List<BMarkerInfo> poi) {
        List<Marker> markers = new ArrayList<>();
        for (BMarkerInfo info : poi) {
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(info.getLat(), info.getLng()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.district_poi)).zIndex(3)
                    .infoWindowEnable(false));
            // The tag ties the marker back to its BMarkerInfo for any code that reads it through
            // getTag().
            marker.setTag(info);
            markers.add(marker);
        }
        return markers;
    }

    /**
     * Picks the icon by type. The loop dereferences poi, so the caller must pass a non-null list,
     * which BMapShowOp checks before calling.
     */
    public static List<Marker> showMarkers(TencentMap map, List<BMarkerInfo> poi, int type) {
        List<Marker> markers = new ArrayList<>();
        if (type == TYPE_DOOR) {
            for (BMarkerInfo info : poi) {
                Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(info.getLat(), info.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.district_ic_marker_door)).zIndex(3)
                        .infoWindowEnable(false));
                marker.setTag(info);
                markers.add(marker);
            }
        } else if (type == TYPE_BUILDING) {
            for (BMarkerInfo info : poi) {
                Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(info.getLat(), info.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.district_ic_marker_poi)).zIndex(3)
                        .infoWindowEnable(false));
                marker.setTag(info);
                markers.add(marker);
            }
        }
        return markers;
    }

    /**
     * 绘制Marker
     *
     * @param map
     * @param poi
     * @param drawableId
     * @return
     */
    public static List<Marker> drawPictureMarker(TencentMap map, List<LatLng> poi, int drawableId) {
        List<Marker> markers = new ArrayList<>();
        for (LatLng latLng : poi) {
            // Anchor (0.5, 1) places the bottom centre of the icon on the coordinate, so the
            // icon's tip marks the point.
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(drawableId)).zIndex(3)
                    .anchor(0.5f, 1f).infoWindowEnable(true));
            //屏蔽指示气泡
            marker.hideInfoWindow();
            markers.add(marker);
        }
        return markers;
    }

    /**
     * 绘制采集到的轨迹点
     *
     * @param map
     * @param trackPoints
     */
    public static List<Polyline> drawTracks(TencentMap map, List<List<LatLng>> trackPoints) {
        List<Polyline> polylines = new ArrayList<>();
        // One polyline per segment, so the breaks between segments show as gaps; empty segments
        // are still passed to the map.
        for (List<LatLng> Collectpoints : trackPoints) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(Collectpoints)
                    .width(12)
                    .color(0xFFFFC280)
                    .borderWidth(3)
                    .borderColor(0XFFF2AE79)
                    .zIndex(2)
                    .arrow(true)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE));
            Polyline polyline = map.addPolyline(polylineOptions);
            polylines.add(polyline);
        }
        return polylines;
    }

    /**
     * 计算多个多边形的范围
     *
     * @param edgeList 每个元素只表示一个多边形的列表
     * @return 包围所有多边形的矩形四个角的经纬度
     * 左上=maplat:minlng   右上=maplat:maplng   右下=minlat:maplng  左下=minlat:minlng
     */
    public static List<LatLng> calculateRange(List<List<LatLng>> edgeList) {
        List<LatLng> latLngs = new ArrayList<>();
        // Minimums start at Double.MAX_VALUE and maximums at -Double.MAX_VALUE, so the first point
        // sets all four. With no points at all, these sentinels come back as the corners.
        double minlng = Double.MAX_VALUE;
        double minlat = Double.MAX_VALUE;
        double maplat = -Double.MAX_VALUE;
        double maplng = -Double.MAX_VALUE;
        // Scans every point of every polygon. For points (30.1,120.2), (30.3,120.0) and
        // (30.2,120.5), the corners become (30.3,120.0), (30.3,120.5), (30.1,120.5) and
        // (30.1,120.0).
        for (List<LatLng> edge : edgeList) {
            for (LatLng latLng : edge) {
                if (latLng.latitude < minlat) {
                    minlat = latLng.latitude;
                }
                if (latLng.longitude < minlng) {
                    minlng = latLng.longitude;
                }
                if (latLng.latitude > maplat) {
                    maplat = latLng.latitude;
                }
                if (latLng.longitude > maplng) {
                    maplng = latLng.longitude;
                }
            }
        }
        //左上
        latLngs.add(new LatLng(maplat, minlng));
        //右上
        latLngs.add(new LatLng(maplat, maplng));
        //右下
        latLngs.add(new LatLng(minlat, maplng));
        //左下
        latLngs.add(new LatLng(minlat, minlng));
        return latLngs;
    }
}
