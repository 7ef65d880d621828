/*
 * Draws a package's edge on a TencentMap as a filled polygon, from an edge string of
 * semicolon-separated "longitude,latitude" pairs. drawEdge2 only adds the polygon. drawEdgeAndFit
 * first moves the camera so the edge's bounds fit the screen, then adds the polygon. Both return
 * null when the map is null or the string cannot be parsed.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.maputils.painter.BasePainter;
import com.tencent.easyearn.maputils.painter.FilterFirstPainter;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

/**
 * 工单在地图上的显示
 */
public class PkgMapShow {
    private BasePainter painter;

    public PkgMapShow(TencentMap tencentMap) {
        painter = new FilterFirstPainter(tencentMap.getMapView());
    }

    /**
     * Each pair is read longitude first, so "116.3,39.9;116.4,39.9" becomes LatLng(39.9, 116.3)
     * and LatLng(39.9, 116.4). A null or empty string, a pair without a comma, or a non-numeric
     * part throws inside the try. The method then prints the trace and returns null without
     * drawing.
     */
    public Polygon drawEdge2(TencentMap tencentMap, String edgeStr) {
        LogUtils.d("PkgMapShow", "drawEdge() called with: " + "tencentMap = [" + tencentMap + "], edge = [" + edgeStr + "]");
        Polygon polygon = null;
        try {
            String[] strs = edgeStr.split(";");
            LatLng[] points = new LatLng[strs.length];
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < strs.length; i++) {
                String s = strs[i];
                String[] values = s.split(",");
                points[i] = new LatLng(Double.parseDouble(values[1]), Double.parseDouble(values[0]));
                builder.include(points[i]);
            }
            if (tencentMap != null) {
                // The polygon is drawn at z-index 0 with a translucent fill and a stroke width of
                // 3.
                polygon = tencentMap.addPolygon(new PolygonOptions()
                        .zIndex(0)
                        .add(points)
                        .fillColor(0x337DBBFF)
                        .strokeColor(0xFF0079FF)
                        .strokeWidth(3f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return polygon;
    }

    /**
     * The parsing and failure handling are the same as in drawEdge2, but the collected bounds are
     * also used to fit the camera.
     */
    public Polygon drawEdgeAndFit(TencentMap tencentMap, String edgeStr) {
        LogUtils.d("PkgMapShow", "drawEdge2() called with: " + "tencentMap = [" + tencentMap + "], edge = [" + edgeStr + "]");
        Polygon polygon = null;
        try {
            String[] strs = edgeStr.split(";");
            LatLng[] points = new LatLng[strs.length];
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < strs.length; i++) {
                String s = strs[i];
                String[] values = s.split(",");
                points[i] = new LatLng(Double.parseDouble(values[1]), Double.parseDouble(values[0]));
                builder.include(points[i]);
            }
            if (tencentMap != null) {
                int padding = DensityUtil.dip2px(40f);
                // The camera moves before the polygon is added. The last padding is 2.5 times the
                // others, so if dip2px returns 120, the four values are 120, 120, 120 and 300.
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, padding, (int) (padding + padding + padding * 0.5)));
                polygon = tencentMap.addPolygon(new PolygonOptions()
                        .zIndex(0)
                        .add(points)
                        .fillColor(0x337DBBFF)
                        .strokeColor(0xFF0079FF)
                        .strokeWidth(3f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return polygon;
    }
}
