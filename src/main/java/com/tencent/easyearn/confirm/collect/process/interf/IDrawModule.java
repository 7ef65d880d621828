/*
 * Abstract drawing module for the map view: drawMatchPoint renders one matched point, and
 * moveCamera repositions the map's view camera from a map SDK CameraPosition rather than the
 * device camera opened by ICameraModule.
 */
package com.tencent.easyearn.confirm.collect.process.interf;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

/**
 * IModule of Draw
 */
public abstract class IDrawModule extends AbsBaseModule {

    public IDrawModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * 绘制点的信息
     */
    public abstract void drawMatchPoint(IMatchPoint pointResult);

    /**
     * 相机移动
     */
    public abstract void moveCamera(CameraPosition position);

}
