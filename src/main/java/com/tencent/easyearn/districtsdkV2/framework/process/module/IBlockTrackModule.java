/*
 * Contract for a module that takes location fixes one at a time through addTrack and pushes
 * pending data on flush.
 */
package com.tencent.easyearn.districtsdkV2.framework.process.module;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class IBlockTrackModule extends AbsBaseModule {
    public IBlockTrackModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    public abstract void addTrack(TencentLocation location);

    public abstract void flush();
}
