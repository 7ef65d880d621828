/*
 * Holds a location and an index; only the index is exposed, and nothing here changes it from 0.
 */
package com.tencent.routebase.camera;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class GPSTimer {

    public class ServerType{
    }
    private LatLng latLng = null;

    private int index = 0;

    public int getIndex() {
        return index;
    }


}
