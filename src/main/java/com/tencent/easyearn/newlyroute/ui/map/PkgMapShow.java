/*
 * Draws one pack's boundary as a filled polygon on a Tencent map. Every draw removes the polygon
 * drawn before it, and clear removes it too, so only the latest boundary stays on the map. The
 * boundary arrives either as text of "lng,lat" pairs separated by semicolons, or as a LatLng list
 * that also moves the camera to fit the shape. Exceptions are caught and printed, leaving nothing
 * new drawn.
 */
package com.tencent.easyearn.newlyroute.ui.map;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

/**
 * 任务包图层展示
 */

public class PkgMapShow {
    private static final String TAG = "PkgMapShow";

    private Polygon mEdge;

    public void drawEdge(TencentMap tencentMap, String edge) {
        if (mEdge != null) {
            mEdge.remove();
        }
        LogUtils.d(TAG, "drawEdge() called with: tencentMap = [" + tencentMap + "], edge = [" + edge + "]");
        try {
            // Each semicolon-separated pair is longitude first; for example,
            // "116.40,39.90;116.41,39.91" gives two points at latitude 39.90 and 39.91. A
            // malformed pair throws, and the catch below leaves the old polygon removed with no
            // new one.
            final String[] split = edge.split(";");
            LatLng[] latLngs = new LatLng[split.length];
            for (int i = 0; i < split.length; i++) {
                String[] pos = split[i].split(",");
                LatLng latLng = new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
                latLngs[i] = latLng;
            }
            if (tencentMap != null) {
                mEdge = tencentMap.addPolygon(new PolygonOptions()
                        .zIndex(0)
                        .add(latLngs)
                        .fillColor(0x19FF8400)
                        .strokeColor(0x00FFFFFF)
                        .strokeWidth(5f)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawEdgeAndAnimate(TencentMap tencentMap, List<LatLng> edge) {
    LogUtils.d(TAG, "drawEdge2() called with: tencentMap = [" + tencentMap + "], edge = [" + edge + "]");

        if (mEdge != null) {
            mEdge.remove();
        }
        try {
            // The bounds include every point of the edge, so the camera move frames the whole
            // shape.
            final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (LatLng latLng : edge) {
                boundsBuilder.include(latLng);
            }
            if (tencentMap != null) {
                int padding = DensityUtil.dip2px(40);
                // This padding is two and a half times the base padding; for example, a base of
                // 100 px gives 250 px.
                int topPadding = (int) (padding + padding + padding*0.5);
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),  padding,
                        padding, padding, topPadding));
                mEdge = tencentMap.addPolygon(new PolygonOptions()
                        .zIndex(0)
                        .add(edge)
                        .fillColor(0x19FF8400)
                        .strokeColor(0x00FFFFFF)
                        .strokeWidth(5f)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the polygon but keeps the reference. A later draw calls remove on it again before
     * adding the new one.
     */
    public void clear() {
        if (mEdge != null) {
            mEdge.remove();
        }
    }

}
