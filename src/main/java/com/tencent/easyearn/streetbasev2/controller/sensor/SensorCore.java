/*
 * Reads the device orientation sensor and buffers each reading so an averaged orientation can be
 * taken later. The listener hands every event's three values to an optional CustomCallBack and
 * adds a copy to the SensorDataHandler. Callers start delivery with registerEventListener and stop
 * it with unRegisterEventListener. getOptimizeValue asks the handler for the average, which also
 * empties its buffer.
 */
package com.tencent.easyearn.streetbasev2.controller.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.util.sensor.OrientationCaculater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SensorCore {
    private Logger logger = LoggerFactory.getLogger(SensorCore.class.getSimpleName());
    private SensorManager mSensorManager = null;           //传感器管理器对象
    private Sensor mSensorOrientation = null;              //方向传感器的对象
    private OrientationCaculater caculater = new OrientationCaculater();

    private CustomCallBack mCustomCallBack;
    /**
     * Runs on each sensor event; for the orientation sensor Android reports azimuth, pitch and
     * roll in degrees as values 0, 1 and 2.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (mCustomCallBack != null) {
                mCustomCallBack.sensorChanged(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
            }
            // The framework may reuse a SensorEvent and its values array, so a fresh copy is
            // stored rather than the event's own array.
            float[] values = {sensorEvent.values[0],sensorEvent.values[1],sensorEvent.values[2]};
            mDataHandler.add(values);
            LogUtils.d("onSensorChanged:" + values[0] + "-" + values[1] + "-" + values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };
    private SensorDataHandler mDataHandler;

    /**
     * getDefaultSensor returns null on a device without this sensor type.
     */
    public SensorCore(Context context) {
        mDataHandler = new SensorDataHandler(context);
        mSensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        mSensorOrientation = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void setCustomCallBack(CustomCallBack customCallBack) {
        mCustomCallBack = customCallBack;
    }

    public void registerEventListener() {
        try {
            // SENSOR_DELAY_UI asks for a rate suited to UI updates; any exception is printed and
            // otherwise ignored.
            mSensorManager.registerListener(mSensorEventListener, mSensorOrientation, SensorManager.SENSOR_DELAY_UI);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unRegisterEventListener() {
        try {
            mSensorManager.unregisterListener(mSensorEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler clears its buffer after averaging, so a second call with no new readings in
     * between returns {0, 0, 0}.
     */
    public float[] getOptimizeValue() {
        return mDataHandler.getOptimizeValue();
    }

    public interface CustomCallBack {
        void sensorChanged(float x, float y, float z);
    }

    private void sensorChanged (){
        caculater.calculateOrientation();
        float[] result = caculater.getCurrentAngles();
        mDataHandler.add(result);
        LogUtils.d("Angle", "orientation: " + result[0] + "  " + result[1] + "  " + result[2]);
    }
}
