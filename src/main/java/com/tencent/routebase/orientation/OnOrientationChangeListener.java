/*
 * Callback contract through which listeners receive the gyroscope's X-axis angle change, in
 * degrees.
 */
package com.tencent.routebase.orientation;

public interface OnOrientationChangeListener {

    public void onOrientationChange(float gyroAngleX);

}
