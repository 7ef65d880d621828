/*
 * Handler bound to UploadThread's server-sync looper, whose thread starts on first use.
 */
package com.tencent.easyearn.thread;

import android.os.Handler;

/**
 * 处理服务端同步
 *
 */
public class ServerSyncHandler extends Handler {

    public ServerSyncHandler() {
        super(UploadThread.getInstance().getServerSycnLooper());
    }
}
