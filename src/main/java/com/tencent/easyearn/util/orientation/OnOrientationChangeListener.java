/*
 * Receives, in degrees, the gyroscope rotation that OrientationProvider reports relative to its
 * start angle.
 */
package com.tencent.easyearn.util.orientation;

public interface OnOrientationChangeListener {

    /** @param angle 手机方向变化的角度*/
    public void onOrientationChange(float angle);
}
