/*
 * One read-only fragment of a line: points, length, start and end, and a LinkState recording
 * state.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IReadableLineFrag extends LinkState {

    double length();

    List<LatLng> getLatlngs();

    LatLng getStart();

    LatLng getEnd();

    int getState();
}
