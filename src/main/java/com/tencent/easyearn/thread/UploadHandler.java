/*
 * Handler bound to UploadThread's upload looper, whose thread starts on first use.
 */
package com.tencent.easyearn.thread;

import android.os.Handler;

public class UploadHandler extends Handler {

    public UploadHandler() {
        super(UploadThread.getInstance().getUploadLooper());
    }
}
