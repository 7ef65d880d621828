/*
 * Listens to the accelerometer and magnetometer, feeds each reading to an OrientationCaculater,
 * buffers the resulting angles in a SensorDataHandler and reports the azimuth through
 * RollCallBack. The expected order is init to confirm both sensors exist, registerEventListener,
 * then getOptimizeValue for averaged angles, and unRegisterEventListener to stop. Each event of
 * either type triggers a full recalculation using the other sensor's most recent values. Until
 * both sensors have reported, the calculator still holds its zero-filled initial array for the
 * missing one.
 */
package com.tencent.easyearn.poibasev2.controller.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class PhoneRollMaster {
    private RollCallBack callBack;
    private SensorManager sensorManager;
    private SensorDataHandler dataHandler;
    private OrientationCaculater caculater = new OrientationCaculater();

    public PhoneRollMaster(Context context) {
        dataHandler = new SensorDataHandler(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Returns false when either sensor is missing. registerEventListener passes the sensors on
     * without checking them, so this check belongs before registering.
     */
    public boolean init() {
        Sensor mSensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mSensorAccelerometer == null) {
            return false;
        }
        Sensor mSensorMagneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (mSensorMagneticField == null) {
            return false;
        }
        return true;
    }

    public void setCallBack(RollCallBack callBack) {
        this.callBack = callBack;
    }

    public void registerEventListener() {
        // The accelerometer is sampled at the faster game rate and the magnetometer at the UI
        // rate, so accelerometer events drive most recalculations.
        sensorManager.registerListener(mSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(mSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterEventListener() {
        sensorManager.unregisterListener(mSensorEventListener);
    }

    public float[] getOptimizeValue(){
        return dataHandler.getOptimizeValue();
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from any other sensor type are ignored.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    caculater.setAccelerometerValues(event.values);
                    sensorChanged();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    caculater.setMagneticFieldValues(event.values);
                    sensorChanged();
                    break;
            }
        }
    };

    private void sensorChanged() {
        caculater.calculateOrientation();
        float[] currentAngles = caculater.getCurrentAngles();

        // If the calculation failed, the calculator returns the same array as last time, so the
        // buffer can hold repeated entries of one reading.
        dataHandler.add(currentAngles);
        Log.d("Angle", "orientation: " + currentAngles[0] + "  " + currentAngles[1] + "  " + currentAngles[2]);
        if(callBack != null) {
            // Passes only the azimuth component, which lies in [0, 360).
            callBack.onRoll(currentAngles[0]);
        }
    }


    public interface RollCallBack {
        void onRoll(float angle);
    }
}
