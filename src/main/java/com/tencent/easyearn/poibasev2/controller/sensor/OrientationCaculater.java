/*
 * Turns the latest accelerometer and magnetometer vectors into orientation angles in degrees.
 * Callers set both vectors, call calculateOrientation, then read getCurrentAngles. If the rotation
 * matrix cannot be formed or remapping throws, the previous angles are kept.
 */
package com.tencent.easyearn.poibasev2.controller.sensor;

import android.hardware.SensorManager;
import android.util.Log;

class OrientationCaculater {
    private float[] magneticFieldValues = new float[3]; // 存放地磁传感器的三个参数
    private float[] accelerometerValues = new float[3]; // 存放加速度传感器的三个参数

    /**
     * Stays all zeros until the first successful calculation; each success replaces it with a new
     * array.
     */
    private float[] currentAngles = new float[3];

    public void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        float[] rR = new float[9];
        if (!SensorManager.getRotationMatrix(R, null, accelerometerValues,
                magneticFieldValues)) { // 根据重力和地磁得到方向矩阵，存储到R里面
            return;
        }
        try {
            // Maps the device Z axis onto the world Y axis, which suits a phone held upright
            // rather than lying flat.
            SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z, rR);
            SensorManager.getOrientation(rR,values); // 根据方向矩阵得到手机方向信息
            float[] angles = new float[3];
            angles[0] = (float) Math.toDegrees(values[0]); // 弧度转换为角度
            // toDegrees gives a value in [-180, 180]; adding 360 and taking the remainder maps -90
            // to 270 and leaves 45 as 45.
            angles[0] = (angles[0] + 360) % 360;
            angles[1] = (float) Math.toDegrees(values[1]); // 弧度转换为角度
            angles[2] = (float) Math.toDegrees(values[2]); // 弧度转换为角度
            currentAngles = angles;
        } catch (Throwable e) {
            Log.e("Angle", "orientation remap error: " + e);
        }
    }

    /**
     * Stores the caller's array itself, so later changes to that array are seen by the next
     * calculation.
     */
    public void setAccelerometerValues(float[] accelerometerValues) {
        this.accelerometerValues = accelerometerValues;
    }

    public void setMagneticFieldValues(float[] magneticFieldValues) {
        this.magneticFieldValues = magneticFieldValues;
    }

    public float[] getCurrentAngles() {
        return currentAngles;
    }
}
