/*
 * Holds one station of a bus-route collection record as an ORMLite row, tied to a task and an
 * order by their ids and ordered by a station index. The collected position is kept in two double
 * fields that also act as a state code: -1,-1 means not yet collected, -2,-2 means collection
 * failed, and any other pair is a recorded position. setLatLng, setPosFail, isPosConfirmed,
 * getPosState and getPosStateStr all read or write this same pair. A separate integer collect
 * state, a 0/1 deleted flag and comment-type strings are stored alongside, and the nested Builder
 * fills in a new station's identity, name, type and original coordinates before it is saved.
 */
package com.tencent.easyearn.bus.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * 车厢口站点信息
 */
public class FanStationItem implements FanStationItemColumn, Serializable {
    /**
     * 快报无距离匹配
     */
    public static final int    COMMENT_TYPE_NONSTOP          = 1;
    /**
     * 附近无公交站
     */
    public static final int    COMMENT_TYPE_STOP_FAR         = 2;
    /**
     * 公交站太多
     */
    public static final int    COMMENT_TYPE_STOP_MUCH        = 3;
    /**
     * 停靠在陆桥上
     */
    public static final int    COMMENT_TYPE_STOP_HIGH        = 4;
    /**
     * 公汽禁停区禁止停靠
     */
    public static final int    COMMENT_TYPE_NON_BOARD        = 5;
    /**
     * 在隧道
     */
    public static final int    COMMENT_TYPE_TUNNEL           = 6;
    /**
     * 因道路施工或临时停车，找不到当初的上车点位置
     */
    public static final int    COMMENT_TYPE_MAIN             = 7;
    /**
     * 因道路施工或临时停车，找不到当初的上车点位置,距离下车站辅助上车点相差500米以内的可选择辅助上车点
     */
    public static final int    COMMENT_TYPE_AUXILIARY        = 8;
    /**
     * 距离首站或者结束站辅助上下车点相差500米以内的，可选择调班
     */
    public static final int    COMMENT_TYPE_SHIFT            = 9;
    /**
     * 站点提示
     */
    public static final int    COMMENT_TYPE_STATION_NOTICE   = 10;

    /**
     * <站点选择>开始站 高架桥上</>
     */
    public static final int FIRST_COMMENT_TYPE_VIADUCT  = 1;
    /**
     * <站点选择> 室内</>
     */
    public static final int FIRST_COMMENT_TYPE_INDOOR   = 2;
    /**
     * <站点选择>开始站 隧道</>
     */
    public static final int FIRST_COMMENT_TYPE_TUNNEL   = 3;
    /**
     * <站点选择>开始站 公交拥挤</>
     */
    public static final int FIRST_COMMENT_TYPE_BUS      = 4;
    /**
     * <站点选择>中间站 公交拥挤</>
     */
    public static final int FIRST_COMMENT_TYPE_MAIN     = 5;
    /**
     * <站点选择>中间站 敲定上车点失败</>
     */
    public static final int FIRST_COMMENT_TYPE_AUXILIARY = 6;

    /**
     * 优惠卡
     */
    public static final int TICKET_TYPE_HIGH = 1;
    /**
     * 特殊优惠
     */
    public static final int TICKET_TYPE_SPECIAL = 2;

    /**
     * 等待收集
     */
    public static final int    POS_STATE_UN = 0;
    /**
     * 收集成功
     */
    public static final int    POS_STATE_SUC = 1;
    /**
     * 收集失败
     */
    public static final int    POS_STATE_FAIL = 2;

    /**
     * id
     */
    @DatabaseField(columnName = COLUMN_STATION_ID, generatedId=true)
    private long mStationId;

    /**
     * 任务id
     */
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    /**
     * 快报id
     */
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private long mOrderId;

    /**
     * 线路名
     */
    @DatabaseField(columnName = COLUMN_ROUTE_NAME)
    private String mRouteName = "";

    /**
     * 站点名
     */
    @DatabaseField(columnName = COLUMN_STATION_NAME)
    private String mStationName = "";

    /**
     *  途经类型
     */
    @DatabaseField(columnName = COLUMN_TYPE)
    private int mStationType;

    /**
     * Expected values follow getStationType(count, index): 0 for first, 2 for middle, 1 for last;
     * nothing here checks the range.
     */
    public void setStationType(int type) {
        mStationType = type;
    }

