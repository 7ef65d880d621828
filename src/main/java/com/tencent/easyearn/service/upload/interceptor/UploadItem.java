/*
 * A serializable holder of the ids that identify an upload: the task id and order id as strings,
 * and the package id as a long. The string fields start as "" rather than null.
 */
package com.tencent.easyearn.service.upload.interceptor;

import java.io.Serializable;

/**
 * The data of an upload request for a collected task: the task (region) id, the order id as
 * text and the package id the submission goes with.
 */
public class UploadItem implements Serializable {
    /**
     * Defaults to "", so the getter returns null only after an explicit set of null.
     */
    public String taskId = "";
    public String orderId = "";
    /**
     * Zero until it is set.
     */
    public long pid;

    public UploadItem() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }
}
