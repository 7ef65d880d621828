/*
 * Abstract data-check step that logs its start and pause under the package ID, each after the
 * inherited Operation method has run.
 */
package com.tencent.easyearn.upload.task;

import com.tencent.easyearn.log.UploadLog;

/**
 * 数据检查
 */

public abstract class BaseDataChecker extends Operation {

    protected String mPkgID;

    @Override
    public void start() {
        super.start();
        UploadLog.d(mPkgID, "datacheck", "DataChecker Start");
    }

    @Override
    public void pause() {
        super.pause();
        UploadLog.d(mPkgID, "datacheck", "DataChecker Pause");
    }


}
