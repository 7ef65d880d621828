/*
 * Holds the ids that one upload needs, as a Serializable bean that task-list classes extend with
 * their own fields.
 */
package com.tencent.easyearn.indoorbase.upload;

import java.io.Serializable;

/**
 * What the indoor upload chain needs to know about a task: the task (region) id, the order id as
 * text and the package id the submission goes with. Task-list entries extend it, so one object
 * serves both the list and the upload request.
 */
public class IndoorUploadItem implements Serializable {
    /**
     * Task and order ids start as empty strings, so their getters return null only after a setter
     * is given null; pid stays 0 until it is set.
     */
    private String taskId = "";
    private String orderId = "";
    private long pid;

    public IndoorUploadItem() {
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
