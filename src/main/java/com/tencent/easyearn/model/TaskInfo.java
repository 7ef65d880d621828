/*
 * A serializable holder of a task's number and id, read and written only through its accessors.
 */
package com.tencent.easyearn.model;

import java.io.Serializable;

/**
 * A road task of the oldest road app, as a request hands back a list of them. Written for the build
 * from its callers (route's ConnectionChangeReceiver keeps such a list and reads no member of it; the review screen,
 * route.activity.TaskReviewActivity, reads the task's number and id from its "task_info" extra).
 */
public class TaskInfo implements Serializable {

    /**
     * Starts as an empty string, so an unset number reads as "" unless null is set explicitly.
     */
    private String taskNo = "";

    private long taskId;

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
