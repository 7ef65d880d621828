package com.tencent.easyearn.route.ui.ex.process.module;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class INewlyTrackModule extends AbsBaseModule {
    public INewlyTrackModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    /**
     * when location changed, record the point
     * @param location new location
     */
    public abstract void onLocationChanged(TencentLocation location);

    /**
     * stop tracking
     */
    public abstract void stopTracking();
}
