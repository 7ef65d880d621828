/*
 * Adds starting and stopping location and registering Callbacks to the processing-module
 * lifecycle; Callback.onNewLocation is the hook through which location fixes reach listeners.
 */
package com.tencent.routebase.framework;

import com.tencent.map.geolocation.TencentLocation;

public abstract class ILocationModule extends AbsBaseModule {

    public ILocationModule(ErrorHandler callback) {
        super(callback);
    }

    public abstract void startLocate();

    public abstract void stopLocate();

    public abstract void addCallback(Callback callback);

    public abstract void removeCallback(Callback callback);

    public interface Callback {
        void onNewLocation(TencentLocation location);
    }
}
