/*
 * register always drops the previous registration first. For type 6 on SDK 24 and up, it looks up
 * the LocationManager through AppContext and adds an NMEA listener and a GNSS status callback on a
 * handler built over the given looper. Status callbacks are translated to the matching GpsStatus
 * event codes. The manager and both listeners are remembered for unregister, and both methods are
 * synchronized.
 */
package app.beacon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Registers a GNSS callback with the LocationManager: NMEA sentences and satellite status
 * changes (reported with the GpsStatus event codes) arrive on the given looper.
 */
public final class ListenerRegistry {

    /**
     * Receives NMEA sentences and satellite status events.
     */
    public interface SensorCallback {
        void onNmeaReceived(long timestamp, String nmea);

        void onGpsStatusChanged(int event);
    }

    /**
     * Types that can be registered; 6 is the GNSS status and NMEA pair.
     */
    public static final int TYPE_GNSS = 6;

    private LocationManager locationManager;
    private Object nmeaListener;
    private Object statusCallback;

    @SuppressLint("MissingPermission")
    public synchronized void register(int type, final SensorCallback callback, Looper looper) {
        unregister();
        // Other types, a null callback or an older platform leave nothing registered, because
        // unregister already ran.
        if (type != TYPE_GNSS || callback == null || Build.VERSION.SDK_INT < 24) {
            return;
        }
        Context context = AppContext.get();
        // With no app context or location service nothing is registered.
        locationManager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Handler handler = new Handler(looper);
        OnNmeaMessageListener nmea = (message, timestamp) -> callback.onNmeaReceived(timestamp, message);
        GnssStatus.Callback status = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                callback.onGpsStatusChanged(android.location.GpsStatus.GPS_EVENT_STARTED);
            }

            @Override
            public void onStopped() {
                callback.onGpsStatusChanged(android.location.GpsStatus.GPS_EVENT_STOPPED);
            }

            @Override
            public void onFirstFix(int ttffMillis) {
                // The time-to-first-fix value is dropped; only the event code is reported.
                callback.onGpsStatusChanged(android.location.GpsStatus.GPS_EVENT_FIRST_FIX);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus gnssStatus) {
                callback.onGpsStatusChanged(android.location.GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        };
        // Each registration has its own try, and its field is set only on success, so unregister
        // removes only what was added.
        try {
            locationManager.addNmeaListener(nmea, handler);
            nmeaListener = nmea;
        } catch (Throwable t) {
            Logger2.error("ListenerRegistry", "add nmea listener error.", t);
        }
        try {
            locationManager.registerGnssStatusCallback(status, handler);
            statusCallback = status;
        } catch (Throwable t) {
            Logger2.error("ListenerRegistry", "register gnss status error.", t);
        }
    }

    public synchronized void unregister() {
        // Nothing to undo before the first successful manager lookup, or below SDK 24.
        if (locationManager == null || Build.VERSION.SDK_INT < 24) {
            return;
        }
        try {
            if (nmeaListener != null) {
                locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
            }
            if (statusCallback != null) {
                locationManager.unregisterGnssStatusCallback((GnssStatus.Callback) statusCallback);
            }
        } catch (Throwable t) {
            Logger2.error("ListenerRegistry", "unregister error.", t);
        }
        // Cleared even when removal threw.
        nmeaListener = null;
        statusCallback = null;
    }
}
