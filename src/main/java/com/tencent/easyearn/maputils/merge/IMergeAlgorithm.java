/*
 * Contract for joining point lists whose ends touch into fewer, longer lists.
 */
package com.tencent.easyearn.maputils.merge;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * 合并路线
 */
public interface IMergeAlgorithm {
    List<List<LatLng>> merge(List<List<LatLng>> latLngsList);
}
