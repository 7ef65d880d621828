/*
 * Static helpers that add polylines to a TencentMap: a solid route line in a caller-given colour
 * and a textured arrow line that shows direction. The route line uses zIndex 2 and the arrow line
 * zIndex 1, so the route is drawn above the arrows where they overlap. Each helper returns the
 * Polyline so the caller can remove it later.
 */
package com.tencent.easyearn.scanstreetv2.ui.render;

import android.graphics.Bitmap;

import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.utils.ModuleUtil;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

/**
 * 地图展示的工具
 */

public class StreetMapShowUtil {
    public static Polyline drawLink(TencentMap map, List<LatLng> linePoint, int color){
        Polyline line = map.addPolyline(new PolylineOptions().addAll(linePoint)
                .color(color)
                .width(DensityUtil.dip2px(4))
                .lineCap(true)
                .zIndex(2)
                .visible(true));
        return line;
    }

    public static Polyline drawDirection(TencentMap map, List<LatLng> linePoint){
        int color = 0x07;
        PolylineOptions polylineOptions = new PolylineOptions();
        // The arrow texture is the street_direction vector drawable rendered to a Bitmap and
        // wrapped as a BitmapDescriptor for arrowTexture.
        Bitmap bitmap = ModuleUtil.getBitmapFromVector(R.drawable.street_direction);
        polylineOptions.color(color).width(60).zIndex(1).arrow(true).arrowTexture(BitmapDescriptorFactory.fromBitmap(bitmap));
        polylineOptions.addAll(linePoint);
        return map.addPolyline(polylineOptions);
    }
}