    public void setStationName(String name) {
        mStationName = name;
    }

    /**
     * 快报纬度
     */
    @DatabaseField(columnName = COLUMN_LAT)
    private double mStationLat = -1;

    /**
     * 快报经度
     */
    @DatabaseField(columnName = COLUMN_LNG)
    private double mStationLng = -1;

    /**
     * 原始纬度
     */
    @DatabaseField(columnName = COLUMN_ORIGINAL_LAT)
    private double mStationOriginalLat = -1;

    /**
     * 原始经度
     */
    @DatabaseField(columnName = COLUMN_ORIGINAL_LNG)
    private double mStationOriginalLng = -1;

    /**
     * 站点备注
     */
    @DatabaseField(columnName = COLUMN_COMMENT)
    private String mStationComment = "";

    /**
     * 站点序列
     */
    @DatabaseField(columnName = COLUMN_INDEX)
    private int mStationIndex;

    /**
     * Stored collect state, kept apart from the coordinate-based state of getPosState;
     * isCollectAccepted compares it with the POS_STATE_ values, and nothing in this class keeps
     * the two in step.
     */
    @DatabaseField(columnName = COLUMN_COLLECT_STATE)
    private int mCollectState = 0;

    /**
     * 是否删除 (0 未删除， 1已删除)
     */
    @DatabaseField(columnName = COLUMN_IS_DELETED)
    private int isDeleted = 0;

    /**
     * 僵尸快报的删除原因(告知应答按钮文案、跳转三级页)
     */
    @DatabaseField(columnName = COLUMN_DELETE_REASON)
    public String deleteReason = "";

    /**
     *快报上是否显示优惠卡(或特殊优惠)
     *	0未知
     *	1乘车优惠卡
     *	2特殊优惠
     */
    @DatabaseField(columnName = COLUMN_TICKET_TYPE)
    public int ticketType = 0;

    /**
     * 快报上折扣金额
     */
    @DatabaseField(columnName = COLUMN_TICKET_FEE)
    public double ticketFee = 0.0;

    /**
     * 中间站评论项，顿号分隔
     */
    @DatabaseField(columnName = COLUMN_STATION_COMMENT_TYPE)
    public String stationCommentType = "";

    /**
     * 首站评论项，顿号分隔
     */
    @DatabaseField(columnName = COLUMN_FIRST_STATION_COMMENT_TYPE)
    public String firstStationCommentType = "";

    /**
     * 末站评论项，顿号分隔
     */
    @DatabaseField(columnName = COLUMN_END_STATION_COMMENT_TYPE)
    public String endStationCommentType = "";

    /**
     * 快报内容是否有变化
     */
    public boolean isContentChanged = false;

