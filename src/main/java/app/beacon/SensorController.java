/*
 * Samples four motion sensors and passes their latest readings to wbn.a at a fixed rate. start
 * builds a SensorHandler on the given looper and registers it with SensorHelper for the rotation
 * vector, gyroscope, magnetic field and accelerometer. onSensorChanged keeps a copy of the newest
 * event of each type in volatile fields. A self-rescheduling message reads those fields every 40
 * ms, converts timestamps to wall-clock milliseconds and derives azimuth, pitch and roll from the
 * rotation vector. stop unregisters, drops pending polls and posts a reset that forgets the cached
 * events.
 */
package app.beacon;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.tencentmap.lbssdk.service.wbn;

/**
 * sensor控制
 */

public class SensorController {

    public static class SensorHandler extends Handler implements SensorHelper.SensorListener {

        //offset elapsed nanos
        //timestamp nanos -SystemClock.elapsedRealtimeNanos - offset= millis time
        private long timeOffsetNanos = SystemClock.elapsedRealtimeNanos() - System
            .currentTimeMillis() * 1000L * 1000L;

        /**
         * The conversion assumes event timestamps share the elapsed-realtime clock; subtracting
         * the offset captured when the handler was built maps them to wall-clock ms. Example:
         * built at elapsed 5 s and wall time 1000000 ms, an event stamped at 6 s elapsed gives
         * 1001000 ms. Later wall-clock changes are not reflected.
         */
        private long eventMillis(SensorEvent2 event) {
            long timestampNanos = event.timestamp;
            long eventNanos = timestampNanos - timeOffsetNanos;
            return eventNanos / 1000L / 1000L;
        }

