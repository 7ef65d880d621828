/*
 * Process-wide singleton that tracks heading from the accelerometer and magnetometer, and a
 * rotation angle integrated from the gyroscope. register adds a listener and starts all three
 * sensors; when unregister removes the last listener, the list is cleared and the sensors stop.
 * The accelerometer and magnetometer callback only updates an azimuth that callers poll. The
 * gyroscope callback integrates rates into degrees and, once 400 ms have passed since angleStart,
 * pushes the angle relative to the start value to every listener. Changes to the listener list and
 * dispatch to it synchronize on the list.
 */
package com.tencent.easyearn.util.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 用于测量手机水平方位角,加速度计陀螺仪，磁力计三种输出，向心主体提供单实例
 */

public class OrientationProvider {

    public static final String TAG = OrientationProvider.class.getSimpleName();

    static class Holder {

        /**
         * Lazy holder idiom: the instance is built on the first getInstace call, and class loading
         * makes that initialization thread-safe.
         */
        static OrientationProvider instance = new OrientationProvider();
    }

    /**
     * 指南针的旋转角度
     */
    private float mAzimuthAngle;

    public float getAzimuthAngle() {
        return mAzimuthAngle;
    }

    public static OrientationProvider getInstace() {
        return Holder.instance;
    }

    /**
     * 移除所有监听并取消相关硬件监听
     */
    public void reset() {
        this.listeners.clear();
        unInit();
    }

    /**
     * 回调角度到上层
     */
    public void orientationChange(double changeAngle) {
        synchronized (listeners) {
            for (OnOrientationChangeListener onChangeListener : listeners) {
                onChangeListener.onOrientationChange((float) changeAngle);
            }
        }
    }

    public void register(OnOrientationChangeListener onChangeListener) {
        synchronized (listeners) {
            // The start angle is rebased even for a null listener, which returns before any sensor
            // is started.
            angleStart();
            if (onChangeListener == null) {
                return;
            }
            listeners.add(onChangeListener);
            // Each registration reuses one accelerometer and magnetometer listener object, so
            // unInit removes it completely.
            initSensor();
        }
    }

    public void unregister(OnOrientationChangeListener onChangeListener) {
        synchronized (listeners) {
            if (onChangeListener == null) {
                return;
            }
            listeners.remove(onChangeListener);
            // Sensors stay registered while any listener remains; only the last removal stops
            // them, through reset.
            if (listeners.size() == 0) {
                reset();
            }
        }
    }

    /**
     * 加速计
     **/
    private Sensor aSensor;
    /**
     * 磁力计
     **/
    private Sensor mSensor;
    /**
     * 陀螺仪
     **/
    Sensor mGyroSensor;
    SensorManager mSensorManager;
    private MySensorEventListener mySensorEventListener;
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];
    private List<OnOrientationChangeListener> listeners = new ArrayList<>();

    /**
     * 初始化加速器跟陀螺仪
     */
    public void initSensor() {

        // The SensorManager is fetched once from the application context and kept across reset, so
        // later calls reuse it.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) ContextHolder.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if (mySensorEventListener == null) {
            mySensorEventListener = new MySensorEventListener();
        }
        // Sensors are looked up again on each call because unInit sets them to null.
        aSensor =
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor =
            mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        mSensorManager.registerListener(mySensorEventListener, aSensor,
            SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(mySensorEventListener, mSensor,
            SensorManager.SENSOR_DELAY_GAME);

        mGyroSensor =
            mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The gyroscope has its own listener, which integrates rates instead of building a
        // rotation matrix.
        mSensorManager
            .registerListener(gyroSensorEventListener, mGyroSensor, SensorManager.SENSOR_DELAY_GAME);
        // Restarts the 400 ms settling window that the gyroscope callback checks.
        angleStart();
    }

    /**
     * 注销
     */
    private void unInit() {
        // Nothing to release if called before initSensor, since the sensor manager is still null then.
        if (mSensorManager == null) {
            return;
        }
        mSensorManager.unregisterListener(mySensorEventListener, mSensor);
        mSensorManager.unregisterListener(mySensorEventListener, aSensor);
        mSensorManager.unregisterListener(gyroSensorEventListener, mGyroSensor);
        mSensor = null;
        aSensor = null;
        mGyroSensor = null;
    }

    class MySensorEventListener implements SensorEventListener {

        public void onSensorChanged(SensorEvent sensorEvent) {

            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Both arrays hold the latest event arrays by reference; the initial zero arrays
                // are used until each sensor has reported once.
                magneticFieldValues = sensorEvent.values;
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = sensorEvent.values;
            }
            float[] values = new float[3];
            float[] r = new float[9];
            SensorManager.getRotationMatrix(r, null, accelerometerValues, magneticFieldValues);
            SensorManager.getOrientation(r, values);
            // getOrientation gives azimuth in radians within [-π, π]; after conversion, adding 90
            // and wrapping negatives maps it into [0, 360): -120 becomes -30, then 330.
            values[0] = (float) Math.toDegrees(values[0]);

            values[0] += 90;
            if (values[0] < 0) {
                values[0] += 360;
            }
            mAzimuthAngle = values[0];
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * mStartAngle is the mGyroA value that getAngle treats as zero; mStartTime is the wall-clock
     * millisecond time of the last angleStart.
     */
    private double mStartAngle;
    private double mStartTime;
    private final static float NS2S = 1.0f / 1000000000.0f;
    /**
     * Stored as long, so nanosecond timestamps keep full precision.
     */
    private long timestamp;
    /**
     * Accumulated rotation in radians about the device X, Y and Z axes; it is never reset, so it
     * keeps growing across registrations.
     */
    private float[] angle = new float[3];

    /**
     * 陀螺仪
     **/
    private double mGyroA, mGyroB, mGyroC;

    /**
     * Takes the current X-axis total as the zero point for getAngle and restarts the settling
     * timer.
     */
    public void angleStart() {
        mStartAngle = mGyroA;
        mStartTime = System.currentTimeMillis();
    }

    public double getAngle() {
        // Degrees turned about the device X axis since the last baseline; e.g. mGyroA 25 with
        // start 10 gives 15.
        return mGyroA - mStartAngle;
    }

    private SensorEventListener gyroSensorEventListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            // Integrate the angular velocity over the elapsed time since the last sample.
            if (timestamp != 0) {

                // dT is in seconds: two events 20,000,000 ns apart give 0.02 s, so 1.5 rad/s adds
                // 0.03 rad.
                final float dT = (event.timestamp - timestamp) * NS2S;
                angle[0] += event.values[0] * dT;
                angle[1] += event.values[1] * dT;
                angle[2] += event.values[2] * dT;
                mGyroA = (float) Math.toDegrees(angle[0]);
                mGyroB = (float) Math.toDegrees(angle[1]);
                mGyroC = (float) Math.toDegrees(angle[2]);

                // For the first 400 ms after angleStart the baseline follows the current value, so
                // reported angles start near zero; after that each sample is pushed to listeners.
                if (System.currentTimeMillis()-mStartTime > 400) {
                    OrientationProvider.getInstace().orientationChange(getAngle());
                } else {
                    mStartAngle = mGyroA;
                }

            }
            // The first event after start only records its time, because there is no earlier
            // sample to measure dT from.
            timestamp = event.timestamp;
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
