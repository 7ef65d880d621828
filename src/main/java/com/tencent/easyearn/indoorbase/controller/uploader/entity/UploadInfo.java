/*
 * Pairs the file or directory to upload with the handler that receives its result.
 */
package com.tencent.easyearn.indoorbase.controller.uploader.entity;

import com.tencent.easyearn.indoorbase.controller.uploader.UploadResultHandler;

import java.io.File;

/**
 * 上传任务, 包含了目录(或单个文件)和回调
 */
public class UploadInfo {

    public File mFile;
    public UploadResultHandler mResultHandler;

    /**
     * 构造上传
     *
     * @param file 要上传的文件
     * @param resultHandler 上传回调
     */
    public UploadInfo(File file, UploadResultHandler resultHandler) {
        // Neither argument is checked for null; both are stored as given.
        mFile = file;
        mResultHandler = resultHandler;
    }
}
