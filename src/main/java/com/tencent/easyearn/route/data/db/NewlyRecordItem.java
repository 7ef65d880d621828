/*
 * Holds one captured track point as an ORMLite row: position, speed, direction, timing, the
 * photo's local and cloud addresses, its size and an upload flag. Column names come from the
 * NewlyRecordItemColumn interface this class implements, so the same constants serve the
 * annotations here and the queries in NewlyRecordItemRepo. New points are built with Builder and
 * inserted in bulk by saveBatch. After that, only the upload-related fields can change, through
 * the four setters, and they are written back with updateItem.
 */
package com.tencent.easyearn.route.data.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * 自采过程中的一个轨迹点记录（位置、时间、照片文件与上传标记），列名见 NewlyRecordItemColumn。
 */
public class NewlyRecordItem implements NewlyRecordItemColumn {

    /**
     * Mirrors every stored field except the id; fields left unset stay 0, 0.0 or null in the built
     * item.
     */
    public static class Builder {
        private String taskId;
        private String orderId;
        private String groupId;
        private int index;
        private int pauseFlag;
        private long systemTime;
        private double lng;
        private double lat;
        private double alt;
        private float accuracy;
        private float speed;
        private double direction;
        private long gPSTime;
        private int gPSFlag;
        private String gPSProvider;
        private int uploadFlag;
        private String localUrl;
        private String cloudUrl;
        private long fileLenth;

        /**
         * Copies the builder's current values into a new item, so later setter calls on the
         * builder don't affect items already built.
         */
        public NewlyRecordItem build() {
            NewlyRecordItem item = new NewlyRecordItem();
            item.mTaskId = taskId;
            item.mOrderId = orderId;
            item.mGroupId = groupId;
            item.mIndex = index;
            item.mPauseFlag = pauseFlag;
            item.mSystemTime = systemTime;
            item.mLng = lng;
            item.mLat = lat;
            item.mAlt = alt;
            item.mAccuracy = accuracy;
            item.mSpeed = speed;
            item.mDirection = direction;
            item.mGPSTime = gPSTime;
            item.mGPSFlag = gPSFlag;
            item.mGPSProvider = gPSProvider;
            item.mUploadFlag = uploadFlag;
            item.mLocalUrl = localUrl;
            item.mCloudUrl = cloudUrl;
            item.mFileLenth = fileLenth;
            return item;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setPauseFlag(int pauseFlag) {
            this.pauseFlag = pauseFlag;
            return this;
        }

        public Builder setSystemTime(long systemTime) {
            this.systemTime = systemTime;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setAlt(double alt) {
            this.alt = alt;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setDirection(double direction) {
            this.direction = direction;
            return this;
        }

        public Builder setGPSTime(long gPSTime) {
            this.gPSTime = gPSTime;
            return this;
        }

        public Builder setGPSFlag(int gPSFlag) {
            this.gPSFlag = gPSFlag;
            return this;
        }

        public Builder setGPSProvider(String gPSProvider) {
            this.gPSProvider = gPSProvider;
            return this;
        }

        public Builder setUploadFlag(int uploadFlag) {
            this.uploadFlag = uploadFlag;
            return this;
        }

        public Builder setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public Builder setCloudUrl(String cloudUrl) {
            this.cloudUrl = cloudUrl;
            return this;
        }

        public Builder setFileLenth(long fileLenth) {
            this.fileLenth = fileLenth;
            return this;
        }
    }

    /**
     * Assigned by SQLite on insert. It is 0 on a built item until dao.create fills it in, and
     * updateItem relies on it to find the row.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;

    /**
     * index = true makes ORMLite create an index on this column when it creates the table; the
     * task filter in every repo lookup and delete uses it.
     */
    @DatabaseField(columnName = COLUMN_TASK_ID, index = true)
    private String mTaskId;

    /**
     * Indexed like the task id; the group id below has no index of its own.
     */
    @DatabaseField(columnName = COLUMN_ORDER_ID, index = true)
    private String mOrderId;

    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;

    /**
     * Sort key for the repo's lookups, so points come back in ascending order of this value.
     */
    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;

    /**
     * Stored under COLUMN_BREAK_POINT, so any query on this value must use that constant.
     */
    @DatabaseField(columnName = COLUMN_BREAK_POINT)
    private int mPauseFlag;

    @DatabaseField(columnName = COLUMN_SYSTEM_TIME)
    private long mSystemTime;

    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng;

    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat;

    @DatabaseField(columnName = COLUMN_ALT)
    private double mAlt;

    @DatabaseField(columnName = COLUMN_ACCURACY)
    private float mAccuracy;

    @DatabaseField(columnName = COLUMN_SPEED)
    private float mSpeed;

    @DatabaseField(columnName = COLUMN_DIRECTION)
    private double mDirection;

    @DatabaseField(columnName = COLUMN_GPS_TIME)
    private long mGPSTime;

    @DatabaseField(columnName = COLUMN_GPS_FLAG)
    private int mGPSFlag;

    @DatabaseField(columnName = COLUMN_GPS_PROVIDER)
    private String mGPSProvider;

    /**
     * Its setter is one of four; every other field is fixed once the item is built.
     */
    @DatabaseField(columnName = COLUMN_UPLOAD_FLAG)
    private int mUploadFlag;

    /**
     * Together with the file length and the id, these are the only fields that
     * findLocalUrlByTaskOrderGroup loads.
     */
    @DatabaseField(columnName = COLUMN_LOCAL_URL)
    private String mLocalUrl;

    @DatabaseField(columnName = COLUMN_CLOUD_URL)
    private String mCloudUrl;

    @DatabaseField(columnName = COLUMN_FILE_LENTH)
    private long mFileLenth;

    public long getId() {
        return mId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getPauseFlag() {
        return mPauseFlag;
    }

    public long getSystemTime() {
        return mSystemTime;
    }

    public double getLng() {
        return mLng;
    }

    public double getLat() {
        return mLat;
    }

    public double getAlt() {
        return mAlt;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public double getDirection() {
        return mDirection;
    }

    public long getGPSTime() {
        return mGPSTime;
    }

    public int getGPSFlag() {
        return mGPSFlag;
    }

    public String getGPSProvider() {
        return mGPSProvider;
    }

    public int getUploadFlag() {
        return mUploadFlag;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public String getCloudUrl() {
        return mCloudUrl;
    }

    public long getFileLenth() {
        return mFileLenth;
    }

    /**
     * These setters change only the in-memory item; the row stays as it was until the item is
     * passed to updateItem.
     */
    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        mCloudUrl = cloudUrl;
    }

    public void setFileLenth(long fileLenth) {
        mFileLenth = fileLenth;
    }

    public void setUploadFlag(int uploadFlag) {
        mUploadFlag = uploadFlag;
    }
}
