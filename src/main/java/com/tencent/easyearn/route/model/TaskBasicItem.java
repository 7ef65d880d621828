/*
 * Identifiers of one road task that cannot change after construction; getId and getOrderId both
 * return the order id, and getTaskNum and getTaskNo both return the task number.
 */
package com.tencent.easyearn.route.model;

/**
 * 一个道路任务的基本信息：订单号、任务编号、任务号（名称编号）。
 * 上传回调等按 getId()（订单号）区分任务。
 */
public class TaskBasicItem {
    private long orderId;
    private long taskId;
    private String taskNum;

    public TaskBasicItem(long orderId, long taskId, String taskNum) {
        this.orderId = orderId;
        this.taskId = taskId;
        // A null task number is stored as an empty string, so getTaskNum, getTaskNo and toString
        // never show null.
        this.taskNum = taskNum == null ? "" : taskNum;
    }

    public long getId() {
        return orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public String getTaskNo() {
        return taskNum;
    }

    @Override
    public String toString() {
        return "TaskBasicItem{orderId=" + orderId + ", taskId=" + taskId + ", taskNum='" + taskNum + "'}";
    }
}
