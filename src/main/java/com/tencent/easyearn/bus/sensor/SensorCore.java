/*
 * Listens to the device orientation sensor and feeds each reading both to an optional callback and
 * to a SensorDataHandler buffer, from which getOptimizeValue returns a smoothed triple. Readings
 * only arrive between registerEventListener and unRegisterEventListener, and the callback may be
 * set or cleared at any time.
 */
package com.tencent.easyearn.bus.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 传感器管理
 *
 */
public class SensorCore {
    private Sensor mSensorOrientation = null;
    private SensorManager mSensorManager = null;
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mCustomCallBack != null){
                mCustomCallBack.sensorChanged(event.values[0],event.values[1],event.values[2]);
            }
            // A new array is built so the buffered sample does not share the event's values array.
            float[] sensorInfo = new float[]{event.values[0], event.values[1], event.values[2]};
            mDataHandler.add(sensorInfo);
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorDataHandler mDataHandler;
    private CustomCallBack mCustomCallBack;

    public SensorCore(Context context) {
        mDataHandler = new SensorDataHandler(context);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Sensor and handler are set up here, but no readings flow until registerEventListener is
        // called.
        mSensorOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void setCustomCallBack(CustomCallBack customCallBack) {
        this.mCustomCallBack = customCallBack;
    }

    public interface CustomCallBack {
        void sensorChanged(float d1,float d2,float d3);
    }

    public void registerEventListener() {
        // SENSOR_DELAY_UI asks for updates at a rate suited to the user interface.
        mSensorManager.registerListener(mSensorEventListener, mSensorOrientation, SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterEventListener() {
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    /**
     * 获取优化的orientation sensor数据
     */
    public float[] getOptimizeValue() {
        return mDataHandler.getOptimizeValue();
    }

}
