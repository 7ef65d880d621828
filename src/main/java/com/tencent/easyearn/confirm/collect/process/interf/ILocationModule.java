package com.tencent.easyearn.confirm.collect.process.interf;

import com.tencent.map.geolocation.TencentLocation;

public abstract class ILocationModule extends AbsBaseModule {

    /**
     * Create a location module with an error handler
     * @param errorHandler specify the error handler, may be null
     */
    public ILocationModule(ErrorHandler errorHandler) {
        // Passing null is allowed; errors are then silently dropped.
        super(errorHandler);
    }

    /**
     * Register a location callback
     * @param callback register a location call back to handler event
     */
    public abstract void addCallback(Callback callback);

    /**
     * Unregister a location callback
     * @param callback the location callback instance to unregister
     */
    public abstract void removeCallback(Callback callback);

    /**
     * Start location
     */
    public abstract void startLocating();

    /**
     * Stop location
     */
    public abstract void stopLocating();

    /**
     * Receives each location update while locating is active.
     */
    public interface Callback {
        /**
         * Location updated
         * @param location location info
         */
        public void onLocation(TencentLocation location);
    }
}
