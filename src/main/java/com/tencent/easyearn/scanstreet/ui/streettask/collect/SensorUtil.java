/*
 * Holds an optional SensorListener that SensorUtilEventListener forwards sensor events to.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import android.hardware.SensorEvent;

public class SensorUtil {

    private static final String TAG = SensorUtil.class.getSimpleName();

    SensorListener sensorListener;
    public interface SensorListener{
        public void onSensorChanged(SensorEvent event);
    }

}
