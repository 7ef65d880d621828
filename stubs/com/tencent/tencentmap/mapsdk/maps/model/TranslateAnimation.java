// Stand-in for the Tencent map SDK's TranslateAnimation (a renderer's model class): moves a marker to a point. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class TranslateAnimation extends Animation {
    public LatLng mTargetLatLng;

    public TranslateAnimation(LatLng target) {
        mTargetLatLng = target;
    }

    @Override
    void applyEnd(Marker marker) {
        if (mTargetLatLng != null) {
            marker.setPosition(mTargetLatLng);
        }
    }
}
