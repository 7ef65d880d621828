/*
 * Binds an Android Handler to TaskManager's server sync looper, so posted work runs on it.
 */
package com.tencent.easyearn.confirm.logic.work;

import android.os.Handler;

import com.tencent.routebase.framework.TaskManager;

public class ServerSyncHandler extends Handler {
    public ServerSyncHandler() {
        super(TaskManager.getInstance().getServerSycnLooper());
    }
}
