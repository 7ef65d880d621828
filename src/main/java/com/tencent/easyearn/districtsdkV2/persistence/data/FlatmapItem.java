/*
 * Stores a span of the recorded track as an ORMLite row, with task and group ids, start and end
 * track indexes, a coordinate and a picture-set id. It has the shape of ErrorItem without the
 * error fields. Values go in through the nested Builder. Afterwards only the picture-set id can be
 * changed, and only the two indexes and the picture-set id can be read back.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 *
 * 正在格子化
 */
public class FlatmapItem implements FlatmapColumn {
    public static final String TABLE_NAME = "erroritem";

    /**
     * Generated by ORMLite on insert; no getter reads it, so the id is visible only through the
     * database.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId; //任务id
    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId; //工作id
    /**
     * The span runs from mStartIndex to mEndIndex in track order; both are stored as given.
     */
    @DatabaseField(columnName = COLUMN_START_INDEX)
    private int mStartIndex; //起点 对应轨迹 index
    @DatabaseField(columnName = COLUMN_END_INDEX)
    private int mEndIndex; //终点 对应轨迹 index
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat; //纬度
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng; //经度
    @DatabaseField(columnName = COLUMN_PIC_SET_ID) //PictureSetID
    private String mPicSetId;

    public int getStartIndex() {
        return mStartIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public String getPicSetId() {
        return mPicSetId;
    }

    public void setPicSetId(String picSetId) {
        mPicSetId = picSetId;
    }

    /**
     * Unset strings stay null and unset numbers stay 0 when build() copies them across.
     */
    public static class Builder {
        private String taskId;
        private String groupId;
        private int startIndex;
        private int endIndex;
        private double lat;
        private double lng;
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

        public Builder setPicSetId(String picSetId) {
            mPicSetId = picSetId;
            return this;
        }

        /**
         * Each call creates a new FlatmapItem from the seven staged values and leaves the id for
         * ORMLite.
         */
        public FlatmapItem build() {
            FlatmapItem entity = new FlatmapItem();
            entity.mTaskId = this.taskId;
            entity.mGroupId = this.groupId;
            entity.mStartIndex = this.startIndex;
            entity.mEndIndex = this.endIndex;
            entity.mLat = this.lat;
            entity.mLng = this.lng;
            entity.mPicSetId = this.mPicSetId;
            return entity;
        }
    }
}
