/*
 * Registers for the platform orientation sensor at UI rate. It forwards each reading's three
 * values to an optional CustomCallBack and buffers a copy in a SensorDataHandler. getOptimizeValue
 * then averages the newest buffered readings and empties the buffer. Register and unregister calls
 * must be paired by the caller.
 */
package com.tencent.easyearn.poibasev2.controller.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorCore {
    private SensorManager mSensorManager;
    private Sensor mSensorOrientation;
    private SensorDataHandler mDataHandler;
    private CustomCallBack mCustomCallBack;

    public SensorCore(Context context) {
        mSensorManager = null;
        mSensorOrientation = null;
        mDataHandler = new SensorDataHandler(context);
        mSensorManager =  (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensorOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void setCustomCallBack(CustomCallBack customCallBack) {
        this.mCustomCallBack = customCallBack;
    }

    public void registerEventListener() {
        mSensorManager.registerListener(mSensorEventListener, mSensorOrientation,
                SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterEventListener() {
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    public float[] getOptimizeValue(){
        return mDataHandler.getOptimizeValue();
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The callback sees every event, including those the data handler drops while it is
            // averaging.
            if (mCustomCallBack != null) {
                mCustomCallBack.sensorChanged(event.values[0], event.values[1], event.values[2]);
            }
            // Copies the values into a new array so the buffered entry does not share the event's
            // array.
            float[] values = new float[]{event.values[0], event.values[1], event.values[2]};
            mDataHandler.add(values);
        }
    };

    public interface CustomCallBack {
        void sensorChanged(float v0, float v1, float v2);
    }
}
