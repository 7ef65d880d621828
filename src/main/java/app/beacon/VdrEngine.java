/*
 * Holds a process-wide singleton that owns at most one VdrLocationProvider. start and
 * removeListener synchronise on it, so creating and dropping the provider never interleave. start
 * checks device support first, then builds a provider, registers the listener and starts it on the
 * given looper. A failed start drops the provider, so the next call retries from scratch.
 */
package app.beacon;

import android.content.Context;
import android.os.Looper;

/**
 * Front of the vehicle DR: runs a VdrLocationProvider for one listener at a time. start returns
 * 0 on success, 1 when the device lacks the sensors, or the provider's start code.
 */
public final class VdrEngine {
    private static final String VERSION = "1.0.0";
    private static volatile VdrEngine instance;

    private final Context context;
    private VdrLocationProvider provider;
    private VdrRequest request;

    private VdrEngine(Context context) {
        // The singleton keeps the application context when there is one, so it does not hold on to
        // the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static VdrEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (VdrEngine.class) {
                if (instance == null) {
                    instance = new VdrEngine(context);
                }
            }
        }
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    public synchronized boolean isRunning() {
        return provider != null && provider.isRunning();
    }

    public synchronized void setRequest(VdrRequest request) {
        this.request = request;
    }

    public synchronized int start(VdrListener listener, Looper looper) {
        // While the provider is running, a further start returns 0 without registering the new
        // listener.
        if (isRunning()) {
            return 0;
        }
        int support = VdrLocationProvider.checkSensorSupport(context);
        if (support != 0) {
            return support;
        }
        provider = new VdrLocationProvider(context);
        provider.listeners.add(listener);
        int result = provider.startup(looper);
        if (result != 0) {
            provider = null;
        }
        return result;
    }

    /**
     * Detaches the listener; the provider stops with its last listener.
     */
    public synchronized void removeListener(VdrListener listener) {
        if (provider != null) {
            provider.removeListener(listener);
            if (provider.listeners.isEmpty()) {
                // Dropping the reference once no listeners remain means the next start builds and
                // starts a new provider.
                provider = null;
            }
        }
    }
}
