/*
 * Gives each second-generation module its link to the host and leaves the rest abstract. init
 * stores the proxy and getType supplies the registry key. The marker, collect, detail, count and
 * my-task methods carry the host's requests, and a module reports card events through the
 * ICallBack handed to setCallback.
 */
package com.tencent.easyearn.module.v2;

import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;

/**
 * Base of the task modules of the second generation (bus, POI, district, indoor, street, guide
 * point, indoor location, ...). The host registers them by type (ModuleManagerV2) and drives them
 * from the task map and "my tasks".
 */
public abstract class AbstractModuleV2 {
    /**
     * Null until init runs; public, so any code holding the module can reach it.
     */
    public ImoduleProxy mModuleProxy;

    /** Must be called before any use; gives the module its way back to the host. */
    public void init(ImoduleProxy moduleProxy) {
        mModuleProxy = moduleProxy;
    }

    /** The module's type, its key in the host's registry. */
    public abstract int getType();

    public abstract String getSubModuleName();

    /** Shows the card of a task whose marker was tapped. */
    public abstract void onMarkerClick(IWalkTaskInfo taskInfo);

    /** Hides the task card. */
    public abstract void onMarkerCancel();

    /** Starts collecting the task. */
    public abstract void collectTask(IWalkTaskInfo taskInfo, int type);

    /** Opens the task's detail page. */
    public abstract void showDetail(IWalkTaskInfo taskInfo);

    /** Asks the server for the task counts and reports them to the host. */
    public abstract void getTaskNum(int type);

    public abstract void getExpiredNum();

    public abstract void showMyTasks();

    /**
     * The same controller type Imodule returns.
     */
    public abstract IMyTaskController getTaskController();

    public abstract void setCallback(ICallBack callBack);

    public abstract void onLogout();
}
