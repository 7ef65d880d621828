// Stand-in for the Tencent map SDK's AlphaAnimation (a renderer's model class). Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class AlphaAnimation extends Animation {
    public float mFromAlpha;
    public float mToAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        mFromAlpha = fromAlpha;
        mToAlpha = toAlpha;
    }

    @Override
    void applyEnd(Marker marker) {
        marker.setAlpha(mToAlpha);
    }
}
