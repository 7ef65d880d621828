/*
 * Abstract record state module: implementations receive map points and report state changes to
 * registered callbacks, using the record and empty-run constants below.
 */
package com.tencent.easyearn.newlyroute.collect.process.interf;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 录制状态模块
 */
public abstract class INewlyStateModule extends AbsBaseModule {
    /**
     * 开始录制
     */
    public static final int START_TASK_TYPE_RECORD = 0;

    /**
     * 开始空跑
     */
    public static final int START_TASK_TYPE_EMPTY = 1;

    public INewlyStateModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    public abstract void feedPoint(LatLng point);

    public abstract void addCallback(Callback callback);

    public abstract int getState();

    /**
     * NewlyStateModule calls this only with START_TASK_TYPE_RECORD.
     */
    public interface Callback {
        void onRecordStateChanged(int state);
    }
}
