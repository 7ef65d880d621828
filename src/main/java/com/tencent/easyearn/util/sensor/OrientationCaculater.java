/*
 * Turns the stored accelerometer and magnetometer readings into azimuth, pitch and roll in degrees
 * and keeps the latest result; callers set both readings, then call calculateOrientation.
 */
package com.tencent.easyearn.util.sensor;

import android.hardware.SensorManager;
import android.util.Log;

/**
 * Description : 方向计算类
 */

public class OrientationCaculater {

    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];

    /**
     * 记录角度
     * float[0]：手机绕着Z轴的旋转(手机平躺在桌面，[0]=0，绕手机X轴上下翻转[0]=180或-180，左右翻转[0]=0)
     * float[1]：手机绕着X轴的旋转(手机平躺在桌面，[1]=-90，手机头部朝下[1]=0，绕手机Y轴左右翻转[1]=0/180)
     * float[2]：手机绕着Y轴的旋转(手机平躺在桌面，[2]=0，绕手机Y轴左右翻转[2]=0/180，上下翻转[2]=0)
     */
    private float[] currentAngles = new float[3];

    /**
     * 手机姿态变更计算方向角度
     */
    public void calculateOrientation() {
        float[] angles = new float[3];
        float[] R = new float[9];
        float[] outR = new float[9];
        // getRotationMatrix fails when the readings cannot define an orientation, as with the
        // initial zero arrays; the previous angles are then kept.
        if (!SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues)) {
            return;
        }
        try {
            // Keeps device X and uses device Z as the new Y axis before the angles are extracted.
            SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z,outR);
            SensorManager.getOrientation(outR, angles);
            angles[0] = (float) Math.toDegrees(angles[0]);

            // Wraps azimuth into [0, 360): -30 gives 330, while 30 stays 30.
            angles[0] = (angles[0] + 360) % 360;
            angles[1] = (float) Math.toDegrees(angles[1]);
            angles[2] = (float) Math.toDegrees(angles[2]);
            // A new array replaces the old one, so an array that getCurrentAngles returned earlier
            // does not change afterwards.
            currentAngles = angles;
        } catch (Throwable e) {
            Log.e("Angle","orientation remap error: "+e);
        }
    }

    public void setAccelerometerValues(float[] acceleration) {
        this.accelerometerValues = acceleration;
    }

    public void setMagneticFieldValues(float[] magnetic) {
        this.magneticFieldValues = magnetic;
    }


    public float[] getCurrentAngles() {
        return currentAngles;
    }
}
