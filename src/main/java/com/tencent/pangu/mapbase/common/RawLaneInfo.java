/*
 * Holds one lane record tied to a route position, with its distance to the route end, flag, arrow
 * and property strings and a list of extra lane data, and gives it value equality and hashing over
 * all six fields.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;

public class RawLaneInfo {
    public RoutePos pos;
    public int distanceToRouteEnd;
    public String flag;
    public String arrow;
    public ArrayList<AdditionalLaneInfo> additionalLaneInfo;
    public String property;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RawLaneInfo that = (RawLaneInfo) o;
        if (distanceToRouteEnd != that.distanceToRouteEnd) {
            return false;
        }
        // Each reference field uses the same null-tolerant test: two nulls count as equal, and a
        // null against a non-null counts as unequal.
        if (pos != null ? !pos.equals(that.pos) : that.pos != null) {
            return false;
        }
        if (flag != null ? !flag.equals(that.flag) : that.flag != null) {
            return false;
        }
        if (arrow != null ? !arrow.equals(that.arrow) : that.arrow != null) {
            return false;
        }
        if (additionalLaneInfo != null
                ? !additionalLaneInfo.equals(that.additionalLaneInfo)
                : that.additionalLaneInfo != null) {
            return false;
        }
        return property != null ? property.equals(that.property) : that.property == null;
    }

    @Override
    public int hashCode() {
        // Chains the same six fields that equals checks with multiplier 31, so equal records hash
        // alike; with only distanceToRouteEnd = 5 set, the result runs 0, 5, 155, 4805, 148955,
        // 4617605, and large values wrap silently in int arithmetic.
        int result = pos != null ? pos.hashCode() : 0;
        result = 31 * result + distanceToRouteEnd;
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        result = 31 * result + (arrow != null ? arrow.hashCode() : 0);
        result = 31 * result + (property != null ? property.hashCode() : 0);
        result = 31 * result + (additionalLaneInfo != null ? additionalLaneInfo.hashCode() : 0);
        return result;
    }
}
