/*
 * A read-only polyline within a link: its points, its length, its end points, its recording state
 * (a LinkState value) and its fragments.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * The state constants come from LinkState.
 */
public interface IReadableLine extends LinkState {

    List<LatLng> getLatLngs();

    double length();

    LatLng getStartPoint();

    LatLng getEndPoint();

    int getState();

    List<? extends IReadableLineFrag> getReadableLineFrags();
}
