/*
 * Read-only view of a link: an identifier and its map points.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IBReadableLink {

    String getLinkID();

    List<LatLng> getPoints();

}
