/*
 * Pairs a block's brief info with its map polygon and outline points. AllBlockInfo creates beans
 * with no polygon and sets it back to null after removing it from the map.
 */
package com.tencent.easyearn.district.ui.map;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

public class BlockBean {
    private Polygon polygon;
    private LatLng[] points;
    private BlockMapBriefInfo briefInfo;

    public BlockMapBriefInfo getBriefInfo() {
        return briefInfo;
    }

    public void setBriefInfo(BlockMapBriefInfo briefInfo) {
        this.briefInfo = briefInfo;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public void setPoints(LatLng[] points) {
        this.points = points;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public LatLng[] getPoints() {
        return points;
    }
}
