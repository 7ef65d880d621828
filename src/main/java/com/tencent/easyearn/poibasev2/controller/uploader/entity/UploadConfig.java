/*
 * Upload options; a new instance defaults to cover mode, deleting the original and checking SHA,
 * and callers change the fields directly.
 */
package com.tencent.easyearn.poibasev2.controller.uploader.entity;

public class UploadConfig {
    public static final String EXTRA_KEY_UPLOAD_MODE_INSERT_ONLY = "0";
    public static final String EXTRA_KEY_UPLOAD_MODE_COVER = "1";
    public String uploadMode;
    public boolean deleteOriginal;
    public boolean needCheckSHA;

    public UploadConfig() {
        this.uploadMode = EXTRA_KEY_UPLOAD_MODE_COVER;
        this.deleteOriginal = true;
        this.needCheckSHA = true;
    }
}
