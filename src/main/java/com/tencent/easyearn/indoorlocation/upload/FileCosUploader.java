/*
 * Holds UploadResult, a plain mutable record of one upload: its status code, the order id it
 * belongs to and the file name.
 */
package com.tencent.easyearn.indoorlocation.upload;

public class FileCosUploader {

    public static class UploadResult {
        public int code;
        public Long orderId;
        public String fileName;

        public UploadResult(int code, Long orderId, String fileName) {
            this.code = code;
            this.orderId = orderId;
            this.fileName = fileName;
        }
    }
}
