/*
 * Draws a filled outline on a Tencent map: the given points become one polygon at z-index 0 with
 * fixed fill and stroke colours and a stroke width of 3, and each call adds another polygon.
 */
package com.tencent.easyearn.confirm.collect.process.impl.draw;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

public class OutlineDrawer {
    public void drawOutline(TencentMap tencentMap, List<LatLng> latLngs) {
        PolygonOptions options = new PolygonOptions()
                .zIndex(0)
                .add(latLngs)
                .fillColor(0x337dbbff)
                .strokeColor(0xff0079ff)
                .strokeWidth(3f);

        tencentMap.addPolygon(options);
    }
}
