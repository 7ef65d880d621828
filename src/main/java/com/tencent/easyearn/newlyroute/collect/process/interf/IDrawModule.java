/*
 * Abstract map drawing module that callers update with either a String or an IMatchPoint, and
 * notify when the map camera position changes.
 */
package com.tencent.easyearn.newlyroute.collect.process.interf;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

/**
 * Description:地图模块需要实现的接口
 */
public abstract class IDrawModule extends AbsBaseModule {

    public IDrawModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    public abstract void update(String preRunningLink);

    public abstract void update(IMatchPoint matchPoint);

    public abstract void triggerCameraChange(CameraPosition position);

}
