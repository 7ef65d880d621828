/*
 * Provides lifecycle and fan-out for location providers. start and stop guard with the running
 * flag, so repeated calls do nothing, and subclasses do their work in onStart and onStop with
 * handlerThread and callbackHandler available. Two listener lists separate raw data, sent by
 * dispatchData, from published locations, sent by notifyListeners; both run synchronously on the
 * calling thread. The static route and sensor-listener list are shared by all instances.
 */
package app.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the indoor PDR providers. start creates the provider's own handler thread and calls
 * onStart; stop calls onStop and ends the thread. Data listeners receive every TimedInfo the
 * provider dispatches (sensor reports, NLP fixes, motion states); callbacks receive the locations
 * the provider publishes with notifyListeners.
 *
 * The static part is the sensor channel of the vehicle DR core: the route it follows
 * (routePoints) and the listeners that receive its sensor events.
 */
public abstract class SensorProviderBase {

    /**
     * A consumer on the vehicle-DR sensor channel.
     */
    public interface SensorListener {
        void onSensorEvent(SensorEvent2 event);

        void onMessage(int what, Object obj);
    }

    /**
     * Route of the current navigation, in latitude/longitude, for route-constrained DR.
     */
    public static final ArrayList<GeoPoint2> routePoints = new ArrayList<>();
    /**
     * Copy-on-write, so listeners may be added or removed while another thread iterates;
     * addIfAbsent keeps each listener only once.
     */
    private static final CopyOnWriteArrayList<SensorListener> sensorListeners = new CopyOnWriteArrayList<>();

    public static void addListener(SensorListener listener) {
        if (listener != null) {
            sensorListeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(SensorListener listener) {
        sensorListeners.remove(listener);
    }

    protected final Context context;
    protected volatile boolean running = false;
    protected HandlerThread handlerThread;
    protected Handler callbackHandler;

    private final CopyOnWriteArrayList<PdrDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PdrDataListener> callbacks = new CopyOnWriteArrayList<>();

    protected SensorProviderBase(Context context) {
        this.context = context;
    }

    /**
     * Starts the provider once; handler is the caller's handler, kept for providers that report
     * back on it.
     */
    public void start(Handler handler) {
        if (running) {
            return;
        }
        this.callbackHandler = handler;
        handlerThread = new HandlerThread(getTag());
        handlerThread.start();
        // running is set before onStart so a subclass can check it there. An exception from
        // onStart is logged and leaves the provider marked running, so stop still tears the thread
        // down.
        running = true;
        try {
            onStart();
        } catch (Throwable t) {
            Logger2.error(getTag(), "start error.", t);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        // Cleared first, so work that checks running stops while onStop releases resources. The
        // thread quits only after onStop, so anything onStop posts can still run, and quitSafely
        // lets messages already due finish.
        running = false;
        try {
            onStop();
        } catch (Throwable t) {
            Logger2.error(getTag(), "stop error.", t);
        }
        HandlerThread thread = handlerThread;
        // Nulled before quitting, so a later start builds a new thread instead of reusing the one
        // that quit.
        handlerThread = null;
        if (thread != null) {
            thread.quitSafely();
        }
    }

    protected abstract void onStart();

    protected abstract void onStop();

    public final void addDataListener(PdrDataListener listener) {
        if (listener != null) {
            dataListeners.addIfAbsent(listener);
        }
    }

    public final void removeDataListener(PdrDataListener listener) {
        dataListeners.remove(listener);
    }

    public final void addCallback(PdrDataListener callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public final void removeCallback(PdrDataListener callback) {
        callbacks.remove(callback);
    }

    /**
     * Hands a sample to the data listeners on the calling thread.
     */
    protected final void dispatchData(TimedInfo info) {
        // Iterates over a copy-on-write snapshot, so a listener removed during this loop may still
        // receive this sample.
        for (PdrDataListener listener : dataListeners) {
            listener.onDataChanged(info);
        }
    }

    /**
     * Publishes a location to the callbacks on the calling thread.
     */
    protected final void notifyListeners(LocationDataInfo location) {
        for (PdrDataListener callback : callbacks) {
            callback.onDataChanged(location);
        }
    }

    /**
     * Names the handler thread and log lines; by default this is the simple class name.
     */
    protected String getTag() {
        return getLogTag();
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }
}
