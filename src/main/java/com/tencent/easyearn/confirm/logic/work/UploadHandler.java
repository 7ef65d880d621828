/*
 * Binds an Android Handler to TaskManager's upload looper, so posted work runs there.
 */
package com.tencent.easyearn.confirm.logic.work;

import android.os.Handler;

import com.tencent.routebase.framework.TaskManager;

public class UploadHandler extends Handler {
    public UploadHandler() {
        super((TaskManager.getInstance().getUploadLooper()));
    }
}
