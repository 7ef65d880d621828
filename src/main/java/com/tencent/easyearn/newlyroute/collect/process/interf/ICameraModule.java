/*
 * Abstract camera module that adds turning photo capture on and off to the base module lifecycle,
 * passing the error handler up.
 */
package com.tencent.easyearn.newlyroute.collect.process.interf;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class ICameraModule extends AbsBaseModule {
    public ICameraModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    public abstract void enableCamera();

    public abstract void disableCamera();

}
