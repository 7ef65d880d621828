/*
 * Base for modules that draw onto the map. Subclasses supply update(); the lifecycle hooks do
 * nothing, and finish() returns false.
 */
package com.tencent.easyearn.districtsdkV2.framework.process.module;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class IBlockDrawModule extends AbsBaseModule {

    public IBlockDrawModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    public abstract void update();

    @Override
    public void initial() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean finish() {
        return false;
    }
}
