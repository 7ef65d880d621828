/*
 * Holds an Android Context and a FileDownloader built from that same context; it defines no other
 * behavior.
 */
package com.tencent.easyearn.streetbasev2.download;

import android.content.Context;

/**
 * 功能描述：文件下载管理者
 */

public class FileDownloadManager {

    Context mContext;
    FileDownloader mFileDownloader;


    public FileDownloadManager(Context context) {
        mFileDownloader = new FileDownloader(context);
        mContext = context;
    }


}
