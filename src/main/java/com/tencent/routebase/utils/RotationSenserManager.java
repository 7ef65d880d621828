/*
 * Turns accelerometer readings into a screen-relative tilt angle and delivers it to listeners on
 * the main thread. register must run first. It lazily creates the main-looper Handler and the
 * SensorManager, replaces any previous sensor listener and subscribes to the accelerometer. Each
 * sensor event updates azimuth and rotation, then, unless paused, posts a message whose handling
 * calls every RadChange in listeners. pause and resume only gate these notifications while the
 * angles keep updating; unregister stops the sensor and empties listeners.
 */
package com.tencent.routebase.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * 基于加速度传感器的方向管理
 */
public class RotationSenserManager {
    /**
     * Holder idiom: the single instance is created when getInstance first touches InstanceHolder.
     */
    private static class InstanceHolder {
        public static RotationSenserManager instance = new RotationSenserManager();
    }

    public static RotationSenserManager getInstance() {
        return InstanceHolder.instance;
    }

    private SensorManager sensorManager = null;
    /**
     * Device tilt in radians, from 0 to 2π, taken from the direction of the accelerometer's x/y
     * components.
     */
    private double azimuth;
    /**
     * azimuth minus the display rotation in radians. It can be negative; isPortrait folds it into
     * a 0–359 degree range.
     */
    private double rotation;
    private boolean paused = false;
    ArrayList<RadChange> listeners = new ArrayList<>();

    interface RadChange {
        void onRotationChanged(double azimuth, double rotation);
    }

    Handler handler;
    SensorEventListener sensorListener;
    private void notifyListeners() {
        for (RadChange listener : listeners) {
            listener.onRotationChanged(azimuth, rotation);
        }
    }

    /**
     * Calling register again with another Activity swaps in a new sensor listener that reads that
     * Activity's display rotation. The handler and sensorManager are reused.
     */
    public RotationSenserManager register(final Activity activity) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    notifyListeners();
                }
            };
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        // Drops the previous listener so that repeated register calls leave only one active.
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorListener = new SensorEventListener() {
            // 传感器数值改变时被调用
            @Override
            public void onSensorChanged(SensorEvent event) {
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        // 获取x、y方向值
                        float x = event.values[0];
                        float y = event.values[1];
                        // Cosine of the angle between the x/y projection of gravity and the y
                        // axis. It is clamped because rounding can push it slightly past ±1, where
                        // acos would return NaN.
                        double t = y / Math.sqrt(x * x + y * y);
                        if (t > 1.0) {
                            t = 1.0;
                        } else if (t < -1.0) {
                            t = -1.0;
                        }
                        azimuth = Math.acos(t);
                        // acos yields only 0..π, so a negative x mirrors the angle into π..2π;
                        // e.g. x=-1, y=0 gives acos(0)=π/2, which is mirrored to 3π/2.
                        if (event.values[0] < 0) {
                            azimuth = 2 * Math.PI - azimuth;
                        }
                        // The display rotation constant (0–3) times π/2 gives radians, e.g.
                        // ROTATION_90 (1) becomes π/2.
                        rotation = activity.getWindowManager().getDefaultDisplay().getRotation() * Math.PI / 2;
                        rotation = azimuth - rotation;
                        if (!paused) {
                            // Posting to the main looper makes listeners run on the UI thread
                            // rather than on the sensor callback thread.
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            // 当传感器精度改变时被调用
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        sensorManager.registerListener(sensorListener,
                // 获取加速度感应器
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                // 普通采样频率
                SensorManager.SENSOR_DELAY_NORMAL);

        return this;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPortrait() {
        // Converts to whole degrees, adds 360 and takes mod 360 to fold negatives into range. For
        // example, rotation -0.3 rad is -17°, which becomes 343, and that counts as portrait
        // because it is within 45° of 0.
        int r = ((int)(rotation / Math.PI * 180) + 360) % 360;
        return r < 45 || r > 315;
    }

    public void unregister() {
        // listeners is cleared only after register has created sensorManager. The handler and
        // sensorManager are kept for a later register.
        if (sensorManager != null) {
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorListener = null;
            }
            listeners.clear();
        }
    }
}
