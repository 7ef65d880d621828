/*
 * Tracks device orientation from three sensors through one process-wide instance. A gyroscope
 * listener multiplies angular speed by elapsed time and sums the result into per-axis angles. Once
 * a 400 ms settling window after angleStart has passed, it pushes the X-axis turn, measured from a
 * baseline, to every registered listener. A second listener combines accelerometer and
 * magnetometer readings into a compass azimuth, which getAzimuthAngle returns. The sensors are
 * attached on the first register and detached when the last listener is unregistered or reset is
 * called.
 */
package com.tencent.routebase.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 方向信息提供类,主要利用陀螺仪
 */
public class OrientationProvider {

    public static final String TAG = OrientationProvider.class.getSimpleName();


    /**
     * Sensor event timestamps are in nanoseconds, and this factor turns their difference into
     * seconds for the integration step.
     */
    private static final float NANOS_TO_SECONDS = 1.0f / 1000000000.0f;
    /**
     * Timestamp of the previous gyroscope event; 0 means there was none, so the first event only
     * seeds it.
     */
    private long timestamp;
    /**
     * Accumulated rotation in radians per axis since the instance was created; reset and unInit do
     * not clear it.
     */
    private float[] angle = new float[3];
    private double gyroAngleX;
    private double gyroAngleY;
    private double gyroAngleZ;
    SensorManager mSensorManager;
    Sensor mGyroSensor;

    /**
     * Baseline X angle in degrees that getAngle subtracts; angleStart and the first 400 ms of
     * gyroscope events keep it equal to the current angle.
     */
    private double mStartAngle = 0;
    private double mStartTime = 0;

    /**
     * Compass heading in degrees within [0, 360), written by the accelerometer/magnetometer
     * listener; it stays 0 until that listener has run.
     */
    private float mAzimuthAngle;

    public float getAzimuthAngle() {
        return mAzimuthAngle;
    }

    private List<OnOrientationChangeListener> listeners = new ArrayList<>();

    /**
     * Lazy-holder pattern: the instance is built when Holder is first touched, and class
     * initialization does that exactly once even under concurrent calls.
     */
    static class Holder {
        static OrientationProvider instance = new OrientationProvider();
    }

    public static OrientationProvider getInstace() {
        return Holder.instance;
    }

    public void reset() {
        listeners.clear();
        unInit();
    }

    /**
     * Runs the listeners synchronously under the list lock, so register and unregister cannot
     * change the list during the loop; here the caller is the gyroscope callback.
     */
    public void orientationChange(double cangeAngle) {
        synchronized (listeners) {
            for (OnOrientationChangeListener listener : listeners) {
                listener.onOrientationChange((float) cangeAngle);
            }
        }
    }

    /**
     * Restarts the baseline window on every call, even for a null listener; a listener already in
     * the list is not added twice.
     */
    public void register(OnOrientationChangeListener listener) {
        synchronized (listeners) {
            angleStart();
            if (listener == null) {
                return;
            }

            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            initSensor();
        }
    }

    public void unregister(OnOrientationChangeListener listener) {
        synchronized (listeners) {
            if (listener == null) {
                return;
            }
            listeners.remove(listener);

            // When the last listener leaves, reset detaches the sensors and nulls the manager, so
            // a later register attaches them again.
            if (listeners.size() == 0) {
                reset();
            }
        }
    }

    private SensorEventListener gyroSensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Example of one integration step: events 20,000,000 ns apart give a dT of 0.02 s, and
            // an X rate of 0.5 rad/s adds 0.01 rad, about 0.57 degrees.
            if (timestamp != 0) {
                final float dT = (event.timestamp - timestamp) * NANOS_TO_SECONDS;
                angle[0] += event.values[0] * dT;
                angle[1] += event.values[1] * dT;
                angle[2] += event.values[2] * dT;
                gyroAngleX = (float) Math.toDegrees(angle[0]);
                gyroAngleY = (float) Math.toDegrees(angle[1]);
                gyroAngleZ = (float) Math.toDegrees(angle[2]);
                // Within 400 ms of angleStart the baseline follows the current angle, so listeners
                // only get changes measured from where the device stood at the end of that window.
                if (System.currentTimeMillis() - mStartTime > 400) {
                    OrientationProvider.getInstace().orientationChange(getAngle());
                } else {
                    mStartAngle = gyroAngleX;
                }
            }
            timestamp = event.timestamp;
        }
    };


    private Sensor aSensor;
    private Sensor mSensor;
    float accelerometerValues[] = new float[3];
    float magneticFieldValues[] = new float[3];
    private MySensorEventListener mySensorEventListener;

    /**
     * Derives the azimuth from the latest accelerometer and magnetic readings; both sensor types
     * arrive through this one listener.
     */
    class MySensorEventListener implements SensorEventListener {

        public void onSensorChanged(SensorEvent event) {
            // 判断当前是加速度传感器还是地磁传感器
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            // 创建一个旋转矩阵
            float[] r = new float[9];
            SensorManager.getRotationMatrix(r, null, accelerometerValues, magneticFieldValues);


            float[] values = new float[3];
            SensorManager.getOrientation(r, values);
            // getOrientation gives the azimuth in radians from -π to π, which is -180..180 in
            // degrees; it is shifted by 90 and wrapped, so -120 becomes -30 and then 330.
            values[0] = (float) Math.toDegrees(values[0]);
            values[0]  +=90;
            if(values[0]<0)
               values[0] +=360;

            mAzimuthAngle = values[0];
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * The body runs only while no sensor manager is held, so repeated register calls do not attach
     * the listeners twice; all three sensors use the game-rate delay.
     */
    public void initSensor() {
        if (null == mSensorManager) {
            mSensorManager = (SensorManager) ContextHolder.getAppContext().getSystemService(Context.SENSOR_SERVICE);
            mySensorEventListener = new MySensorEventListener();
                 /*
                 获取加速度传感器
                 参数一:Android提供你了提供了众多传感器，我们需要哪个就填写对应的常量
                 参数二:表示获取传感器默认的硬件信息
                 */
            aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
           //获取地磁传感器
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
          //将两个传感器绑定到监听器中
            mSensorManager.registerListener(mySensorEventListener, aSensor, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(mySensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
            mGyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            mSensorManager.registerListener(gyroSensorEventListener, mGyroSensor, SensorManager.SENSOR_DELAY_GAME);
            angleStart();
        }
    }

    /**
     * Does nothing while the sensor manager is not set, i.e. before initSensor or after a previous
     * unInit.
     */
    private void unInit() {
        if (mSensorManager == null) {
            return;
        }
        //注销传感器监听器
        mSensorManager.unregisterListener(mySensorEventListener, mSensor);
        mSensorManager.unregisterListener(mySensorEventListener, aSensor);
        mSensorManager.unregisterListener(gyroSensorEventListener, mGyroSensor);
        // Nulling the manager is what lets initSensor attach the sensors again later.
        mSensorManager = null;
        mSensor = null;
        aSensor = null;
        mGyroSensor = null;
    }

    public void angleStart() {
        mStartAngle = gyroAngleX;
        mStartTime = System.currentTimeMillis();
    }

    public double getAngle() {
        return gyroAngleX - mStartAngle;
    }
}
