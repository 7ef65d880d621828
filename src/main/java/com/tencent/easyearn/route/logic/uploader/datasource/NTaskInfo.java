/*
 * Holds one task's ids, name and times plus a cached total size and progress, serving as both the
 * readable and writable task view. Size and progress start at -1 and are loaded from the stored
 * task item on first read unless a setter has already supplied a positive value. Name, deadline
 * and finish time have setters only in this class.
 */
package com.tencent.easyearn.route.logic.uploader.datasource;

import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;

public class NTaskInfo implements IReadableTask, IWritableTask {

    private String taskName = "";
    private String deadlineTime = "";
    private String taskId = "";
    private String orderId = "";

    private String finishTime = "";
    /**
     * -1 marks not yet loaded; any value not above 0 makes getTotalSize2 query the repository
     * again.
     */
    private long totalSize = -1;
    private double progress = -1;

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    @Override
    public long getTotalSize2() {
        if (totalSize > 0) {
            return totalSize;
        }
        // Reports 0 while no stored item exists for the order, and looks it up again next call.
        NewlyTaskItem item = NewlyTaskItemRepo.getInstance().findByOrderId(orderId);
        if (item == null) {
            return 0;
        }
        // Caches whatever the item reports; a stored size of 0 is returned but still looked up
        // again on the next call.
        totalSize = item.getTotalSize();
        return totalSize;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public double getProgress() {
        // A progress of 0 also counts as unknown, so a task with nothing uploaded recomputes on
        // every read.
        if (progress > 0) {
            return progress;
        }
        progress = NProgressCaculator.getInstance().getProgress(String.valueOf(orderId));
        return progress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}
