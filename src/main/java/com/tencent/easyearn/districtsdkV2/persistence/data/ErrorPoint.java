/*
 * Stores one error tied to a single track point as an ORMLite row. The row carries task, order,
 * path, group and video ids, a coordinate, two long timestamps, a track index, a numeric error
 * type, message and description text, and an image string. The nested Builder gathers these values
 * and build() copies them into the private fields. After building, only the message, description
 * and image have setters. Column names come from ErrorPointColumn.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * 地点错误点
 */
public class ErrorPoint implements ErrorPointColumn {
    public static final String TABLE_NAME = "erroritem";

    /**
     * Generated by ORMLite on insert and never set by the builder; getmId reads 0 until the row
     * has been saved.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId; //任务id
    @DatabaseField(columnName = COLUMN_ORDER_ID) //订单id
    private String mOrderId;
    @DatabaseField(columnName = COLUMN_PATH_ID) //所处的路线ID
    private String mPathId;
    @DatabaseField(columnName = COLUMN_GROUP_ID) //工作id
    private String mGroupId;
    @DatabaseField(columnName = COLUMN_VIDEO_ID)
    private String mVideoId; //VideoID
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat; //纬度
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng; //经度
    /**
     * mSystemTime and mGPSTime are stored as plain long values that are never converted or
     * compared here, so their units are whatever the caller passes.
     */
    @DatabaseField(columnName = COLUMN_SYSTEM_TIME)
    private long mSystemTime;
    @DatabaseField(columnName = COLUMN_GPS_TIME)
    private long mGPSTime;
    /**
     * Position of this point in the recorded track; it can only be set through the builder.
     */
    @DatabaseField(columnName = COLUMN_TRACK_INDEX) //索引
    private int mTrackIndex;
    @DatabaseField(columnName = COLUMN_ERROR_TYPE)  //错误类型
    private int mErrorType;
    @DatabaseField(columnName = COLUMN_ERROR_MSG)
    private String mErrorMsg; //错误描述
    @DatabaseField(columnName = COLUMN_ERROR_MSG_DESCRIPTION) //错误描述
    private String mErrorMsgDes;
    @DatabaseField(columnName = COLUMN_IMAGE)
    private String mImage;

    /**
     * ORMLite needs a no-argument constructor so it can create an empty instance and then fill the
     * fields from a row; here every field keeps its Java default.
     */
    public ErrorPoint() {
        // ignore
    }

    /**
     * Returns the same field as getmErrorMsg, just as getLat and getLng below mirror getmLat and
     * getmLng.
     */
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

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    /**
     * The image is kept as an opaque string and may be replaced after building.
     */
    public void setImage(String image) {
        mImage = image;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Returns 0 for an item that has not been inserted, because the id is only filled in by
     * ORMLite.
     */
    public long getmId() {
        return mId;
    }

    public String getmTaskId() {
        return mTaskId;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public String getmGroupId() {
        return mGroupId;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    public String getmPathId() {
        return mPathId;
    }

    public double getmLat() {
        return mLat;
    }

    public double getmLng() {
        return mLng;
    }

    public long getmSystemTime() {
        return mSystemTime;
    }

    public long getmGPSTime() {
        return mGPSTime;
    }

    public int getmTrackIndex() {
        return mTrackIndex;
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

    public String getmImage() {
        return mImage;
    }

    /**
     * Static so the table name can be read without an instance.
     */
    public static String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Stages fourteen values before an ErrorPoint exists. Any value left unset stays null for
     * strings and 0 for numbers, so a point built without setLat and setLng has coordinate 0, 0.
     */
    public static class Builder {
        private String taskId;
        private String orderId; //订单id
        private String pathId; //所处的路线ID
        private String groupId; //工作id
        private String videoId;
        private double lat; //纬度
        private double lng; //经度
        private long systemTime;
        /**
         * Holds the value passed to setGPSTime, which build() copies into mGPSTime.
         */
        private long GPSTime;
        private int trackIndex; //索引
        private int errorType;
        private String errorMsg; //错误描述
        private String errorMsgDes; //错误描述
        private String image;

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPathId(String pathId) {
            this.pathId = pathId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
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

        public Builder setSystemTime(long systemTime) {
            this.systemTime = systemTime;
            return this;
        }

        public Builder setGPSTime(long GPSTime) {
            this.GPSTime = GPSTime;
            return this;
        }

        public Builder setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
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

        public Builder setErrorMsgDes(String errorMsgDes) {
            this.errorMsgDes = errorMsgDes;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * Each call returns a new ErrorPoint with every staged value copied and the id left for
         * ORMLite. Reusing the builder therefore produces separate rows that share these fields.
         */
        public ErrorPoint build() {
            ErrorPoint entity = new ErrorPoint();
            entity.mTaskId = this.taskId;
            entity.mOrderId = this.orderId;
            entity.mPathId = this.pathId;
            entity.mGroupId = this.groupId;
            entity.mVideoId = this.videoId;
            entity.mLat = this.lat;
            entity.mLng = this.lng;
            entity.mSystemTime = this.systemTime;
            entity.mGPSTime = this.GPSTime;
            entity.mTrackIndex = this.trackIndex;
            entity.mErrorType = this.errorType;
            entity.mErrorMsg = this.errorMsg;
            entity.mErrorMsgDes = this.errorMsgDes;
            entity.mImage = this.image;
            return entity;
        }
    }
}
