/*
 * Abstract module contract for a recorded length: one method updates it for a task id and returns
 * a double, and the other reads it back.
 */
package com.tencent.easyearn.newlyroute.collect.process.interf;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class IClearingModule extends AbsBaseModule {

    public IClearingModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    public abstract double updateRecordLength(String taskId);

    public abstract double getRecordLength();
}