    public long getStationId() {
        return mStationId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public double getStationLat() {
        return mStationLat;
    }

    public double getStationLng() {
        return mStationLng;
    }

    public String getStationComment() {
        return mStationComment;
    }

    public String getRouteName() {
        return mRouteName;
    }

    public String getStationName() {
        return mStationName;
    }

    public int getStationIndex() {
        return mStationIndex;
    }

    public int getCollectState() {
        return mCollectState;
    }

    public void setCollectState(int state) {
        mCollectState = state;
    }

    public boolean isCollectAccepted() {
        // True for any value at or above POS_STATE_SUC, so both 1 and 2 (POS_STATE_FAIL) count as
        // accepted; only 0 or a negative value returns false.
        return mCollectState >= POS_STATE_SUC;
    }

    /**
     * 设置备注
     */
    public void setComment(String noteSelected) {
        // Replaces the whole comment; a null argument is stored as it is, in place of the ""
        // default.
        mStationComment = noteSelected;
    }

    /**
     * 是否采集到快报位置
     */
    public boolean isPosConfirmed() {
        // Only the not-collected sentinel is tested, so after setPosFail the pair (-2, -2) still
        // returns true; use getPosState to tell success from failure. A pair where just one
        // coordinate is -1 returns false.
        return mStationLat != -1 && mStationLng != -1;
    }

    public void setLatLng(LatLng latLng) {
        // A null location leaves the previous coordinates unchanged, including any sentinel.
        if (latLng == null) {
            return;
        }
        mStationLat = latLng.latitude;
        mStationLng = latLng.longitude;
    }

    /**
     * 采集失败
     */
    public void setPosFail() {
        // Both coordinates get -2 because getPosState and getPosStateStr need both to match before
        // they report failure; a later setLatLng overwrites this.
        mStationLat = -2;
        mStationLng = -2;
    }

    /**
     * 获取采集状态
     * @return POS_STATE_UN 未采集
     *          POS_STATE_SUC 采集成功
     *          POS_STATE_FAIL 采集失败
     */
    public int getPosState() {
        // Both coordinates must equal -1; a mixed pair such as (-1, 113.2) falls through to
        // POS_STATE_SUC.
        if (mStationLat == -1 && mStationLng == -1) {
            return POS_STATE_UN;
        }

        if (mStationLat == -2 && mStationLng == -2) {
            return POS_STATE_FAIL;
        }

        return POS_STATE_SUC;
    }

    /**
     * 获取采集状态
     * @return "" 未采集
     *          "位置已确认"
     *          "位置采集失败"
     */
    public String getPosStateStr() {
        // Runs the same tests in the same order as getPosState: the empty string for not
        // collected, then the failure text, otherwise the confirmed text.
        if (mStationLat == -1 && mStationLng == -1) {
            return "";
        }

        if (mStationLat == -2 && mStationLng == -2) {
            return "位置采集失败";
        }

        return "位置已确认";
    }

    public void setStationIndex(int index) {
        mStationIndex = index;
    }

    /**
     * 原始位置是否有效
     */
    public boolean isOriginPosValid() {
        // The defaults are -1, so a station built without original coordinates returns false here.
        return mStationOriginalLat != -1 && mStationOriginalLng != -1;
    }

    /**
     * 获取原始位置
     */
    public LatLng getOriginPos() {
        // Builds the LatLng whatever the values are, so with no original position it returns (-1,
        // -1); check isOriginPosValid first.
        return new LatLng(mStationOriginalLat, mStationOriginalLng);
    }

    /**
     * 获取采集位置
     */
    public LatLng getUserPos() {
        // Returns the raw pair with sentinels included: (-1, -1) when not collected, (-2, -2)
        // after setPosFail.
        return new LatLng(mStationLat, mStationLng);
    }

    public int getStationType() {
        return mStationType;
    }

    public boolean isDeleted() {
        // Only exactly 1 counts as deleted; setDeleted writes either 1 or 0.
        return isDeleted == 1;
    }

    public void setDeleted(boolean isDel) {
        isDeleted = isDel?1:0;
    }

    /**
     * 根据数量和下标判断类型
     * @param count 站点总数
     * @param index 站点下标
     * @return 0 首站, 2 中间站, 1 末站
     */
    public static int getStationType(int count, int index) {
        // The first test wins, so a single-station list (count 1, index 0) gives 0, not 1.
        if (index == 0) {
            return 0;
        } else if (index < count-1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Collects the fields known when a station is first created. Route name, comment, collected
     * position and states cannot be set here and keep the entity's defaults, so a freshly built
     * item reports POS_STATE_UN.
     */
    public static class Builder {
        private String taskId = "";
        private long orderId = 0;
        private int index = 0;
        private String stationName = "";
        private int stationType = 0;
        private double stationOriginalLat = -1;
        private double stationOriginalLng = -1;

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setStationName(String stationName) {
            this.stationName = stationName;
            return this;
        }

        public Builder setStationType(int stationType) {
            this.stationType = stationType;
            return this;
        }

        public Builder setStationOriginalLat(double stationOriginalLat) {
            this.stationOriginalLat = stationOriginalLat;
            return this;
        }

        public Builder setStationOriginalLng(double stationOriginalLng) {
            this.stationOriginalLng = stationOriginalLng;
            return this;
        }

        public FanStationItem build() {
            // The station id stays at 0 because its column is generatedId, which lets the database
            // assign it on insert.
            FanStationItem result = new FanStationItem();
            result.mTaskId = this.taskId;
            result.mOrderId = this.orderId;
            result.mStationIndex = this.index;
            result.mStationName = stationName;
            result.mStationType = this.stationType;
            // Original coordinates default to -1, which isOriginPosValid treats as absent.
            result.mStationOriginalLat = this.stationOriginalLat;
            result.mStationOriginalLng = this.stationOriginalLng;

            return result;
        }
    }
}
