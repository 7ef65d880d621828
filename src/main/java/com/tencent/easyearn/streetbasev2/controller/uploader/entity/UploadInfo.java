/*
 * Pairs a file waiting to be uploaded with the handler that receives its upload result; the
 * constructor stores both as given.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.entity;

import com.tencent.easyearn.streetbasev2.controller.uploader.UploadResultHandler;

import java.io.File;

/**
 * 本地缓存上传信息
 */
public  class UploadInfo {
    /**待上传文件*/
    public File mFile;
    /**上传结果回调*/
    public UploadResultHandler mResultHandler;

    public UploadInfo(File file, UploadResultHandler resultHandler) {
        this.mFile = file;
        this.mResultHandler = resultHandler;
    }
}
