/*
 * One polyline's points and its display level; the merge code reads the first and last points as
 * endpoints.
 */
package com.tencent.easyearn.maputils.merge;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * 合并路线时使用的线路单元：线路的点与显示级别
 */
public class LineUnit {
    public List<LatLng> latLngs;
    public int displayLevel;

    public LineUnit(List<LatLng> latLngs, int displayLevel) {
        this.latLngs = latLngs;
        this.displayLevel = displayLevel;
    }
}
