/*
 * A fixed-layout sensor frame reused across the VDR channel. Providers fill the per-type frame in
 * pool with set, and consumers read it while updated is true and then clear it. copy and copyFrom
 * take a private snapshot whose arrays no longer share storage with the live frame.
 */
package app.beacon;

import android.util.SparseArray;

/**
 * One sample on the VDR sensor channel. Types: 1 accelerometer, 2 gyroscope (values = x, y, z),
 * 4 GPS fix (values = altitude, accuracy, speed, bearing, use-gps flag; doubleValues = lat, lon),
 * 7 satellite summary (values = count, used, mean SNR, sin, cos, scale factor), 8 NMEA sentence.
 */
public final class SensorEvent2 {
    /**
     * One shared, reusable event per type; providers fill it and publish it.
     */
    public static final SparseArray<SensorEvent2> pool = new SparseArray<>();
    /**
     * Templates per type, copied by providers that keep their own frames.
     */
    public static final SparseArray<SensorEvent2> prototypes = pool;

    static {
        // Array sizes follow the layouts in the class comment: accelerometer and gyroscope 3
        // floats, GPS 5 floats and 2 doubles, satellite summary 6 floats, NMEA none. prototypes
        // refers to this same array, so a template copied from it is the live frame at that
        // moment.
        pool.put(1, new SensorEvent2(1, 3, 0));
        pool.put(2, new SensorEvent2(2, 3, 0));
        pool.put(4, new SensorEvent2(4, 5, 2));
        pool.put(7, new SensorEvent2(7, 6, 0));
        pool.put(8, new SensorEvent2(8, 0, 0));
    }

    public int type;
    public long timestamp;
    public float[] values;
    public double[] doubleValues;
    public String nmea;
    /**
     * Set by set, cleared by clear: the frame holds a sample not yet dispatched.
     */
    public volatile boolean updated;

    public SensorEvent2(int type, int valueCount, int doubleCount) {
        this.type = type;
        this.values = new float[valueCount];
        this.doubleValues = new double[doubleCount];
    }

    public void set(int type, long timestamp, float[] values, double[] doubleValues) {
        this.type = type;
        this.timestamp = timestamp;
        if (values != null) {
            // A length mismatch reallocates the array, so a frame adapts to the caller's layout; a
            // null argument keeps the previous contents.
            if (this.values == null || this.values.length != values.length) {
                this.values = new float[values.length];
            }
            // Skips the copy when the caller filled this frame's own array in place.
            if (values != this.values) {
                System.arraycopy(values, 0, this.values, 0, values.length);
            }
        }
        if (doubleValues != null) {
            if (this.doubleValues == null || this.doubleValues.length != doubleValues.length) {
                this.doubleValues = new double[doubleValues.length];
            }
            if (doubleValues != this.doubleValues) {
                System.arraycopy(doubleValues, 0, this.doubleValues, 0, doubleValues.length);
            }
        }
        // Written last: because updated is volatile, a reader that sees true also sees the type,
        // timestamp and arrays written before it.
        this.updated = true;
    }

    public void set(int type, long timestamp, float[] values, double[] doubleValues, String nmea) {
        set(type, timestamp, values, doubleValues);
        this.nmea = nmea;
    }

    public void clear() {
        this.updated = false;
    }

    public SensorEvent2 copy() {
        SensorEvent2 c = new SensorEvent2(type, values == null ? 0 : values.length, doubleValues == null ? 0 : doubleValues.length);
        c.copyFrom(this);
        return c;
    }

    public void copyFrom(SensorEvent2 other) {
        this.type = other.type;
        this.timestamp = other.timestamp;
        this.values = other.values == null ? null : other.values.clone();
        this.doubleValues = other.doubleValues == null ? null : other.doubleValues.clone();
        this.nmea = other.nmea;
        // The snapshot keeps the source's updated flag, and clearing the copy does not clear the
        // shared frame.
        this.updated = other.updated;
    }
}
