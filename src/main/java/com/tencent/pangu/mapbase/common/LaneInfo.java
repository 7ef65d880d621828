/*
 * A public-field record of one lane's data: a RoutePos, an int distance to the route end and three
 * strings. Equality and hashing cover all five fields.
 */
package com.tencent.pangu.mapbase.common;

/**
 * 车道信息（当前车道，箭头方向，虚实线等）
 */
public class LaneInfo {
    public RoutePos pos;
    public int distanceToRouteEnd;
    public String flag;
    public String arrow;       /// <车道指向>暂未定义
    public String property;    // <车道虚实线>

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LaneInfo laneInfo = (LaneInfo) o;

        if (distanceToRouteEnd != laneInfo.distanceToRouteEnd) return false;
        // A null-safe comparison: two null fields count as equal, while a null and a non-null
        // count as different.
        if (pos != null ? !pos.equals(laneInfo.pos) : laneInfo.pos != null) return false;
        if (flag != null ? !flag.equals(laneInfo.flag) : laneInfo.flag != null) return false;
        if (arrow != null ? !arrow.equals(laneInfo.arrow) : laneInfo.arrow != null) return false;
        // The negated ternary is true when both properties are null or equal, and false otherwise.
        return !(property != null ? !property.equals(laneInfo.property) : laneInfo.property != null);

    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, so hashCode never throws on a partly filled instance.
        int result = pos != null ? pos.hashCode() : 0;
        result = 31 * result + distanceToRouteEnd;
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        result = 31 * result + (arrow != null ? arrow.hashCode() : 0);
        result = 31 * result + (property != null ? property.hashCode() : 0);
        return result;
    }
}
