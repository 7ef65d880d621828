/*
 * Immutable value for one pending upload task: an order id, a task id, a description and an op
 * type. Every getter returns a stored field unchanged, and several of them return the same field
 * under different names.
 */
package com.tencent.routebase.bean;

/**
 * 一个待上传任务的基本信息：订单号、任务（区域/块）编号、任务描述、任务类型。
 */
public class TaskBasicItem {

    /** 订单号 */
    private final long orderId;
    /** 任务编号，即区域/块的编号 */
    private final String taskId;
    /** 任务描述（名称） */
    private final String taskInfo;
    /** 任务类型：1 道路，2 楼栋 */
    private final int opType;

    /**
     * A null taskId or taskInfo is stored as an empty string, so getTaskId, getRegionId,
     * getTaskIdString, getTaskKey and getTaskInfo never return null.
     */
    public TaskBasicItem(long orderId, String taskId, String taskInfo, int opType) {
        this.orderId = orderId;
        this.taskId = taskId == null ? "" : taskId;
        this.taskInfo = taskInfo == null ? "" : taskInfo;
        this.opType = opType;
    }

    /** 上传进度等按订单区分，用订单号做标识 */
    public long getId() {
        return orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getTaskId() {
        return taskId;
    }

    /** 区域编号，与任务编号相同 */
    public String getRegionId() {
        return taskId;
    }

    public String getTaskIdString() {
        return taskId;
    }

    /** 上传目录等用到的任务键，与任务编号相同 */
    public String getTaskKey() {
        return taskId;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public int getOpType() {
        return opType;
    }

    @Override
    public String toString() {
        return "TaskBasicItem{orderId=" + orderId + ", taskId='" + taskId + "', taskInfo='" + taskInfo
                + "', opType=" + opType + "}";
    }
}
