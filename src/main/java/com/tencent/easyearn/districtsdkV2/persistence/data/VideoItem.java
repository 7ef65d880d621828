/*
 * Holds one recorded video segment as an ORMLite row, with columns named by VideoItemColumn and
 * tied to a track by task, order, group and path ids plus a track point index. The nested Builder
 * fills ids, coordinates, start and end times, file location, duration and size with empty-string
 * or zero defaults and copies them into a new VideoItem in build. Upload progress is never set by
 * the builder and starts at 0; it, the end times, the size and the duration are the only fields
 * with setters on the item, so they can be updated after build. The row id comes from the database
 * through generatedId.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * 视频数据
 */
public class VideoItem implements VideoItemColumn {

    //ID
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long mId;
    //task ID
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;
    //order ID
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId;
    //group ID
    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;
    //path id
    @DatabaseField(columnName = COLUMN_PATH_ID)
    private String mPathId;
    //轨迹点序号
    @DatabaseField(columnName = COLUMN_TRACK_INDEX)
    private int mIndex;
    /**
     * Latitude as given to the builder, 0.0 by default and read through getLat; the longitude
     * below follows the same rule.
     */
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat;
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng;
    //开始的系统时间
    @DatabaseField(columnName = COLUMN_START_SYSTEM_TIME)
    private long mStartSystemTime;
    //结束的系统时间
    @DatabaseField(columnName = COLUMN_END_SYSTEM_TIME)
    private long mEndSystemTime;
    //开始的gps时间
    @DatabaseField(columnName = COLUMN_START_GPS_TIME)
    private long mStartGPSTime;
    //结束的gps时间
    @DatabaseField(columnName = COLUMN_END_GPS_TIME)
    private long mEndGPSTime;
    //视频本地保存的路径
    @DatabaseField(columnName = COLUMN_VIDEO_LOCAL_PATH)
    private String mLocalPath;
    //视频文件名
    @DatabaseField(columnName = COLUMN_VIDEO_FILE_NAME)
    private String mFileName;
    //视频总时长
    @DatabaseField(columnName = COLUMN_VIDEO_DURATION)
    private long mDuration;
    //视频总大小
    @DatabaseField(columnName = COLUMN_VIDEO_SIZE)
    private long mSize;
    //视频已经上传的大小
    @DatabaseField(columnName = COLUMN_UPLOADED_SIZE)
    private long mUploadedSize;
    //上传状态
    @DatabaseField(columnName = COLUMN_UPLOADED)
    private int mUploaded;

    /**
     * Unlike the TrackItem builder it applies no clock fallback and no NaN filtering: unset times
     * stay 0, and the track index defaults to 0 rather than -1.
     */
    public static class Builder {
        private String taskId;
        private String orderId;
        /**
         * Written into mPathId by build, so the path_id column carries this line id.
         */
        private String lineId;
        private String groupId;
        private int trackIndex;
        private double lat;
        private double lng;
        private long startSystemTime;
        private long endSystemTime;
        private long startGPSTime;
        private long endGpsTime;
        private String localPath;
        private String fileName;
        private long duration;
        private long size;

        public Builder() {
            taskId = "";
            orderId = "";
            lineId = "";
            groupId = "";
            trackIndex = 0;
            lat = 0.0;
            lng = 0.0;
            startSystemTime = 0;
            endSystemTime = 0;
            startGPSTime = 0;
            endGpsTime = 0;
            localPath = "";
            fileName = "";
            duration = 0;
            size = 0;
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

        public Builder setLineId(String lineId) {
            this.lineId = lineId;
            return this;
        }

        public Builder setTrackIndex(int index) {
            this.trackIndex = index;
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

        public Builder setStartSysTime(long startSystemTime) {
            this.startSystemTime = startSystemTime;
            return this;
        }

        public Builder setEndSysTime(long endSystemTime) {
            this.endSystemTime = endSystemTime;
            return this;
        }

        public Builder setStartGPSTime(long startGpsTime) {
            this.startGPSTime = startGpsTime;
            return this;
        }

        public Builder setEndGPSTime(long endGpsTime) {
            this.endGpsTime = endGpsTime;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        /**
         * Copies builder values into a new item; mId, mUploadedSize and mUploaded are left at 0,
         * the first for the database to assign and the other two to change only through
         * setUploadedSize and setUploaded.
         */
        public VideoItem build() {
            VideoItem videoItem = new VideoItem();
            videoItem.mTaskId = this.taskId;
            videoItem.mOrderId = this.orderId;
            videoItem.mPathId = this.lineId;
            videoItem.mGroupId = this.groupId;
            videoItem.mIndex = this.trackIndex;
            videoItem.mLat = this.lat;
            videoItem.mLng = this.lng;
            videoItem.mStartSystemTime = this.startSystemTime;
            videoItem.mEndSystemTime = this.endSystemTime;
            videoItem.mStartGPSTime = this.startGPSTime;
            videoItem.mEndGPSTime = this.endGpsTime;
            videoItem.mLocalPath = this.localPath;
            videoItem.mFileName = this.fileName;
            videoItem.mDuration = this.duration;
            videoItem.mSize = this.size;

            return videoItem;
        }
    }

    /**
     * 0 until the database assigns an id on insert.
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

    public long getmStartSystemTime() {
        return mStartSystemTime;
    }

    public long getmEndSystemTime() {
        return mEndSystemTime;
    }

    public long getmStartGPSTime() {
        return mStartGPSTime;
    }

    public long getmEndGPSTime() {
        return mEndGPSTime;
    }

    public String getmLocalPath() {
        return mLocalPath;
    }

    public String getmFileName() {
        return mFileName;
    }

    public long getmSize() {
        return mSize;
    }

    public String getmPathId() {
        return mPathId;
    }

    /**
     * Track point index from setTrackIndex, 0 by default.
     */
    public int getIndex() {
        return mIndex;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    /**
     * Overwrites the end system time given to the builder, which is 0 if setEndSysTime was never
     * called.
     */
    public void setEndSystemTime(long endSystemTime) {
        mEndSystemTime = endSystemTime;
    }

    public void setEndGPSTime(long endGPSTime) {
        mEndGPSTime = endGPSTime;
    }

    /**
     * Size can be set after build as well as in the builder; the later call wins.
     */
    public void setSize(long size) {
        mSize = size;
    }

    /**
     * No getter reads mDuration back; it is only written to its column.
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * Amount already uploaded, 0 for a fresh item; set against getmSize it gives what remains, for
     * example 4096 of 10240 leaves 6144.
     */
    public long getUploadedSize() {
        return mUploadedSize;
    }

    public void setUploadedSize(long uploadedSize) {
        this.mUploadedSize = uploadedSize;
    }

    /**
     * Upload state, 0 for a fresh item until setUploaded changes it.
     */
    public int getUploaded() {
        return mUploaded;
    }

    public void setUploaded(int uploaded) {
        this.mUploaded = uploaded;
    }
}
