/*
 * Connects the app-wide location manager to module callbacks. startLocate registers one internal
 * listener, and that listener forwards each location change it receives to the callbacks added
 * through addCallback. initial must run before addCallback, removeCallback or any location
 * delivery, because initial creates the callback list and it is null until then. finish only stops
 * locating and always reports true.
 */
package com.tencent.routebase.framework;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationModule extends ILocationModule {

    private List<Callback> mCallbacks;
    public LocationModule() {
        // No error handler is passed, so notifyError from this module reaches no handler.
        super(null);
    }

    @Override
    public void initial() {
        // Calling initial again replaces the list and drops every callback registered so far.
        mCallbacks = new ArrayList<>();
    }

    @Override
    public boolean finish() {
        stopLocate();
        return true;
    }

    @Override
    public void startLocate() {
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    @Override
    public void stopLocate() {
        // Unregisters the same listener instance that startLocate registered, which lets the
        // manager match and remove it.
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    public void destroy() {

    }

    @Override
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationStateChange(int status) {

        }

        @Override
        public void onLocationChange(TencentLocation location) {
            // Callbacks run in the order they were added, on whatever thread the location manager
            // uses to deliver changes.
            for (Callback callback : mCallbacks) {
                callback.onNewLocation(location);
            }
        }

        @Override
        public void onLocationGetError(int error) {

        }
    };
}
