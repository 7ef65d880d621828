// Stand-in for the Tencent map SDK's RotateAnimation (a renderer's model class). Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class RotateAnimation extends Animation {
    public float mFromDegree;
    public float mToDegree;
    public float mPivoteX;
    public float mPivoteY;
    public float mPivoteZ;

    public RotateAnimation(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ) {
        mFromDegree = fromDegree;
        mToDegree = toDegree;
        mPivoteX = pivotX;
        mPivoteY = pivotY;
        mPivoteZ = pivotZ;
    }

    @Override
    void applyEnd(Marker marker) {
        marker.setRotation(mToDegree);
    }
}
