/*
 * ORMLite-mapped record of one reported error on a task group. It holds task and group ids, a
 * start and end index, a latitude and longitude, a numeric error type, a message, a description
 * and a picture set id. Records are created through the nested Builder, which copies each field
 * into a new instance. After that, only the message, description and picture set id can be changed
 * through setters. The implicit no-argument constructor is what ORMLite uses when it reads rows
 * back, and column names come from ErrorItemColumn.
 */
package com.tencent.routebase.persistence.data;

import com.j256.ormlite.field.DatabaseField;

public class ErrorItem implements ErrorItemColumn {
    /**
     * The same string as FlatmapItem.TABLE_NAME.
     */
    public final static String TABLE_NAME = "erroritem";
    /**
     * ORMLite lets the database assign this id on insert. Builder never sets it, so a freshly
     * built item holds 0 until it is stored.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;
    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;
    @DatabaseField(columnName = COLUMN_START_INDEX)
    private int mStartIndex;
    @DatabaseField(columnName = COLUMN_END_INDEX)
    private int mEndIndex;
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat;
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng;
    @DatabaseField(columnName = COLUMN_ERROR_TYPE)
    private int mErrorType;
    @DatabaseField(columnName = COLUMN_ERROR_MSG)
    private String mErrorMsg;
    /**
     * Stored in the error_msg_description column and exposed through getDescription and
     * setDescription, not through an accessor named after the field.
     */
    @DatabaseField(columnName = COLUMN_ERROR_MSG_DESCRIPTION)
    private String mErrorMsgDes;
    @DatabaseField(columnName = COLUMN_PIC_SET_ID)
    private String mPicSetId;


    public String getDescription() {return mErrorMsgDes; }

    public int getEndIndex() {
        return mEndIndex;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public String getPicSetId() {
        return mPicSetId;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public void setDescription(String descript) {this.mErrorMsgDes = descript; }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public void setPicSetId(String picSetId) {
        this.mPicSetId = picSetId;
    }

    /**
     * Fields that are never set keep Java defaults: null strings, 0 for the type and indexes, and
     * 0.0 for both coordinates. build does no validation.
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
        private String mErrorMsgDes;
        private String mPicSetId;

        /**
         * Each call returns a new ErrorItem with the builder's current values, so a builder can be
         * reused to create several items that differ in a few fields.
         */
        public ErrorItem build() {
            ErrorItem ret = new ErrorItem();
            ret.mTaskId = taskId;
            ret.mGroupId = groupId;
            ret.mStartIndex = startIndex;
            ret.mEndIndex = endIndex;
            ret.mLat = lat;
            ret.mLng = lng;
            ret.mErrorType = errorType;
            ret.mErrorMsg = errorMsg;
            ret.mErrorMsgDes = mErrorMsgDes;
            ret.mPicSetId = mPicSetId;
            return ret;
        }

        /**
         * Reads back the description already set on this builder, without building an item.
         */
        public String getmErrorMsgDes() {
            return mErrorMsgDes;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setErrorType(int errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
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

        public Builder setPicSetId(String picSetId) {
            this.mPicSetId = picSetId;
            return this;
        }

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setmErrorMsgDes(String mErrorMsgDes) {
            this.mErrorMsgDes = mErrorMsgDes;
            return this;
        }
    }
}
