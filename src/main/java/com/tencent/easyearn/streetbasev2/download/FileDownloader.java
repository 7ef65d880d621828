/*
 * Only stores the Android Context passed to its constructor; it defines no download behavior.
 */
package com.tencent.easyearn.streetbasev2.download;

import android.content.Context;

/**
 * 功能描述：文件下载器
 */

public class FileDownloader {

    Context mContext;

    public FileDownloader(Context context){
        mContext = context;
    }
}
