// Stand-in for the Tencent map SDK's EmergeAnimation (a renderer's model class). Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class EmergeAnimation extends Animation {
    public LatLng mStartPoint;

    public EmergeAnimation(LatLng startPoint) {
        mStartPoint = startPoint;
    }
}
