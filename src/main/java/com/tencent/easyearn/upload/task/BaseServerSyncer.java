/*
 * Abstract server-sync step that wraps the inherited Operation start and pause, logging each one
 * under the package ID.
 */
package com.tencent.easyearn.upload.task;

import com.tencent.easyearn.log.UploadLog;

public abstract class BaseServerSyncer extends Operation {

    protected String mPkgID;

    @Override
    public void start() {
        super.start();
        UploadLog.d(mPkgID, "serversyncer", "ServerSyncer Start");
    }

    @Override
    public void pause() {
        super.pause();
        UploadLog.d(mPkgID, "serversyncer", "ServerSyncer End");
    }
}
