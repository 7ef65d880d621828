/*
 * Read-only polyline of a link: its length, its point list, and its first and last points.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IReadableLine extends LinkState {

    double length();

    List<LatLng> getPoints();

    LatLng getStartPoint();

    LatLng getEndPoint();
}
