/*
 * Adapts SensorEventListener to SensorUtil: each event goes to that SensorUtil's listener when one
 * is set, and accuracy changes are ignored.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorUtilEventListener implements SensorEventListener {

    /**
     * Must be assigned before events arrive, since onSensorChanged dereferences it.
     */
    SensorUtil sensorUtil;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(sensorUtil.sensorListener != null){
            sensorUtil.sensorListener.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
