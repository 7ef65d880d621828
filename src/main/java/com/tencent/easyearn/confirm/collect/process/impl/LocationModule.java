/*
 * Forwards location fixes from the shared EasyEarnLocationManager to the callbacks registered
 * through ILocationModule. startLocating registers the one listener below with the manager, and
 * each location change is passed to every callback in list order. stopLocating, which stop also
 * runs, unregisters that listener. init must run before addCallback or removeCallback, because the
 * callback list is only created there. start does nothing, so locating begins only through
 * startLocating.
 */
package com.tencent.easyearn.confirm.collect.process.impl;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.confirm.collect.process.interf.ILocationModule;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationModule extends ILocationModule {

    private List<Callback> callbacks;

    public LocationModule() {
        // Passes no error handler, so notifyError reaches no handler for this module.
        super(null);
    }

    @Override
    public void init() {
        callbacks = new ArrayList<>();
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void start() {

    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean stop() {
        stopLocating();
        return true;
    }

    @Override
    public void startLocating() {
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
    }

    @Override
    public void stopLocating() {
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationGetError(int errorCode) {

        }

        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            for (Callback callback : callbacks) {
                callback.onLocation(tencentLocation);
            }
        }

        @Override
        public void onLocationStateChange(int status) {

        }
    };
}
