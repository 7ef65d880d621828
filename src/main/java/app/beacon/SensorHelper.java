/*
 * Wraps each (type, listener) pair in its own SensorEventListener, so one engine listener can hold
 * several sensors and each can be unregistered alone. The static registrations list records every
 * pair that SensorManager accepted, and all methods that touch it synchronize on the class. The
 * manager is looked up through AppContext on each call, so nothing registers until that context is
 * set.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registers engine listeners with the SensorManager by sensor type. One listener can be
 * registered for several types and removed per type or all at once.
 */
public final class SensorHelper {

    /**
     * Receives the events of the types it was registered for. Implementations override either
     * method; onSensorChanged hands the event on to onSensorEvent.
     */
    public interface SensorListener {
        /**
         * Lets an implementation override only onSensorEvent and still receive events, since
         * Registration always calls onSensorChanged.
         */
        default void onSensorChanged(SensorEvent event) {
            onSensorEvent(event);
        }

        default void onSensorEvent(SensorEvent event) {
        }
    }

    /**
     * The adapter actually registered with SensorManager; unregisterListener removes it by
     * identity, which is why one exists per pair.
     */
    private static final class Registration implements SensorEventListener {
        final int type;
        final SensorListener listener;

        Registration(int type, SensorListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            listener.onSensorChanged(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private static final ArrayList<Registration> registrations = new ArrayList<>();

    private SensorHelper() {
    }

    private static SensorManager manager() {
        Context context = AppContext.get();
        // Null when AppContext has not been initialised; register then returns false, and
        // unregister only drops bookkeeping.
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Returns false when the sensor is missing or registration fails; registering the same
     * listener for a type twice is a no-op that reports true.
     */
    public static synchronized boolean register(int type, int samplingPeriodUs, SensorListener listener) {
        if (listener == null) {
            return false;
        }
        for (Registration r : registrations) {
            if (r.type == type && r.listener == listener) {
                return true;
            }
        }
        SensorManager sm = manager();
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(type);
        if (sensor == null) {
            return false;
        }
        Registration r = new Registration(type, listener);
        // Only a registration the manager accepted is recorded, so the list never holds a pair
        // that receives no events.
        if (!sm.registerListener(r, sensor, samplingPeriodUs)) {
            return false;
        }
        registrations.add(r);
        return true;
    }

    public static boolean registerListener(int type, int samplingPeriodUs, SensorListener listener) {
        return register(type, samplingPeriodUs, listener);
    }

    public static synchronized void unregister(int type, SensorListener listener) {
        SensorManager sm = manager();
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.type == type && r.listener == listener) {
                // Bookkeeping is dropped even without a manager, so a later register for the same
                // pair tries again.
                if (sm != null) {
                    sm.unregisterListener(r);
                }
                it.remove();
            }
        }
    }

    /**
     * Removes every pair of this listener whatever its type, for example both an accelerometer and
     * a gyroscope registration.
     */
    public static synchronized void unregisterAll(SensorListener listener) {
        SensorManager sm = manager();
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.listener == listener) {
                if (sm != null) {
                    sm.unregisterListener(r);
                }
                it.remove();
            }
        }
    }
}
