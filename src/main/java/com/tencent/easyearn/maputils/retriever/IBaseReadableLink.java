package com.tencent.easyearn.maputils.retriever;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * Read-only view of a link, giving an identifier and its list of coordinates.
 */
public interface IBaseReadableLink {
    String getId();

    List<LatLng> getLatLngs();
}
