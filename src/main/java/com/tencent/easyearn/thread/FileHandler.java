/*
 * Handler bound to UploadThread's file looper, started on first use.
 */
package com.tencent.easyearn.thread;

import android.os.Handler;

/**
 * 处理文件读写操作
 *
 */
public class FileHandler extends Handler {


    public FileHandler() {

        super(UploadThread.getInstance().getFileLooper());
    }

}
