/*
 * Holds one obstacle record whose annotated fields ORMLite maps to the column names from
 * ObstacleItemColumn. The nested Builder collects values and copies them into a new item in
 * build(), leaving the generated id untouched. After building, only the track indexes and
 * coordinates have setters, so in the shown code the task, group, type and message fields are
 * written only by build() or by ORMLite when reading a row.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * 车辆行驶障碍信息: a span of the recorded track (start to end index) where driving was blocked,
 * with its position, type and message. Stored by ORMLite in OrmDB under the ObstacleItemColumn
 * names.
 */
public class ObstacleItem implements ObstacleItemColumn {

    /**
     * Assigned by the database on insert; 0 until the item is stored.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId; //任务id
    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId; //工作id
    /**
     * Nothing here checks that the start index is at most the end index; either bound can be moved
     * on its own through its setter after building.
     */
    @DatabaseField(columnName = COLUMN_START_INDEX)
    private int mStartIndex; //起点 对应轨迹 index
    @DatabaseField(columnName = COLUMN_END_INDEX)
    private int mEndIndex; //终点 对应轨迹 index
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat; //纬度
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng; //经度
    @DatabaseField(columnName = COLUMN_OBSTACLE_TYPE)
    private int mObstacleType; //障碍类型
    @DatabaseField(columnName = COLUMN_OBSTACLE_MSG)
    private String mObstacleMsg; //障碍描述

    public long getmId() {
        return mId;
    }

    public String getmTaskId() {
        return mTaskId;
    }

    public String getmGroupId() {
        return mGroupId;
    }

    public int getmStartIndex() {
        return mStartIndex;
    }

    /**
     * Lets a caller adjust the span of a built item, for example stretching it from 10..20 to
     * 5..20, before or after it is stored.
     */
    public void setmStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    public int getmEndIndex() {
        return mEndIndex;
    }

    public void setmEndIndex(int endIndex) {
        mEndIndex = endIndex;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        mLng = lng;
    }

    public int getObstacleType() {
        return mObstacleType;
    }

    public String getObstacleMsg() {
        return mObstacleMsg;
    }

    /**
     * Strings default to "" like the other builders of this package.
     */
    public static class Builder {
        private String taskId = "";
        private String groupId = "";
        /**
         * Primitive fields default to 0, so an index, coordinate or type that is never set builds
         * as 0 rather than being left unset.
         */
        private int startIndex;
        private int endIndex;
        private double lat;
        private double lng;
        private int obstacleType;
        private String obstacleMsg = "";

        public Builder setTaskId(String taskId) {
            // Passing null replaces the "" default, so the item then holds null for this field.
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

        public Builder setObstacleType(int obstacleType) {
            this.obstacleType = obstacleType;
            return this;
        }

        public Builder setObstacleMsg(String obstacleMsg) {
            this.obstacleMsg = obstacleMsg;
            return this;
        }

        /**
         * Each call creates a fresh item from the builder's current values, so setter calls made
         * on the builder later don't change items that were already built.
         */
        public ObstacleItem build() {
            ObstacleItem item = new ObstacleItem();
            item.mTaskId = taskId;
            item.mGroupId = groupId;
            item.mStartIndex = startIndex;
            item.mEndIndex = endIndex;
            item.mLat = lat;
            item.mLng = lng;
            item.mObstacleType = obstacleType;
            item.mObstacleMsg = obstacleMsg;
            return item;
        }
    }
}
