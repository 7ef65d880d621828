/*
 * Describes one located, timed point as an ORMLite row, with column names from PointItemColumn.
 * Each point holds task, order, path, group and video ids, latitude and longitude, system and GPS
 * times, an index with a start and end index, an image, a type and a marker description. Values
 * are gathered in the nested Builder and copied into a new item by build. Afterwards only the
 * image, marker description and end index can be changed, all through void setters.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * desc: 存放轨迹点或照片点的信息
 */
public class PointItem implements PointItemColumn
{
    /**
     * ORMLite fills this on insert because generatedId is set; items fresh from build hold 0.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;

    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId;

    @DatabaseField(columnName = COLUMN_PATH_ID)
    private String mPathId;

    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;

    @DatabaseField(columnName = COLUMN_VIDEO_ID)
    private String mVideoId;

    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat;

    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng;

    @DatabaseField(columnName = COLUMN_SYSTEM_TIME)
    private long mSystemTime;

    @DatabaseField(columnName = COLUMN_GPS_TIME)
    private long mGPSTime;

    /**
     * Stored in the track_index column, not in one named index.
     */
    @DatabaseField(columnName = COLUMN_TRACK_INDEX)
    private int mIndex;

    @DatabaseField(columnName = COLUMN_START_INDEX)
    private int mStartIndex;

    /**
     * The only index that can change after build, through setEndIndex; mIndex and mStartIndex are
     * fixed once built.
     */
    @DatabaseField(columnName = COLUMN_END_INDEX)
    private int mEndIndex;

    @DatabaseField(columnName = COLUMN_IMAGE)
    private String mImage;

    @DatabaseField(columnName = COLUMN_TYPE)
    private int mType;

    @DatabaseField(columnName = COLUMN_MARKER_DESC)
    private String mMarkerDesc;

    public String getmTaskId()
    {
        return mTaskId;
    }

    public String getmOrderId()
    {
        return mOrderId;
    }

    public String getmGroupId()
    {
        return mGroupId;
    }

    public String getmVideoId()
    {
        return mVideoId;
    }

    public String getmPathId()
    {
        return mPathId;
    }

    public double getmLat()
    {
        return mLat;
    }

    public double getmLng()
    {
        return mLng;
    }

    public long getmSystemTime()
    {
        return mSystemTime;
    }

    public long getmGPSTime()
    {
        return mGPSTime;
    }

    public int getmIndex()
    {
        return mIndex;
    }

    public String getmImage()
    {
        return mImage;
    }

    public int getmType()
    {
        return mType;
    }

    public long getmId()
    {
        return mId;
    }

    public void setImage(String image)
    {
        this.mImage = image;
    }

    public void setMarkerDesc(String markerDesc)
    {
        mMarkerDesc = markerDesc;
    }

    public String getMarkerDesc()
    {
        return mMarkerDesc;
    }

    public int getmStartIndex()
    {
        return mStartIndex;
    }

    public int getmEndIndex()
    {
        return mEndIndex;
    }

    public void setEndIndex(int endIndex)
    {
        this.mEndIndex = endIndex;
    }


    /**
     * Indexes and type start at -1 while coordinates and times start at 0, so an unset index can
     * be told apart from index 0, but an unset time cannot be told apart from time 0.
     */
    public static class Builder
    {
        private String taskId = "";
        private String orderId = "";
        private String pathId = "";
        private String groupId = "";
        private String videoId = "";

        private double lat = 0;
        private double lng = 0;
        /**
         * Unlike the PictureItem builder, build keeps a zero time as 0 rather than replacing it
         * with the current time.
         */
        private long systemTime = 0;
        private long GPSTime = 0;

        private int index = -1;
        private int startIndex = -1;
        private int endIndex = -1;
        private String image = "";
        private int type = -1;
        private String markerDesc = "";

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

        public Builder setGroupId(String groupId)
        {
            this.groupId = groupId;
            return this;
        }

        public Builder setVideoId(String videoId)
        {
            this.videoId = videoId;
            return this;
        }

        public Builder setPathId(String pathId)
        {
            this.pathId = pathId;
            return this;
        }

        public Builder setLat(double lat)
        {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng)
        {
            this.lng = lng;
            return this;
        }

        public Builder setSystemTime(long systemTime)
        {
            this.systemTime = systemTime;
            return this;
        }

        public Builder setGPSTime(long GPSTime)
        {
            this.GPSTime = GPSTime;
            return this;
        }

        public Builder setIndex(int index)
        {
            this.index = index;
            return this;
        }

        public Builder setStartIndex(int startIndex)
        {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setEndIndex(int endIndex)
        {
            this.endIndex = endIndex;
            return this;
        }


        public Builder setImage(String image)
        {
            this.image = image;
            return this;
        }

        public Builder setType(int type)
        {
            this.type = type;
            return this;
        }

        public Builder setMarkerDesc(String markerDesc) {
            this.markerDesc = markerDesc;
            return this;
        }

        /**
         * Copies every held value into a new item, leaving mId at 0 until ORMLite assigns it.
         */
        public PointItem build()
        {
            PointItem pointItem = new PointItem();
            pointItem.mTaskId = this.taskId;
            pointItem.mOrderId = this.orderId;
            pointItem.mPathId = this.pathId;
            pointItem.mGroupId = this.groupId;
            pointItem.mVideoId = this.videoId;

            pointItem.mLat = this.lat;
            pointItem.mLng = this.lng;
            pointItem.mSystemTime = this.systemTime;
            pointItem.mGPSTime = this.GPSTime;
            pointItem.mIndex = this.index;
            pointItem.mStartIndex = this.startIndex;
            pointItem.mEndIndex = this.endIndex;
            pointItem.mType = this.type;
            pointItem.mImage = this.image;
            pointItem.mMarkerDesc = this.markerDesc;

            return pointItem;
        }
    }
}
