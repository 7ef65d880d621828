/*
 * Abstract track module that turns a TencentLocation into an ITrackPoint and updates tracks with
 * matched points. It also takes the record state, the target margin and photo range, whether
 * photos are enabled, the fast error flag, and manual prefer events to save.
 */
package com.tencent.easyearn.newlyroute.collect.process.interf;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class ITrackModule extends AbsBaseModule {

    public ITrackModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    public abstract ITrackPoint addTrack(TencentLocation location);

    public abstract int updateTrack(IMatchPoint point);

    public abstract void changeRecordState(int state);

    public abstract void setTargetMargin(float centerX, float centerY, float photoRange);

    public abstract void setPhotoEnable(boolean photoEnable);

    public abstract void setFastError(boolean isFastError);

    public abstract void save(ManualPreferEvent event);
}
