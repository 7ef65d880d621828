/*
 * Binds an Android Handler to TaskManager's file looper, so posted work runs there.
 */
package com.tencent.easyearn.confirm.logic.work;

import android.os.Handler;

import com.tencent.routebase.framework.TaskManager;

public class FileHandler extends Handler {
    public FileHandler() {
        super(TaskManager.getInstance().getFileLooper());
    }
}
