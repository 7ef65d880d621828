/*
 * Abstract track module that turns TencentLocation fixes into track points, switches recording of
 * incoming points on and off, looks up a matched point's index, and takes an x/y offset together
 * with an angle.
 */
package com.tencent.easyearn.confirm.collect.process.interf;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * IModule for track
 */
public abstract class ITrackModule extends AbsBaseModule {

    public ITrackModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * 把定位信息转为轨迹点
     */
    public abstract ITrackPoint toTrackPoint(TencentLocation locationInfo);

    /**
     * 是否记录传进来的点
     */
    public abstract void setRecording(boolean isRecording);

    public abstract int getPointIndex(IMatchPoint point);

    /**
     * The offset is two float coordinates plus an angle; their units are left to the
     * implementation.
     */
    public abstract void setOffset(float x, float y, float angle);
}
