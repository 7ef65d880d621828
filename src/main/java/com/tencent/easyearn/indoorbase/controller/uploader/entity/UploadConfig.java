/*
 * Holds the options for one upload: whether to delete the source file after success, whether to
 * check SHA, and the upload mode string. The no-argument constructor defaults to deleting,
 * checking, and cover mode ("1").
 */
package com.tencent.easyearn.indoorbase.controller.uploader.entity;

public class UploadConfig {

    /**
     * EXTRA_KEY_UPLOAD_MODE 覆盖
     */
    public static final String EXTRA_KEY_UPLOAD_MODE_COVER = "1";
    /**
     * EXTRA_KEY_UPLOAD_MODE 仅插入
     */
    public static final String EXTRA_KEY_UPLOAD_MODE_INSERT_ONLY = "0";

    public boolean deleteOriginal; // 上传成功后源文件是否删除
    public boolean needCheckSHA; // 是否需要检查sha
    public String uploadMode; // 覆盖关系：不覆盖：仅新增'0'，覆盖：补充上传'1'


    public UploadConfig() {
        this.deleteOriginal = true;
        this.needCheckSHA = true;
        this.uploadMode = EXTRA_KEY_UPLOAD_MODE_COVER;
    }
}
