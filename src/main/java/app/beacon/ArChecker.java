/*
 * Classifies movement from the accelerometer. The sensor listener stores acceleration magnitudes
 * in a fixed 512-slot window. Every cycleMs, a Runnable on the "ar_detect" HandlerThread
 * reschedules itself, empties the window through classify and sends the resulting NavPoint to
 * every listener and callback. check and stop start and tear down the sensor registration, the
 * thread and the handler together under the instance monitor. setConfig changes the cycle length,
 * which affects both timing and the cadence calculation.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity recognition from the accelerometer. Every detect cycle it classifies the window of
 * acceleration magnitudes since the previous cycle: almost no variation is still, a strong
 * periodic variation at a walking cadence is walking, anything else is a vehicle; too few
 * samples give unknown. Results go out as NavPoints to the listeners and callbacks.
 */
public final class ArChecker {
    private static final String VERSION = "1.0.0";
    private static final String TAG = "TxArChecker";
    private static volatile ArChecker instance;

    private final Context context;
    private final CopyOnWriteArrayList<DirectionProvider> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DirectionProvider> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Samples arriving after 512 are dropped until the next cycle empties the window; access is
     * guarded by the array's own monitor because the sensor thread and the ar_detect thread both
     * touch it.
     */
    private final float[] window = new float[512];
    private int windowCount = 0;
    private long cycleMs = 1000L;
    private volatile boolean running = false;
    private HandlerThread thread;
    private Handler handler;

    private final SensorHelper.SensorListener accelListener = new SensorHelper.SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] v = event.values;
            // Uses the magnitude, so the result does not depend on how the device is oriented.
            float magnitude = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            synchronized (window) {
                if (windowCount < window.length) {
                    window[windowCount++] = magnitude;
                }
            }
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            Handler h = handler;
            if (!running || h == null) {
                return;
            }
            // The next run is scheduled before publish, so a listener that throws does not stop
            // the cycle. stop removes every pending run, which ends the loop.
            h.postDelayed(this, cycleMs);
            publish(classify());
        }
    };

    private ArChecker(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        AppContext.init(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ArChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (ArChecker.class) {
                if (instance == null) {
                    instance = new ArChecker(context);
                }
            }
        }
        return instance;
    }

    public static ArChecker create(Context context) {
        return getInstance(context);
    }

    /**
     * 0 when the device has an accelerometer, 1 otherwise.
     */
    public static int checkSupport(Context context) {
        try {
            SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ? 0 : 1;
        } catch (Throwable t) {
            return 1;
        }
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Known keys: "set_ar_detect_cycle" (ms between classifications); others are accepted and
     * ignored.
     */
    public boolean setConfig(String key, String value) {
        if ("set_ar_detect_cycle".equals(key)) {
            try {
                long ms = Long.parseLong(value);
                // Zero or negative values are accepted (true) but leave the cycle unchanged; only
                // text that is not a number returns false.
                if (ms > 0L) {
                    cycleMs = ms;
                }
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts detection; 0 on success, 1 without an accelerometer.
     */
    public synchronized int check() {
        if (running) {
            return 0;
        }
        // Registration happens first, so a failure returns 1 without creating a thread. A repeated
        // call while running returns 0 and does nothing.
        if (!SensorHelper.register(Sensor.TYPE_ACCELEROMETER, 40000, accelListener)) {
            return 1;
        }
        thread = new HandlerThread("ar_detect");
        thread.start();
        handler = new Handler(thread.getLooper());
        running = true;
        handler.postDelayed(cycle, cycleMs);
        return 0;
    }

    public void start() {
        check();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        SensorHelper.unregister(Sensor.TYPE_ACCELEROMETER, accelListener);
        if (handler != null) {
            // Dropping every pending message cancels the scheduled cycle, and clearing the window
            // keeps old samples from leaking into the next check.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quitSafely();
        }
        handler = null;
        thread = null;
        synchronized (window) {
            windowCount = 0;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void addListener(DirectionProvider listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(DirectionProvider listener) {
        listeners.remove(listener);
    }

    public void addCallback(DirectionProvider callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void removeCallback(DirectionProvider callback) {
        callbacks.remove(callback);
    }

    private NavPoint classify() {
        float[] samples;
        synchronized (window) {
            // Copies and empties the window in one locked step, so samples that arrive while this
            // cycle classifies go into the next one.
            samples = new float[windowCount];
            System.arraycopy(window, 0, samples, 0, windowCount);
            windowCount = 0;
        }
        long now = System.currentTimeMillis();
        // Fewer than 8 samples in a cycle give TYPE_UNKNOWN with confidence 0.
        if (samples.length < 8) {
            return new NavPoint(now, 0.0d, 0.0d, NavPoint.TYPE_UNKNOWN, 0.0d, null);
        }
        double mean = 0.0d;
        for (float s : samples) {
            mean += s;
        }
        mean /= samples.length;
        double var = 0.0d;
        int crossings = 0;
        for (int i = 0; i < samples.length; i++) {
            double d = samples[i] - mean;
            var += d * d;
            // Counts upward crossings of the mean, roughly one per oscillation. Cadence divides by
            // the configured cycle length, not the measured time.
            if (i > 0 && (samples[i - 1] - mean) < 0.0d && d >= 0.0d) {
                crossings++;
            }
        }
        double std = Math.sqrt(var / samples.length);
        double seconds = Math.max(0.001d, cycleMs / 1000.0d);
        double cadence = crossings / seconds;
        // Example: std 0.06 gives still with confidence 1 - 0.4*0.5 = 0.8. At std 0 the confidence
        // is 1.0.
        if (std < 0.15d) {
            return new NavPoint(now, 0.0d, 0.0d, NavPoint.TYPE_STILL, Math.min(1.0d, 1.0d - std / 0.15d * 0.5d), null);
        }
        // Example with a 1000 ms cycle: std 1.5 and 2 crossings give cadence 2.0, so the result is
        // walk with confidence min(1, 0.5 + 0.25) = 0.75. Strong variation outside 1 to 3.5
        // crossings per second falls through to vehicle.
        if (std > 1.0d && cadence >= 1.0d && cadence <= 3.5d) {
            return new NavPoint(now, 0.0d, 0.0d, NavPoint.TYPE_WALK, Math.min(1.0d, 0.5d + std / 6.0d), null);
        }
        return new NavPoint(now, 0.0d, 0.0d, NavPoint.TYPE_VEHICLE, 0.6d, null);
    }

    private void publish(NavPoint point) {
        Logger2.log(3, TAG, "ar:" + point, null);
        // Listeners are called on the ar_detect thread; the copy-on-write lists let them be added
        // or removed while a result is being sent.
        for (DirectionProvider l : listeners) {
            l.onArData(point);
        }
        for (DirectionProvider c : callbacks) {
            c.onArData(point);
        }
    }
}
