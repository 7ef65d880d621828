/*
 * Adds setters for the identifier and point list to the read-only link view.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IBWritableLink extends IBReadableLink {

    void setLinkID(String linkID);

    void setPoints(List<LatLng> points);

}
