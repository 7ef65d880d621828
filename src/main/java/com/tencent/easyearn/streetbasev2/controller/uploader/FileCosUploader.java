/*
 * Holds the UploadResult value type, which pairs a numeric result code with an upload's order id
 * and file name.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader;

public class FileCosUploader {

    public static class UploadResult{
        public int code = 0;
        public String orderId;
        public String fileName;

        public UploadResult(int code, String orderId, String fileName) {
            this.code = code;
            this.orderId = orderId;
            this.fileName = fileName;
        }
    }

}
