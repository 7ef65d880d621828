/*
 * Bundles one location-matching result: the main route ID, the raw position, a road match, a list
 * of per-route MatchResult entries, GPS extra info and a multi-route status. Fields are
 * package-private and start non-null, except mainRouteId. Getters hand back the live objects and
 * setters store the caller's references as given, so changes made through either side are shared.
 * Equality and hashing include all six fields.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;

/**
 * 定位匹配信息
 */
public class MatchLocationInfo {
    /**
     * Stays null until setMainRouteId is called. equals and hashCode treat a null ID as a value of
     * its own rather than failing.
     */
    String mainRouteId;
    PosPoint originPos = new PosPoint();
    /**
     * roadResult has no setter, so code outside this package can reach it only through
     * getRoadResult.
     */
    RoadMatchResult roadResult = new RoadMatchResult();
    /**
     * getRouteResult returns this same list, so adding to it changes this instance, including its
     * equality and hashCode.
     */
    ArrayList<MatchResult> routeResult = new ArrayList<>();
    ExtraInfo extraInfo = new ExtraInfo();
    /**
     * #NaviMultiRouteMatchState 多路线状态
     */
    int matchStatus;

    /**
     * 获取主路线ID
     *
     * @return mainRouteId;
     */
    public String getMainRouteId() {
        return mainRouteId;
    }

    /**
     * 获取主路线原始点
     *
     * @return originPos;
     */
    public PosPoint getOriginPos() {
        return originPos;
    }

    /**
     * 获取路面匹配结果
     *
     * @return roadResult;
     */
    public RoadMatchResult getRoadResult() {
        return roadResult;
    }

    /**
     * 获取路线匹配结果
     *
     * @return routeResult;
     */
    public ArrayList<MatchResult> getRouteResult() {
        return routeResult;
    }

    /**
     * 获取多路线状态
     *
     * @return matchStatus;
     */
    public int getMatchStatus() {
        return matchStatus;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setMainRouteId(String mainRouteId) {
        this.mainRouteId = mainRouteId;
    }

    public void setOriginPos(PosPoint originPos) {
        this.originPos = originPos;
    }

    /**
     * Takes a MultiRouteMatchConstants code. Until this is called, the field holds 0, which there
     * means AllOnRoute rather than the -1 Null code.
     */
    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setRouteResult(ArrayList<MatchResult> routeResult) {
        this.routeResult = routeResult;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchLocationInfo that = (MatchLocationInfo) o;

        if (matchStatus != that.matchStatus) return false;
        if (mainRouteId != null ? !mainRouteId.equals(that.mainRouteId) : that.mainRouteId != null)
            return false;
        if (originPos != null ? !originPos.equals(that.originPos) : that.originPos != null)
            return false;
        if (roadResult != null ? !roadResult.equals(that.roadResult) : that.roadResult != null)
            return false;
        // ArrayList equality compares sizes and then each MatchResult in order using its equals.
        // The same entries in a different order make the two instances unequal.
        if (routeResult != null ? !routeResult.equals(that.routeResult) : that.routeResult != null)
            return false;
        return !(extraInfo != null ? !extraInfo.equals(that.extraInfo) : that.extraInfo != null);

    }

    @Override
    public int hashCode() {
        int result = mainRouteId != null ? mainRouteId.hashCode() : 0;
        result = 31 * result + (originPos != null ? originPos.hashCode() : 0);
        result = 31 * result + (roadResult != null ? roadResult.hashCode() : 0);
        // The list and the nested objects are mutable, so this hash changes when they do. An
        // instance used as a HashMap key and then modified can no longer be found under that key.
        result = 31 * result + (routeResult != null ? routeResult.hashCode() : 0);
        result = 31 * result + matchStatus;
        result = 31 * result + (extraInfo != null ? extraInfo.hashCode() : 0);
        return result;
    }
}
