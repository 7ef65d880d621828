/*
 * ORMLite-mapped record for one group within a task. It stores a group type, an order id, a size,
 * a weight, a count, an upload flag and an uploaded index. Instances are created through the
 * nested Builder, and only the id, type, order id and task id can be read back. The group id is
 * generated by the database on insert, and here it is the key, whereas ErrorItem and FlatmapItem
 * store group_id as a plain column.
 */
package com.tencent.routebase.persistence.data;

import com.j256.ormlite.field.DatabaseField;

public class GroupItem implements GroupItemColumn {

    /**
     * Possible values for mGroupType. Builder defaults groupType to 0, which matches none of them
     * unless setGroupType is called.
     */
    public final static int GROUP_TYPE_ROAD_INNER = 0x1001;
    public final static int GROUP_TYPE_ROAD_OUTTER = 0x1002;
    public final static int GROUP_TYPE_ROAD_BUILDING = 0x1003;
    /**
     * A boxed Long that the database fills on insert. build never sets it, so getGroupId returns
     * null for an item that has not been stored.
     */
    @DatabaseField(columnName = COLUMN_GROUP_ID, generatedId = true)
    private Long mGroupId;
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId;
    @DatabaseField(columnName = COLUMN_GROUP_TYPE)
    private int mGroupType;
    @DatabaseField(columnName = COLUMN_SIZE)
    private long mSize;
    @DatabaseField(columnName = COLUMN_WEIGHT)
    private double mWeight;
    @DatabaseField(columnName = COLUMN_COUNT)
    private int mCount;
    @DatabaseField(columnName = COLUMN_UPLOAD_FLAG)
    private int mUploadFlag;
    @DatabaseField(columnName = COLUMN_UPLOADED_INDEX)
    private int mUploadedIndex;

    public Long getGroupId() {
        return mGroupId;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public static class Builder {

        /**
         * Defaults differ from the other builders: string ids start as "" rather than null, so an
         * unset task or order id is stored as an empty string.
         */
        private String taskId = "";
        private String orderId = "";
        private int groupType = 0;
        private long size = 0;
        private double weight = 0;
        private int count = 0;

        private int uploadedIndex = 0;
        private int uploadFlag = 0;

        /**
         * Copies every builder field except the group id, which is left for the database to
         * generate.
         */
        public GroupItem build() {

            GroupItem ret = new GroupItem();

            ret.mTaskId = taskId;
            ret.mOrderId = orderId;
            ret.mGroupType = groupType;
            ret.mSize = size;
            ret.mWeight = weight;
            ret.mCount = count;
            ret.mUploadedIndex = uploadedIndex;
            ret.mUploadFlag = uploadFlag;

            return ret;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setUploadFlag(int flag) {
            this.uploadFlag = flag;
            return this;
        }

        public Builder setUploadedIndex(int index) {
            this.uploadedIndex = index;
            return this;
        }

        public Builder setWeight(double weight) {
            this.weight = weight;
            return this;
        }
    }
}
