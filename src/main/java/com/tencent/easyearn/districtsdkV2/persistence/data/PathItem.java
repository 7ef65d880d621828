/*
 * Stores one collection route as an ORMLite row. It holds task, order and path ids, a display name
 * and description, a state code, a subtask type and a record type. It is also Serializable, so
 * instances can be written with Java serialization. The nested Builder sets every value at once,
 * after which only the name and description can change. The id is generated by ORMLite on insert.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 路线信息表格
 */
public class PathItem implements PathItemColumn, Serializable {
    /**
     * A boxed Long that stays null until ORMLite inserts the row; no getter reads it.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private Long mId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId; // 任务id
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId; // 订单ID
    @DatabaseField(columnName = COLUMN_PATH_ID)
    private String mPathId; // 人工采集的PathId （用于跟服务器校验的）
    @DatabaseField(columnName = COLUMN_PATH_NAME) // 路线名字
    private String mName; // 路线名字（显示用）
    @DatabaseField(columnName = COLUMN_PATH_DESC)
    private String mDesc; // 对应的任务细节
    /**
     * An int whose meaning is set outside this class; the builder passes it through unchanged,
     * defaulting to 0.
     */
    @DatabaseField(columnName = COLUMN_PATH_STATE)
    private int mState; //上传数据用，“参见服务端约定”
    @DatabaseField(columnName = COLUMN_PATH_SUBTASK_TYPE) // 路线类型，“参见数字字典”
    private int mSubTaskType;
    @DatabaseField(columnName = COLUMN_PATH_RECORD_TYPE) // 采集什么设备 学习机方案使用car方案暂不使用，“参见数字字典”
    private int mRecordType;

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getSubTaskType() {
        return mSubTaskType;
    }

    public int getRecordType() {
        return mRecordType;
    }

    public int getState() {
        return mState;
    }

    public String getPathId() {
        return mPathId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    //setName
    public void setName(String name) {
        mName = name;
    }

    //setDesc
    public void setDesc(String desc) {
        mDesc = desc;
    }

    /**
     * Any value left unset stays null for strings and 0 for ints; unlike GroupItem.Builder, there
     * are no "" defaults.
     */
    public static class Builder {
        private String pathId;
        private String taskId;
        private String orderId;
        private String name;
        private String desc;
        private int subTaskType;
        private int recordType;
        private int state;

        public Builder() {
            //do nothing
        }

        public Builder setPathId(String pathId) {
            this.pathId = pathId;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setSubTaskType(int subTaskType) {
            this.subTaskType = subTaskType;
            return this;
        }

        public Builder setRecordType(int recordType) {
            this.recordType = recordType;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        /**
         * Each call returns a new PathItem with all eight staged values copied and the id left for
         * ORMLite.
         */
        public PathItem build() {
            PathItem entity = new PathItem();
            entity.mPathId = this.pathId;
            entity.mTaskId = this.taskId;
            entity.mOrderId = this.orderId;
            entity.mName = this.name;
            entity.mDesc = this.desc;
            entity.mSubTaskType = this.subTaskType;
            entity.mRecordType = this.recordType;
            entity.mState = this.state;
            return entity;
        }
    }
}
