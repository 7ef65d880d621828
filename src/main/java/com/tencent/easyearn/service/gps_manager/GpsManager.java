/*
 * Forwards fixes from the app's location manager to one listener at a time: the record-mode
 * listener or the pre-mode listener, chosen by activeMode. The mode, the state and both listeners
 * are static, so every instance and every caller share them. start registers this object and
 * starts the location manager. stop only unregisters this object and marks the state idle.
 */
package com.tencent.easyearn.service.gps_manager;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.map.geolocation.TencentLocation;

/**
 * GPS layer of the older road screens, owned by {@link LocationService} and handed out through its
 * binder: it hands on the fixes of the app's location manager to one listener, the browsing one
 * (pre mode: map screens) or the recording one (record mode: the record screens). Written for the
 * build from its callers, which read and clear the listeners and the state through the static fields.
 */
public class GpsManager implements LocationListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    public static final int PRE_MODE = 1;
    public static final int MODE_RECORD = 2;

    /**
     * Static, so it reports the last start or stop of any instance.
     */
    public static int state = STATE_IDLE;
    public static int activeMode = PRE_MODE;

    /** Listener of the record mode. */
    public static GpsListener listener;
    /** Listener of the pre mode. */
    public static GpsListener preListener;

    public void start() {
        // Registers before starting, so the first fix after start already has a receiver.
        EasyEarnLocationManager.getInstance().registerListener(this);
        EasyEarnLocationManager.getInstance().start();
        state = STATE_RUNNING;
    }

    public void stop() {
        EasyEarnLocationManager.getInstance().unregisterListener(this);
        state = STATE_IDLE;
    }

    /** Hands the fixes to a map screen (pre mode). */
    public void setPreListener(GpsListener gpsListener) {
        // Setting one listener switches the mode. The other mode's listener stays stored, but it
        // gets nothing until its own setter runs again.
        preListener = gpsListener;
        activeMode = PRE_MODE;
    }

    /** Hands the fixes to a record screen (record mode). */
    public void setListener(GpsListener gpsListener) {
        listener = gpsListener;
        activeMode = MODE_RECORD;
    }

    /** Drops the listener of the current mode. */
    public void removeListener() {
        // Clears only the active mode's listener. After setListener(a) then setPreListener(b),
        // this clears b and leaves a stored but inactive.
        if (activeMode == MODE_RECORD) {
            listener = null;
        } else {
            preListener = null;
        }
    }

    private GpsListener current() {
        return activeMode == MODE_RECORD ? listener : preListener;
    }

    @Override
    public void onLocationChange(TencentLocation location) {
        // Only the active mode's listener receives the fix. A null fix, or no listener, drops it.
        GpsListener l = current();
        if (l != null && location != null) {
            l.onTencentLocationChanged(location);
        }
    }

    /**
     * Errors are not forwarded to either listener.
     */
    @Override
    public void onLocationGetError(int code) {
    }

    @Override
    public void onLocationStateChange(int status) {
        GpsListener l = current();
        if (l != null) {
            l.onGpsStatusChanged(status);
        }
    }
}
