/*
 * Holds one upload's outcome as three public mutable fields: a status code, an order id and a file
 * name.
 */
package com.tencent.easyearn.guidepoint.upload;

public class FileCosUploader {

    static public class UploadResult {

        public UploadResult(int code, Long orderId, String fileName) {
            this.code = code;
            this.orderId = orderId;
            this.fileName = fileName;
        }

        public int code;
        public Long orderId;
        public String fileName;
    }

}
