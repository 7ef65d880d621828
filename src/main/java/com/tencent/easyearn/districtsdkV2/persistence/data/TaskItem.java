/*
 * Describes one task as an ORMLite row, with column names from TaskItemColumn. Each task holds
 * ids, a type, state codes, a size and a deadline kept as text. Progress is a four-bit set split
 * into inner and outer pairs, each with a working and a completed flag. Values are filled through
 * Builder, which starts everything at 0 or an empty string; afterwards only progress state and
 * task size can change.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * desc: 用于描述Task的信息
 */
public class TaskItem implements TaskItemColumn
{
    //进行中
    public static final int TASK_PROGRESS_INNER_WORKING = 0x1;
    public static final int TASK_PROGRESS_INNER_COMPLETED = 0x2;
    /**
     * Inner flags sit in bits 0 and 1 and outer flags in bits 2 and 3. For a state of 0x6, 0x6 &
     * INNER_MASK = 0x2 (inner completed) and 0x6 & OUTER_MASK = 0x4 (outer working).
     */
    public static final int TASK_PROGRESS_INNER_MASK = 0x3;

    public static final int TASK_PROGRESS_OUTER_WORKING = 0x4;
    public static final int TASK_PROGRESS_OUTER_COMPLETED = 0x8;
    public static final int TASK_PROGRESS_OUTER_MASK = 0xc;

    /**
     * Equals INNER_COMPLETED | OUTER_COMPLETED = 0x2 | 0x8 = 0xa; a state that still carries a
     * working bit, such as 0xb, does not equal it.
     */
    public static final int TASK_PROGRESS_ALL_COMPLETE = 0xa;

    //普通道路
    public static final int TASK_TYPE_ROAD = 1;
    //楼栋
    public static final int TASK_TYPE_BUILDING = 2;
    //更新导航视频
    public static final int TASK_TYPE_ROUTE_UPDATE = 3;

    /**
     * Assigned by ORMLite on insert because generatedId is set; 0 on a freshly built item.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;

    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId;

    @DatabaseField(columnName = COLUMN_TASK_TYPE)
    private int mTaskType;

    @DatabaseField(columnName = COLUMN_TASK_STATE)
    private int mTaskState;

    @DatabaseField(columnName = COLUMN_PROGRESS_STATE)
    private int mProgressState;

    @DatabaseField(columnName = COLUMN_UPLOAD_STATE)
    private int mUploadState;

    @DatabaseField(columnName = COLUMN_TASK_SIZE)
    private long mTaskSize;

    @DatabaseField(columnName = COLUMN_DEADLINE)
    private String mDeadLine;

    public String getTaskId()
    {
        return mTaskId;
    }

    /**
     * Replaces the whole flag set. To mark one side done, combine it with the other side's current
     * bits, as in (getProgressState() & TASK_PROGRESS_OUTER_MASK) | TASK_PROGRESS_INNER_COMPLETED.
     */
    public void setProgressState(int progressState) {
        mProgressState = progressState;
    }

    public int getProgressState()
    {
        return mProgressState;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getDeadLine()
    {
        return mDeadLine;
    }

    /**
     * Returns the item for chaining, unlike setProgressState, which returns void.
     */
    public TaskItem setTaskSize(long taskSize)
    {
        mTaskSize = taskSize;
        return this;
    }

    public long getTaskSize() {
        return mTaskSize;
    }

    public static class Builder
    {
        private String taskId = "";
        private String orderId = "";
        private int taskType = 0;
        private int taskState = 0;
        private int progressState = 0;
        private int uploadState = 0;
        private long taskSize = 0;
        private String deadline = "";

        public Builder setTaskId(String taskId)
        {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(String orderId)
        {
            this.orderId = orderId;
            return this;
        }
        public Builder setTaskType(int taskType)
        {
            this.taskType = taskType;
            return this;
        }
        public Builder setTaskSize(long taskSize)
        {
            this.taskSize = taskSize;
            return this;
        }
        public Builder setTaskState(int taskState)
        {
            this.taskState = taskState;
            return this;
        }
        public Builder setProgressState(int progressState)
        {
            this.progressState = progressState;
            return this;
        }
        public Builder setUploadState(int uploadState)
        {
            this.uploadState = uploadState;
            return this;
        }
        public Builder setDeadLine(String deadLine)
        {
            this.deadline = deadLine;
            return this;
        }

        /**
         * Copies the held values into a new item each call; mId stays 0 until ORMLite assigns it.
         */
        public TaskItem build()
        {
            TaskItem item = new TaskItem();
            item.mTaskId = this.taskId;
            item.mOrderId = this.orderId;
            item.mTaskType = this.taskType;
            item.mTaskState = this.taskState;
            item.mProgressState = this.progressState;
            item.mUploadState = this.uploadState;
            item.mTaskSize = this.taskSize;
            item.mDeadLine = this.deadline;
            return item;
        }
    }

}
