/*
 * Read-only view of one route-matching result; implementers expose the route id, original point,
 * road, route and lane matches, match status, extra info and last location only through getters.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;

import java.util.List;

/**
 * 匹配后的点
 */
public interface MatchLocation {

    String getMainRouteId();

    PosPoint getOriginPos();

    /**
     * 路网匹配结果
     */
    RoadMatchResult getRoadMatchResult();

    /**
     * 路线匹配
     */
    List<MatchResult> getRouteResult();

    /**
     * 匹配状态
     */
    int getMatchStatus();

    ExtraInfo getExtraInfo();

    /**
     * 车道匹配结果
     */
    LaneMatchResult getLaneMatchResult();

    TencentGeoLocation getLastTencentGeoLocation();

}
