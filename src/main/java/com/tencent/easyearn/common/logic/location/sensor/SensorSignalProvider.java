/*
 * Turns accelerometer and gyroscope readings into SensorSignal objects and hands each one to every
 * registered listener. The constructor looks up both default sensors from the application context.
 * start subscribes one shared SensorEventListener to both sensors at a 20000 microsecond period.
 * Every event is copied into a fresh SensorSignalImpl before dispatch. stop unsubscribes and also
 * empties the listener list, so callers must register again after a later start.
 */
package com.tencent.easyearn.common.logic.location.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.map.fusionlocation.SensorSignal;

import java.util.concurrent.CopyOnWriteArrayList;

public class SensorSignalProvider {
    private SensorManager mSensorManager;
    private Sensor accelerometerSensor;
    private Sensor mGyroSensor;
    /**
     * Iteration during dispatch walks a snapshot, so listeners may register or unregister from
     * inside a callback without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<SensorSignalListener> listeners = new CopyOnWriteArrayList<>();

    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) return;
            int sensorType = event.sensor.getType();
            SensorSignalImpl sensorSignal;
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Accelerometer signals carry the event's three axis values; the interval of
                    // 20 mirrors the 20000 microsecond period requested in start.
                    sensorSignal = new SensorSignalImpl(sensorType, 3);
                    sensorSignal.setInterval(20);
                    // event.timestamp is in nanoseconds, so dividing twice by 1000 yields
                    // milliseconds; for example 5000000000 becomes 5000.
                    sensorSignal.setTickTime(event.timestamp / 1000 / 1000);
                    sensorSignal.setValues(event.values[0], event.values[1], event.values[2]);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    // Gyroscope signals are sized for four values, and the fourth is always padded
                    // with 0.0f after the three axis readings.
                    sensorSignal = new SensorSignalImpl(sensorType, 4);
                    sensorSignal.setInterval(20);
                    sensorSignal.setTickTime(event.timestamp / 1000 / 1000);
                    sensorSignal.setValues(event.values[0], event.values[1], event.values[2], 0.0f);
                    break;
                default:
                    // Events from any other sensor type are dropped before they reach listeners.
                    return;
            }
            for (SensorSignalListener listener : listeners) {
                listener.onSensorSignal(sensorSignal);
            }
        }

        // Accuracy changes are ignored; only value updates are forwarded.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SensorSignalProvider() {
        initSensor();
    }

    private void initSensor() {
        mSensorManager = (SensorManager) ContextHolder.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mGyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public void start() {
        // Both sensors share one listener object, which tells their events apart by event.sensor
        // type.
        mSensorManager.registerListener(sensorEventListener, accelerometerSensor, 20000);
        mSensorManager.registerListener(sensorEventListener, mGyroSensor, 20000);
    }

    public void stop() {
        mSensorManager.unregisterListener(sensorEventListener, accelerometerSensor);
        mSensorManager.unregisterListener(sensorEventListener, mGyroSensor);
        listeners.clear();
    }

    public void registerListener(SensorSignalListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SensorSignalListener listener) {
        listeners.remove(listener);
    }

    public interface SensorSignalListener {
        void onSensorSignal(SensorSignal signal);
    }

    /**
     * Mutable value holder filled once per event. getValues returns the internal array itself, so
     * a listener that changes it changes the signal.
     */
    static class SensorSignalImpl implements SensorSignal {
        private int mSensorType = 0;
        private long mTickTimeMs = 0;
        private int mInterval = 0;
        private Float[] mValues;

        private SensorSignalImpl(int type, int valuesSize) {
            mSensorType = type;
            mValues = new Float[valuesSize];
        }

        /**
         * Copies exactly mValues.length arguments, boxing each into Float. Extra arguments are
         * ignored, and fewer arguments throw ArrayIndexOutOfBoundsException.
         */
        public void setValues(float... values) {
            for (int i = 0; i < mValues.length; i++) {
                mValues[i] = values[i];
            }
        }

        public void setTickTime(long tickTimeMs) {
            mTickTimeMs = tickTimeMs;
        }

        public void setInterval(int interval) {
            mInterval = interval;
        }

        @Override
        public int getSensorType() {
            return mSensorType;
        }

        @Override
        public Float[] getValues() {
            return mValues;
        }

        @Override
        public int getInterval() {
            return mInterval;
        }

        @Override
        public long getTickTime() {
            return mTickTimeMs;
        }
    }

}
