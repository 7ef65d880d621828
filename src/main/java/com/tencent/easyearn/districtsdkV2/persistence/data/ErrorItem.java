/*
 * Stores one error that covers a stretch of the recorded track as an ORMLite row. Each row holds a
 * start and end track index, a coordinate, a numeric error type, message and description text, and
 * a picture-set id. Instances are put together through the nested Builder, whose build() copies
 * its values into the private fields. After that, only the message, description and picture-set id
 * can be changed through setters. Column names come from ErrorItemColumn, so the annotations and
 * any query code share one set of strings.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 *
 *
 * 鼠标经过的连续处连错误
 */
public class ErrorItem implements ErrorItemColumn {
    public static final String TABLE_NAME = "erroritem";
    /**
     * Builder.build() never sets this, so ORMLite assigns it when the row is inserted; an item
     * that is built but not yet saved reads 0.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId; //任务id
    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId; //工作id
    /**
     * Together with mEndIndex this marks the span of track points the error covers; both values
     * are stored exactly as given, with no ordering check.
     */
    @DatabaseField(columnName = COLUMN_START_INDEX)
    private int mStartIndex; //起点 对应轨迹 index
    @DatabaseField(columnName = COLUMN_END_INDEX)
    private int mEndIndex; //终点 对应轨迹 index
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat; //纬度
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng; //经度
    @DatabaseField(columnName = COLUMN_ERROR_TYPE)
    private int mErrorType; //错误类型
    @DatabaseField(columnName = COLUMN_ERROR_MSG)
    private String mErrorMsg; //错误描述
    @DatabaseField(columnName = COLUMN_ERROR_MSG_DESCRIPTION) //错误描述
    private String mErrorMsgDes;
    @DatabaseField(columnName = COLUMN_PIC_SET_ID) //PictureSetID
    private String mPicSetId;

    /**
     * Reads the same field as getmStartIndex; the short and the m-prefixed getter families return
     * identical values wherever both exist.
     */
    public int getStartIndex() {
        return mStartIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * 设置错误信息
     *
     * @param errorMsg
     */
    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    /**
     * 获取错误信息描述
     *
     * @return
     */
    public String getDescription() {
        return mErrorMsgDes;
    }

    /**
     * 设置错误描述
     *
     * @param description
     */
    public void setDescription(String description) {
        mErrorMsgDes = description;
    }

    /**
     * 取得图片编号
     *
     * @return
     */
    public String getPicSetId() {
        return mPicSetId;
    }

    /**
     * 设置图片编号
     *
     * @param picSetId
     */
    public void setPicSetId(String picSetId) {
        mPicSetId = picSetId;
    }

    /**
     * The m-prefixed getters also expose the task, group, coordinate and type fields, which have
     * no short getter.
     */
    public String getmTaskId() {
        return mTaskId;
    }

    public String getmGroupId() {
        return mGroupId;
    }

    public int getmStartIndex() {
        return mStartIndex;
    }

    public int getmEndIndex() {
        return mEndIndex;
    }

    public double getmLat() {
        return mLat;
    }

    public double getmLng() {
        return mLng;
    }

    public int getmErrorType() {
        return mErrorType;
    }

    public String getmErrorMsg() {
        return mErrorMsg;
    }

    public String getmErrorMsgDes() {
        return mErrorMsgDes;
    }

    public String getmPicSetId() {
        return mPicSetId;
    }

    /**
     * Holds values until an ErrorItem is built. A field that is never set keeps its Java default,
     * so strings stay null and indexes, type and coordinates stay 0.
     */
    public static class Builder {
        private String taskId;
        private String groupId;
        private int startIndex;
        private int endIndex;
        private double lat;
        private double lng;
        private int errorType;
        private String errorMsg;
        private String mErrorMsgDes; //错误描述
        private String mPicSetId; //PictureSetID

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder setErrorType(int errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        /**
         * This is the only builder value with a getter, so a caller can read back a description it
         * has already staged.
         */
        public String getmErrorMsgDes() {
            return mErrorMsgDes;
        }

        public Builder setmErrorMsgDes(String mErrorMsgDes) {
            this.mErrorMsgDes = mErrorMsgDes;
            return this;
        }

        public Builder setPicSetId(String picSetId) {
            mPicSetId = picSetId;
            return this;
        }

        /**
         * Each call creates a fresh ErrorItem and copies all ten staged values. The id is left for
         * ORMLite, so one builder can produce several unsaved items that share these values.
         */
        public ErrorItem build() {
            ErrorItem entity = new ErrorItem();
            entity.mTaskId = this.taskId;
            entity.mGroupId = this.groupId;
            entity.mStartIndex = this.startIndex;
            entity.mEndIndex = this.endIndex;
            entity.mLat = this.lat;
            entity.mLng = this.lng;
            entity.mErrorType = this.errorType;
            entity.mErrorMsg = this.errorMsg;
            entity.mErrorMsgDes = this.mErrorMsgDes;
            entity.mPicSetId = this.mPicSetId;
            return entity;
        }
    }
}
