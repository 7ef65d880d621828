/*
 * Describes one station task as an ORMLite-mapped row, holding its ids, name, route names, tip
 * text and flags for basic-info collection, collection completion and trace upload. The nested
 * Builder stages values with defaults, and build() copies them into a new item. The comment, the
 * collection flags and the local transfer state are not staged by the Builder, so they are changed
 * later through the item's own setters. Route names are kept in one string, joined with
 * semicolons.
 */
package com.tencent.easyearn.subway.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.easyearn.common.util.StringUtil;

import iShare.transfersDetail;

import java.io.Serializable;
import java.util.List;

public class StationItem implements StationItemColumn, Serializable {

    /**
     * Assigned by ORMLite on insert because of generatedId; it is 0 on an item that has only been
     * built.
     */
    @DatabaseField(columnName = COLUMN_STATION_ID, generatedId = true)
    private long mStationId;

    /**
     * A boxed Long, so a value loaded from the column can be null, although build() always stores
     * a number, 0 by default.
     */
    @DatabaseField(columnName = COLUMN_Z_ID)
    private Long mZid;

    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private long mOrderId;

    @DatabaseField(columnName = COLUMN_STATION_NAME)
    private String mStationName = "";

    @DatabaseField(columnName = COLUMN_COMMENT)
    private String mStationComment = "";

    /**
     * A semicolon-separated list, as produced by Builder.setRouteNames(List).
     */
    @DatabaseField(columnName = COLUMN_ROUTE_NAMES)
    private String mRouteNames = "";


    /**
     * 站内数据搜集完成
     */
    @DatabaseField(columnName = COLUMN_COLLECT_COMPLETED)
    private boolean isCollectCompleted = false;

    @DatabaseField(columnName = COLUMN_TRACE_UPLOADED)
    private boolean isTraceUploaded;//站内数据是否上传完成标识符

    @DatabaseField(columnName = COLUMN_TRACE_PATH)
    private String mTraceUrl;

    @DatabaseField(columnName = COLUMN_TIP_MSG)
    private String mTipMsg = "";


    /**
     * Defaults to 1, the same default the Builder uses.
     */
    @DatabaseField(columnName = COLUMN_TASK_TYPE)
    private int taskType = 1;

    @DatabaseField(columnName = COLUMN_BASIC_INFO_COLLECTED)
    private boolean isBasicInfoCollected = false;

    // 区分公交任务类型
    @DatabaseField(columnName = COLUMN_SERVER_TRANSFER_TYPE)
    private int serverTransferType;

    @DatabaseField(columnName = COLUMN_LOCAL_TRANSFER_STATE)
    private int localTransferState;

    public long getStationId() {
        return mStationId;
    }

    public Long getZid() {
        return mZid;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public void setOrderId(long orderId) {
        mOrderId = orderId;
    }

    public String getStationComment() {
        return mStationComment;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setComment(String comment) {
        mStationComment = comment;
    }

    public boolean isCollectComplete() {
        return isCollectCompleted;
    }

    public void setCollectCompleted(boolean isCollectCompleted) {
        this.isCollectCompleted = isCollectCompleted;
    }

    public boolean isTraceUploaded() {
        return isTraceUploaded;
    }

    public void setTraceUploaded(boolean isTraceUploaded) {
        this.isTraceUploaded = isTraceUploaded;
    }

    public String getTraceUrl() {
        return mTraceUrl;
    }

    public void setTraceUrl(String traceUrl) {
        mTraceUrl = traceUrl;
    }

    public String getTipMsg() {
        return mTipMsg;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getCollectedCount() {
        return 0;
    }

    public boolean isBasicInfoCollected() {
        return isBasicInfoCollected;
    }

    public void setBasicInfoCollected(boolean basicInfoCollected) {
        isBasicInfoCollected = basicInfoCollected;
    }

    public int getServerTransferType() {
        return serverTransferType;
    }


    public int getLocalTransferState() {
        return localTransferState;
    }

    public void setLocalTransferState(int localTransferState) {
        this.localTransferState = localTransferState;
    }

    /**
     * build() leaves the comment, the collection flags and the local transfer state at the item's
     * field defaults.
     */
    public static class Builder {
        private long zId = 0;
        private String taskId = "";
        private long orderId = 0;
        private String stationName = "";
        private String routeNames = "";
        private boolean isTraceUploaded = false;
        private String traceUrl = "";
        private String tip = "";
        private int taskType = 1;
        private int serverTransferType = 0;

        public Builder setZId(long zid) {
            this.zId = zid;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setStationName(String stationName) {
            this.stationName = stationName;
            return this;
        }

        public Builder setRouteNames(String routeNames) {
            this.routeNames = routeNames;
            return this;
        }

        /**
         * Appends to whatever routeNames already holds rather than replacing it, adding ';' only
         * between non-empty names and skipping empty ones. For names A, empty, B on a fresh
         * builder the result is "A;B"; after setRouteNames("X") it would be "X;A;B". A null or
         * empty list leaves the value unchanged.
         */
        public Builder setRouteNames(List<transfersDetail> transfer) {
            if (transfer != null && transfer.size() > 0) {
                for (transfersDetail t : transfer) {
                    if (!StringUtil.isEmpty(t.name)) {
                        if (!StringUtil.isEmpty(routeNames)) {
                            routeNames += ";";
                        }
                        routeNames += t.name;
                    }
                }
            }
            return this;
        }

        public Builder setTaskType(int taskType) {
            this.taskType = taskType;
            return this;
        }

        public Builder setServerTransferType(int serverTransferType) {
            this.serverTransferType = serverTransferType;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        /**
         * Returns void, like setTraceUrl below, so it cannot be part of a setter chain.
         */
        public void setTraceUploaded(boolean uploaded) {
            isTraceUploaded = uploaded;
        }

        public void setTraceUrl(String url) {
            traceUrl = url;
        }

        public StationItem build() {
            StationItem stationItem = new StationItem();
            // The long is boxed into the Long field, so a built item never holds a null z_id.
            stationItem.mZid = zId;
            stationItem.mTaskId = taskId;
            stationItem.mOrderId = orderId;
            stationItem.mStationName = stationName;
            stationItem.mRouteNames = routeNames;
            stationItem.isTraceUploaded = isTraceUploaded;
            stationItem.mTraceUrl = traceUrl;
            stationItem.mTipMsg = tip;
            stationItem.taskType = taskType;
            stationItem.serverTransferType = serverTransferType;
            return stationItem;
        }
    }
}
