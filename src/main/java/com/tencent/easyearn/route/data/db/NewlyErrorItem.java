/*
 * Maps one error-report row onto ORMLite. The COLUMN_ constants name the table's columns and are
 * shared with NewlyErrorItemRepo's queries, and the annotated fields hold the values. Items are
 * made with Builder and stored by the repo; the class then exposes only getters, so a saved report
 * is never changed through this type.
 */
package com.tencent.easyearn.route.data.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * 自采过程中上报的一段道路错误：起止轨迹点序号、错误类型、错误信息与补充描述。
 */
public class NewlyErrorItem {

    /**
     * Changing a value here renames the column for new tables only, since NewlyRouteDB creates a
     * table only when it is missing.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_START_INDEX = "start_index";
    public static final String COLUMN_END_INDEX = "end_index";
    public static final String COLUMN_ERROR_TYPE = "error_type";
    public static final String COLUMN_ERROR_MSG = "error_msg";
    public static final String COLUMN_ERROR_DESCRIPTION = "error_description";

    /**
     * Collects values in any order, and fields never set stay 0 or null. The same builder can call
     * build again to get another, separate item.
     */
    public static class Builder {
        private String taskId;
        private String orderId;
        private String groupId;
        private int startIndex;
        private int endIndex;
        private String errorType;
        private String errorMsg;
        private String errorDescription;

        public NewlyErrorItem build() {
            // The implicit no-argument constructor used here is also the one ORMLite needs to
            // rebuild rows from queries.
            NewlyErrorItem item = new NewlyErrorItem();
            item.mTaskId = taskId;
            item.mOrderId = orderId;
            item.mGroupId = groupId;
            item.mStartIndex = startIndex;
            item.mEndIndex = endIndex;
            item.mErrorType = errorType;
            item.mErrorMsg = errorMsg;
            item.mErrorDescription = errorDescription;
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

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
            return this;
        }
    }

    /**
     * generatedId makes SQLite assign the key on insert; it stays 0 on a built item until the
     * repo's dao.create fills it in.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;

    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId;

    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;

    /**
     * findByTaskOrderGroup sorts on this column, so reports come back in ascending start index.
     */
    @DatabaseField(columnName = COLUMN_START_INDEX)
    private int mStartIndex;

    @DatabaseField(columnName = COLUMN_END_INDEX)
    private int mEndIndex;

    @DatabaseField(columnName = COLUMN_ERROR_TYPE)
    private String mErrorType;

    @DatabaseField(columnName = COLUMN_ERROR_MSG)
    private String mErrorMsg;

    @DatabaseField(columnName = COLUMN_ERROR_DESCRIPTION)
    private String mErrorDescription;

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

    public int getStartIndex() {
        return mStartIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public String getErrorType() {
        return mErrorType;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
