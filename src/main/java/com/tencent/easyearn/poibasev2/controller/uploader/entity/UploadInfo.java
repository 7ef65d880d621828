/*
 * Pairs a file to upload with the handler that receives its result, progress and cancel events.
 */
package com.tencent.easyearn.poibasev2.controller.uploader.entity;

import com.tencent.easyearn.poibasev2.controller.uploader.UploadResultHandler;

import java.io.File;

public class UploadInfo {
    public File mFile;
    public UploadResultHandler mResultHandler;

    public UploadInfo(File file, UploadResultHandler uploadResultHandler) {
        this.mFile = file;
        this.mResultHandler = uploadResultHandler;
    }
}
