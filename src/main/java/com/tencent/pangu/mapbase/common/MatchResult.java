/*
 * Holds one route's match for a position: the projected point, the route IDs, the matched point
 * index, the scene and smart-location states, and the off-route (yaw) details. The constructor
 * gives every object field a non-null start value and sets the scene to -1. The setters each
 * overwrite a single field, and equals and hashCode compare all ten fields.
 */
package com.tencent.pangu.mapbase.common;

/**
 * 路线匹配结果
 */
public class MatchResult {
    /**
     * matchPos has no setter. Callers get this same instance from getMatchPos and change it there.
     */
    private PosPoint matchPos;
    private String routeId = "";
    private int matchedIndex;
    private int sceneStatus;  /// <#NaviMatchSceneState 位置所在导航场景>
    private int smartState;   /// <#NaviSmartState 智能导航平滑(虚拟LOC)状态>
    private int destinationSubtype;
    private String yawInfo;
    private int yawType;//分类标志，参见核心的RrectionYawType
    private int outwayDuringTime;
    private String intervalRouteId = "";

    public MatchResult() {
        // -1 is RouteMatchSceneConstants.Null, so a result that was never updated reports no
        // scene. It does not report code 0, which that holder assigns to ArrivalDestination.
        sceneStatus = -1;
        // Creating a fresh PosPoint here means getMatchPos never returns null on a new instance.
        matchPos = new PosPoint();
        routeId = "";
        // yawInfo has no initialiser at its declaration, so this line is where it becomes empty
        // instead of null.
        yawInfo = "";
        intervalRouteId = "";
    }

    /**
     * 获取投影结果
     *
     * @return matchPos;
     */
    public PosPoint getMatchPos() {
        return matchPos;
    }

    /**
     * 获取路线id
     *
     * @return routeId;
     */
    public String getRouteId() {
        return routeId;
    }

    /**
     * 获取匹配线段的点索引
     *
     * @return matchedIndex;
     */
    public int getMatchedIndex() {
        return matchedIndex;
    }

    /**
     * 获取场景类型
     *
     * @return sceneStatus;
     */
    public int getSceneStatus() {
        return sceneStatus;
    }

    /**
     * 获取智能导航平滑(虚拟LOC)状态
     *
     * @return smartState;
     */
    public int getSmartState() {
        return smartState;
    }


    public int getDestinationSubtype() {
        return destinationSubtype;
    }

    public String getYawInfo() {
        return yawInfo;
    }

    public int getYawType() {
        return yawType;
    }

    public int getOutwayDuringTime() {
        return outwayDuringTime;
    }

    /**
     * Accepts null, which replaces the empty default. equals and hashCode handle a null routeId
     * without throwing.
     */
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setMatchedIndex(int matchedIndex) {
        this.matchedIndex = matchedIndex;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public void setSmartState(int smartState) {
        this.smartState = smartState;
    }

    public void setDestinationSubtype(int destinationSubtype) {
        this.destinationSubtype = destinationSubtype;
    }

    public void setYawInfo(String yawInfo) {
        this.yawInfo = yawInfo;
    }

    public void setYawType(int yawType) {
        this.yawType = yawType;
    }

    public void setOutwayDuringTime(int outwayDuringTime) {
        this.outwayDuringTime = outwayDuringTime;
    }

    public String getIntervalRouteId() {
        return intervalRouteId;
    }

    public void setIntervalRouteId(String intervalRouteId) {
        this.intervalRouteId = intervalRouteId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchResult that = (MatchResult) o;

        // Primitive fields are compared first, so most mismatches are found before any object's
        // equals is called.
        if (matchedIndex != that.matchedIndex) return false;
        if (sceneStatus != that.sceneStatus) return false;
        if (smartState != that.smartState) return false;
        if (destinationSubtype != that.destinationSubtype) return false;
        if (yawType != that.yawType) return false;
        if (outwayDuringTime != that.outwayDuringTime) return false;
        if (matchPos != null ? !matchPos.equals(that.matchPos) : that.matchPos != null)
            return false;
        if (routeId != null ? !routeId.equals(that.routeId) : that.routeId != null) return false;
        if (yawInfo != null ? !yawInfo.equals(that.yawInfo) : that.yawInfo != null) return false;
        // The negated form of the null-safe check: true only when both interval IDs are null or
        // equal.
        return !(intervalRouteId != null ? !intervalRouteId.equals(that.intervalRouteId) : that.intervalRouteId != null);

    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order, multiplying by 31 at each step. Seven fields
        // follow matchedIndex, so two results that differ only by 1 in matchedIndex have hashes
        // that differ by 31 to the seventh power, modulo 2 to the 32nd.
        int result = matchPos != null ? matchPos.hashCode() : 0;
        result = 31 * result + (routeId != null ? routeId.hashCode() : 0);
        result = 31 * result + matchedIndex;
        result = 31 * result + sceneStatus;
        result = 31 * result + smartState;
        result = 31 * result + destinationSubtype;
        result = 31 * result + (yawInfo != null ? yawInfo.hashCode() : 0);
        result = 31 * result + yawType;
        result = 31 * result + outwayDuringTime;
        result = 31 * result + (intervalRouteId != null ? intervalRouteId.hashCode() : 0);
        return result;
    }
}
