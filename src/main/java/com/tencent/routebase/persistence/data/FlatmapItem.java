/*
 * ORMLite-mapped record holding task and group ids, a start and end index, a latitude and
 * longitude, and a picture set id. Its columns are a subset of ErrorItem's, and it names the same
 * table, "erroritem". Instances come from the nested Builder. Afterwards only the picture set id
 * can be changed, and only the indexes and picture set id can be read back. The database generates
 * mId on insert.
 */
package com.tencent.routebase.persistence.data;

import com.j256.ormlite.field.DatabaseField;

public class FlatmapItem implements FlatmapColumn {
    /**
     * The same string as ErrorItem.TABLE_NAME.
     */
    public final static String TABLE_NAME = "erroritem";
    /**
     * Generated by the database on insert. Builder never sets it, so it stays 0 until the item is
     * stored.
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
    @DatabaseField(columnName = COLUMN_PIC_SET_ID)
    private String mPicSetId;

    public int getEndIndex() {
        return mEndIndex;
    }
    public String getPicSetId() {
        return mPicSetId;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public void setPicSetId(String picSetId) {
        this.mPicSetId = picSetId;
    }

    /**
     * Has no setters for error type, message or description, which this record does not carry.
     */
    public static class Builder {
        private String taskId;
        private String groupId;
        private int startIndex;
        private int endIndex;
        private double lat;
        private double lng;
        private String mPicSetId;

        /**
         * Copies the builder's current values into a new item. Unset strings stay null, and unset
         * numbers stay 0 or 0.0.
         */
        public FlatmapItem build() {
            FlatmapItem ret = new FlatmapItem();
            ret.mTaskId = taskId;
            ret.mGroupId = groupId;
            ret.mStartIndex = startIndex;
            ret.mEndIndex = endIndex;
            ret.mLat = lat;
            ret.mLng = lng;
            ret.mPicSetId = mPicSetId;
            return ret;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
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

    }
}