        public SensorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case message_sensor: {
                    // Reschedules itself first, giving 25 polls per second while the loop runs.
                    removeMessages(message_sensor);
                    sendEmptyMessageDelayed(message_sensor, 40);
                    SensorEvent2 rotationEvent, accelEvent, gyroEvent, magnetEvent;
                    // Each volatile field is read once into a local, so the null check and the
                    // value reads below use the same event even if a newer one is stored
                    // meanwhile.
                    rotationEvent = this.rotationEvent;
                    accelEvent = this.accelEvent;
                    gyroEvent = this.gyroEvent;
                    magnetEvent = this.magnetEvent;

                    // A sensor with no event yet is sent as 9999 for each of its values and for
                    // its timestamp.
                    float rx_accel = accelEvent == null ? 9999 : accelEvent.values[0];
                    float ry_accel = accelEvent == null ? 9999 : accelEvent.values[1];
                    float rz_accel = accelEvent == null ? 9999 : accelEvent.values[2];
                    long ts_accel = accelEvent == null ? 9999 : eventMillis(accelEvent);

                    float rx_gyro = gyroEvent == null ? 9999 : gyroEvent.values[0];
                    float ry_gyro = gyroEvent == null ? 9999 : gyroEvent.values[1];
                    float rz_gyro = gyroEvent == null ? 9999 : gyroEvent.values[2];
                    long ts_gyro = gyroEvent == null ? 9999 : eventMillis(gyroEvent);

                    float rx_magnet = magnetEvent == null ? 9999 : magnetEvent.values[0];
                    float ry_magnet = magnetEvent == null ? 9999 : magnetEvent.values[1];
                    float rz_magnet = magnetEvent == null ? 9999 : magnetEvent.values[2];
                    long ts_magnet = magnetEvent == null ? 9999 : eventMillis(magnetEvent);

                    long ts_orientation = rotationEvent == null ? 9999 : eventMillis(rotationEvent);
                    // radian receives the 4x4 rotation matrix. orientation stays 9999 in each slot
                    // unless a rotation event exists, in which case getOrientation fills in
                    // azimuth, pitch and roll in radians.
                    float radian[] = new float[16];
                    float orientation[] = new float[] {9999, 9999, 9999};

                    if (rotationEvent != null) {
                        SensorManager.getRotationMatrixFromVector(radian, rotationEvent.values);
                        SensorManager.getOrientation(radian, orientation);
                    }

                    //set value to wbnative
                    wbn.a(
                        ts_accel, //0.accel timestamp
                        rx_accel, //1.accel value x
                        ry_accel, //2.accel value y
                        rz_accel, //3.accel value z
                        ts_gyro, //4.gyro timestamp
                        rx_gyro, //5.gyro value x
                        ry_gyro, //6.gyro value y
                        rz_gyro, //7.gyro value z
                        ts_magnet, //8.magnet timestamp
                        rx_magnet, //9.magnet value x
                        ry_magnet, //10.magnet value y
                        rz_magnet, //11.magnet value z
                        ts_orientation, //12.orientation timestamp
                        orientation[0], //13.azimuth
                        orientation[1], //14.pitch
                        orientation[2] //15.roll
                    );
                }
                break;
                // Posted by stop after the queue is cleared, so the poll loop has ended and the
                // cached events are dropped.
                case message_reset:
                    rotationEvent = null;
                    accelEvent = null;
                    gyroEvent = null;
                    magnetEvent = null;
                    break;
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Other sensor types are ignored; each listed type keeps only its newest copy.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ROTATION_VECTOR:
                    rotationEvent = copyOf(event);
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    accelEvent = copyOf(event);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    gyroEvent = copyOf(event);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magnetEvent = copyOf(event);
                    break;
            }
        }

        // The framework reuses one SensorEvent per sensor and overwrites it with each reading, so
        // its values and timestamp are copied here, on the delivering thread, for the poll.
        private static SensorEvent2 copyOf(SensorEvent event) {
            SensorEvent2 copy = new SensorEvent2(event.sensor.getType(), event.values.length, 0);
            copy.set(event.sensor.getType(), event.timestamp, event.values, null);
            return copy;
        }

        /**
         * Written when events are delivered and read by the poll, hence volatile.
         */
        private volatile SensorEvent2 rotationEvent, accelEvent, gyroEvent, magnetEvent;
    }

    private static final String TAG = SensorController.class.getSimpleName();
    public SensorHandler handler;

    /**
     * Builds a new handler on the given looper on every call, then registers it and schedules the
     * first poll.
     */
    public void start(Looper looper) {
        handler = new SensorHandler(looper);
        register();
    }

    /**
     * Registration errors, any Throwable, are only logged. The first poll is still scheduled 100
     * ms later, and sensors that never deliver events then report 9999.
     */
    private void register() {
        try {
            SensorHelper.register(Sensor.TYPE_ROTATION_VECTOR, 25000, handler);
            SensorHelper.register(Sensor.TYPE_GYROSCOPE, 25000, handler);
            SensorHelper.register(Sensor.TYPE_MAGNETIC_FIELD, 25000, handler);
            SensorHelper.register(Sensor.TYPE_ACCELEROMETER, 25000, handler);
        } catch (Throwable e) {
            Logger2.warn("SEN_P_E", "REGISTER ERR");
        }
        HandlerUtil.sendEmptyDelayed(handler, message_sensor, 100L);
    }

    /**
     * Unregisters using the current handler before clearing it. Once handler is null, a repeated
     * stop skips clearing the queue and posting the reset.
     */
    public void stop() {
        try {
            SensorHelper.unregister(Sensor.TYPE_ROTATION_VECTOR, handler);
            SensorHelper.unregister(Sensor.TYPE_GYROSCOPE, handler);
            SensorHelper.unregister(Sensor.TYPE_MAGNETIC_FIELD, handler);
            SensorHelper.unregister(Sensor.TYPE_ACCELEROMETER, handler);
        } catch (Throwable e) {
            Logger2.error(TAG, "Orientation_Direction", e);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(message_reset);
            handler = null;
        }
    }

    /**
     * These codes are local to SensorHandler's queue.
     */
    private static final int message_sensor = 4001;
    private static final int message_reset = 4002;
}
