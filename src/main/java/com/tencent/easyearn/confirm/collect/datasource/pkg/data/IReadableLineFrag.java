/*
 * Read-only piece of a line, made of an index, a length and a single point.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface IReadableLineFrag extends LinkState {

    int getIndex();

    double length();

    LatLng getPoint();
}
