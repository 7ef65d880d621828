package com.tencent.easyearn.service.upload.interceptor;

import java.io.Serializable;

/**
 * The data of an upload request for a collected task: the task (region) id, the order id as
 * text and the package id the submission goes with.
 */
public class UploadItem implements Serializable {
    public String taskId = "";
    public String orderId = "";
    public long pid;

    public UploadItem() {
    }
}
