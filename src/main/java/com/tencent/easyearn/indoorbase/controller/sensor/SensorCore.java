/*
 * Wraps the device's orientation sensor: once registered, each reading goes first to an optional
 * callback and then into a SensorDataHandler buffer, whose smoothed average is read back through
 * getOptimizeValue. Callers pair registerEventListener with unRegisterEventListener, since the
 * listener stays attached until it is removed.
 */
package com.tencent.easyearn.indoorbase.controller.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorCore {

    private SensorManager mSensorManager = null;
    private Sensor mSensorOrientation = null;
    private CustomCallBack mCustomCallBack;
    private SensorDataHandler mDataHandler;

    public interface CustomCallBack {
        void sensorChanged(float x, float y, float z);
    }

    public void setCustomCallBack(CustomCallBack customCallBack) {
        mCustomCallBack = customCallBack;
    }

    public SensorCore(Context context) {
        mDataHandler = new SensorDataHandler(context);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION readings carry azimuth, pitch and roll in degrees, in values[0] to
        // values[2].
        mSensorOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerEventListener() {
        // SENSOR_DELAY_UI asks for a rate suited to UI updates; readings arrive on the listener
        // below.
        mSensorManager.registerListener(mSensorEventListener, mSensorOrientation,
                SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterEventListener() {
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    public float[] getOptimizeValue() {
        return mDataHandler.getOptimizeValue();
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mCustomCallBack != null) {
                mCustomCallBack.sensorChanged(event.values[0], event.values[1], event.values[2]);
            }
            // Copies the three values because Android may reuse the SensorEvent and its array
            // after this call returns.
            float[] values = new float[]{event.values[0], event.values[1], event.values[2]};
            mDataHandler.add(values);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

}
