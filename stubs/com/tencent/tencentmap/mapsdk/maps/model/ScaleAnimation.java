// Stand-in for the Tencent map SDK's ScaleAnimation (a renderer's model class). Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class ScaleAnimation extends Animation {
    public float mFromX;
    public float mToX;
    public float mFromY;
    public float mToY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }
}
