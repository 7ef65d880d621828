/*
 * Stores one work group as an ORMLite row. The row links the group to a task, order and path, and
 * holds a local index id, a type code and collection figures: size, weight, expected track count,
 * the uploaded track index and an upload flag. The nested Builder starts every string at "" and
 * every number at 0, so a built item only holds a null string if a caller passes one. build()
 * copies the values across and leaves the primary key for ORMLite. Only the ids and the type can
 * be read back.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 *
 *
 * workGroup
 */
public class GroupItem implements GroupItemColumn {
    /**
     * Type codes a caller can pass to setGroupType; the builder accepts any int, not just these
     * three.
     */
    public static final int GROUP_TYPE_ROAD_BUILDING = 4099;
    public static final int GROUP_TYPE_ROAD_INNER = 4097;
    public static final int GROUP_TYPE_ROAD_OUTTER = 4098;
    /**
     * The primary key is a boxed Long with generatedId, so it stays null until ORMLite inserts the
     * row; no getter exposes it.
     */
    @DatabaseField(columnName = COLUMN_GROUP_ID, generatedId = true)
    private Long mGroupId; // 工作ID(主键)
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId; // 任务ID
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId; // 订单ID
    @DatabaseField(columnName = COLUMN_PATH_ID)
    private String mPathId; // PathID
    @DatabaseField(columnName = COLUMN_GROUP_INDEX_ID)
    private String mGroupIndexId; //本地 工作的索引ID
    @DatabaseField(columnName = COLUMN_GROUP_TYPE) //类型
    private int mGroupType;
    @DatabaseField(columnName = COLUMN_SIZE) //采集轨迹长度 （原工作道路大小）单位KM
    private long mSize;
    @DatabaseField(columnName = COLUMN_WEIGHT) //完成难度系数
    private double mWeight;
    @DatabaseField(columnName = COLUMN_COUNT) //预计采集轨迹的个数
    private int mCount;
    /**
     * Stored exactly as given and never advanced here, so any update to it has to go through a new
     * value written to this column.
     */
    @DatabaseField(columnName = COLUMN_UPLOADED_INDEX)  //当前工作成功上传到的轨迹index
    private int mUploadedIndex;
    @DatabaseField(columnName = COLUMN_UPLOAD_FLAG)
    private int mUploadFlag;

    public String getTaskId() {
        return mTaskId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public String getPathId() {
        return mPathId;
    }

    public String getGroupIndexId() {
        return mGroupIndexId;
    }

    /**
     * Unlike the other builders in this package, this one defaults strings to "" rather than null,
     * so an unset task id is stored as an empty string.
     */
    public static class Builder {
        private String taskId = ""; // 任务ID
        private String orderId = ""; // 订单ID
        private String pathId = ""; //人工采集路线
        private String groupIndexId = "";
        private int groupType = 0; //类型
        private long size = 0;
        private double weight = 0.0;
        private int count = 0;
        private int uploadedIndex = 0;
        private int uploadFlag = 0;

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /**
         * The name says line, but this sets pathId; callers looking for setPathId must use this
         * method.
         */
        public Builder setLineId(String pathId) {
            this.pathId = pathId;
            return this;
        }

        public Builder setGroupIndexId(String groupIndexId) {
            this.groupIndexId = groupIndexId;
            return this;
        }

        public Builder setGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setWeight(double weight) {
            this.weight = weight;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setUploadedIndex(int uploadedIndex) {
            this.uploadedIndex = uploadedIndex;
            return this;
        }

        public Builder setUploadFlag(int uploadFlag) {
            this.uploadFlag = uploadFlag;
            return this;
        }

        /**
         * Each call creates a new GroupItem from the ten staged values and leaves mGroupId null
         * for ORMLite to assign on insert.
         */
        public GroupItem build() {
            GroupItem entity = new GroupItem();
            entity.mTaskId = this.taskId;
            entity.mOrderId = this.orderId;
            entity.mPathId = this.pathId;
            entity.mGroupIndexId = this.groupIndexId;
            entity.mGroupType = this.groupType;
            entity.mSize = this.size;
            entity.mWeight = this.weight;
            entity.mCount = this.count;
            entity.mUploadedIndex = this.uploadedIndex;
            entity.mUploadFlag = this.uploadFlag;
            return entity;
        }
    }
}
