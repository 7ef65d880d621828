/*
 * Mutable holder for how one location matched one route: index along the route, route and interval
 * ids, the matched point, scene and smart-location states, destination subtype and yaw details.
 * MatchLocationInfo.build creates one per "routeResults" entry and sets every field, while a fresh
 * instance keeps -1 for the index and status fields, 0 for the yaw fields and null for the strings
 * and point.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

/**
 * 匹配结果
 */
public class MatchResult {

    /**
     * 匹配点在路线上的索引，-1:未知
     */
    private int mMatchIndex = -1;

    /**
     * 路线ID
     */
    private String mRouteId;

    /**
     * 区间ID
     */
    private String mIntervalRouteId;

    /**
     * 匹配点
     */
    private PosPoint mMatchPos;

    /**
     * 场景状态，取值见 {@link SceneStatus}
     */
    private int mSceneStatus = -1;

    /**
     * 智能定位状态，取值见 {@link SmartLocStatus}
     */
    private int mSmartStatus = -1;

    /**
     * 目的地类型，-1:未知
     */
    private int mDestinationSubtype = -1;

    /**
     * 偏航信息
     */
    private String mYawInfo;

    /**
     * 偏航类型
     */
    private int mYawType = 0;

    /**
     * 偏航持续时间
     */
    private int mOutwayDuringTime = 0;

    /**
     * Named int values meant for mSceneStatus; the setter checks nothing against them, so any int
     * is stored as given.
     */
    public static class SceneStatus {

        /**
         * Equal to the field default, so a result never given a scene status reads as NULL.
         */
        public static final int NULL = -1;

        public static final int ARRIVAL_DESTINATION = 0;

        public static final int START = 1;

        public static final int SA = 2;

        public static final int OILSTATION = 3;

        public static final int TOLL = 4;

        public static final int TUNNEL = 5;

        public static final int PARKING = 6;

        public static final int BOUNDARY = 7;
    }

    /**
     * Named int values meant for mSmartStatus; SMART_NONE equals the field default of -1.
     */
    public static class SmartLocStatus {

        public static final int SMART_NONE = -1;

        public static final int SMART_START = 10001;

        public static final int SMART_STOP = 10002;
    }

    public int getMatchIndex() {
        return mMatchIndex;
    }

    public String getRouteId() {
        return mRouteId;
    }

    public String getIntervalRouteId() {
        return mIntervalRouteId;
    }

    /**
     * Returns the stored reference, null until setMatchPos, so changes made through it change this
     * result.
     */
    public PosPoint getMatchPos() {
        return mMatchPos;
    }

    public int getSceneStatus() {
        return mSceneStatus;
    }

    /**
     * Stores any int; no range check against the route length happens here.
     */
    public void setMatchIndex(int mMatchIndex) {
        this.mMatchIndex = mMatchIndex;
    }

    public void setRouteId(String mRouteId) {
        this.mRouteId = mRouteId;
    }

    public void setIntervalRouteId(String mIntervalRouteId) {
        this.mIntervalRouteId = mIntervalRouteId;
    }

    public void setMatchPos(PosPoint mMatchPos) {
        this.mMatchPos = mMatchPos;
    }

    public void setSceneStatus(int mSceneStatus) {
        this.mSceneStatus = mSceneStatus;
    }

    public int getSmartStatus() {
        return mSmartStatus;
    }

    public void setSmartStatus(int mSmartStatus) {
        this.mSmartStatus = mSmartStatus;
    }

    public int getDestinationSubtype() {
        return mDestinationSubtype;
    }

    public void setDestinationSubtype(int mDestinationSubtype) {
        this.mDestinationSubtype = mDestinationSubtype;
    }

    public String getYawInfo() {
        return mYawInfo;
    }

    public void setYawInfo(String mYawInfo) {
        this.mYawInfo = mYawInfo;
    }

    public int getYawType() {
        return mYawType;
    }

    public void setYawType(int mYawType) {
        this.mYawType = mYawType;
    }

    public int getOutwayDuringTime() {
        return mOutwayDuringTime;
    }

    public void setOutwayDuringTime(int mOutwayDuringTime) {
        this.mOutwayDuringTime = mOutwayDuringTime;
    }

    /**
     * The three string fields are wrapped in quotes, so a null id prints as 'null'.
     */
    @Override
    public String toString() {
        return "MatchResult{" +
                "mMatchIndex=" + mMatchIndex +
                ", mRouteId='" + mRouteId + '\'' +
                ", mIntervalRouteId='" + mIntervalRouteId + '\'' +
                ", mMatchPos=" + mMatchPos +
                ", mSceneStatus=" + mSceneStatus +
                ", mSmartStatus=" + mSmartStatus +
                ", mDestinationSubtype=" + mDestinationSubtype +
                ", mYawInfo='" + mYawInfo + '\'' +
                ", mYawType=" + mYawType +
                ", mOutwayDuringTime=" + mOutwayDuringTime +
                '}';
    }
}
