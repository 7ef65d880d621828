package com.tencent.easyearn.route.ui.ex.process.module;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * a process module which provide the function that take a picture
 */
public abstract class INewlyCameraModule extends AbsBaseModule {

    public INewlyCameraModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    /**
     * start preview the picture
     */
    public abstract void startPreview();

    /**
     * stop preview the picture
     */
    public abstract void stopPreview();
}
