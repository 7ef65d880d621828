/*
 * Computes the phone's orientation from the accelerometer and the magnetic field and reports it in
 * whole degrees to a single listener. The first getInstance call creates a process-wide instance.
 * Callers set the listener, then call start to register for both sensors and stop to unregister.
 * Each sensor event replaces the latest reading of its own sensor, and once both sensors have
 * reported, the rotation matrix and the orientation angles are computed and passed on. Only one
 * listener is held, so a later setListener replaces the earlier one.
 */
package com.tencent.easyearn.route.new_utils.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's orientation for the camera controllers (AbstractCameraControllerManager). Written for
 * the build from its caller: one shared manager; while started it reads the accelerometer and the
 * magnetic field and hands each new orientation, in whole degrees, to the one listener set.
 */
public class CPMyOrientationSensorManager implements SensorEventListener {

    public interface DirectionSensorListener {
        void onDirectionChanged(int azimuth, int pitch, int roll);
    }

    private static CPMyOrientationSensorManager instance;

    private final SensorManager sensorManager;
    private DirectionSensorListener listener;
    /**
     * Latest readings of the two sensors; hasGravity and hasGeomagnetic tell whether each has
     * arrived since stop last cleared them.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;

    private CPMyOrientationSensorManager(Context context) {
        // The application context is used, so the shared instance does not keep the activity that
        // first asked for it.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized CPMyOrientationSensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new CPMyOrientationSensorManager(context);
        }
        return instance;
    }

    public void setListener(DirectionSensorListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Clearing the flags makes the next start wait for fresh readings from both sensors
        // instead of mixing in values from before the stop.
        hasGravity = false;
        hasGeomagnetic = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic || listener == null) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two readings give no usable matrix, and then
        // that event reports nothing.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth arrives in radians between -pi and pi, and adding 360 before the modulo maps
        // it to 0..359. For example, -90.2° rounds to -90, and (-90 + 360) % 360 = 270. A value of
        // 359.6° rounds to 360 and wraps to 0. Pitch and roll keep their signs.
        int azimuth = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
        int pitch = (int) Math.round(Math.toDegrees(orientation[1]));
        int roll = (int) Math.round(Math.toDegrees(orientation[2]));
        listener.onDirectionChanged(azimuth, pitch, roll);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
