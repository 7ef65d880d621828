/*
 * A lazily created single instance holds a network service built from the application context. The
 * title constants are Chinese labels for file upload, zero-size file, photo download failure and
 * image load failure events, meant to be used as the name passed to submit.
 */
package com.tencent.easyearn.poibasev2.controller.log;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.network.service.service.OtherService;

public class LogUploader {
    private static LogUploader instance;
    private OtherService mLogService;

    public static final String TITLE_FILEUPLOAD = "文件上传";
    public static final String TITLE_FILE_0_SIZE = "文件0KB";
    public static final String TITLE_PIC_DOWNLOAD_FAILED = "照片下载失败";
    public static final String TITLE_PIC_LOAD_FAILED = "加载图片失败";

    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader(Constants.APP);
        }
        return instance;
    }

    private LogUploader(Context context) {
        mLogService = new OtherService(context);
    }

    public void submit(String name, String log) {
    }
}
