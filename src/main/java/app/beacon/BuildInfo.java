/*
 * Shared mutable device state as static volatile fields, plus a copy-on-write listener list. set
 * writes the field for types 1 to 3, then calls every listener on the caller's thread. Types
 * without a field, such as 10, are only forwarded to the listeners. register and unregister are
 * aliases of addListener and removeListener, and duplicate listeners are ignored.
 */
package app.beacon;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide device state that engine parts watch: accelerometer and magnetometer health
 * (1 usable, 0 not), the navigation mode (1 navigating), and the GNSS measurement tag logged with
 * fixes. Listeners are told every change as (type, new value): 1 mode, 2 accelerometer state,
 * 3 magnetometer state, 10 navigation data.
 */
public final class BuildInfo {

    /**
     * Receives state changes.
     */
    public interface SensorListener {
        void onChanged(int type, Object newValue);
    }

    public static final int TYPE_MODE = 1;
    public static final int TYPE_ACCEL = 2;
    public static final int TYPE_MAG = 3;

    public static volatile int mode = 0;
    public static volatile int accelState = 1;
    public static volatile int magState = 1;
    public static volatile String gnssTag = "";

    private static final CopyOnWriteArrayList<SensorListener> listeners = new CopyOnWriteArrayList<>();

    private BuildInfo() {
    }

    public static void addListener(SensorListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(SensorListener listener) {
        listeners.remove(listener);
    }

    public static void register(SensorListener listener) {
        addListener(listener);
    }

    public static void unregister(SensorListener listener) {
        removeListener(listener);
    }

    /**
     * Sets one state and tells the listeners.
     */
    public static void set(int type, Object value) {
        switch (type) {
            case TYPE_MODE:
                // The value must be an Integer for types 1 to 3; anything else throws
                // ClassCastException before any listener is called.
                mode = (Integer) value;
                break;
            case TYPE_ACCEL:
                accelState = (Integer) value;
                break;
            case TYPE_MAG:
                magState = (Integer) value;
                break;
            default:
                break;
        }
        for (SensorListener l : listeners) {
            l.onChanged(type, value);
        }
    }
}
