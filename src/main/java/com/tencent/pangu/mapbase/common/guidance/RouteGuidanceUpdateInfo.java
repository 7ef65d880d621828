/*
 * Snapshot of guidance state for one route step: the route and segment, the upcoming intersection
 * and its road, remaining distances, light count and time, hint types, entry and exit positions,
 * and a nearby second turn with its own type, road, distance, position and action length. equals
 * and hashCode treat it as a value over every field, with the showHintType array compared by
 * content, once API 19 is present; on older devices both revert to Object identity.
 */
package com.tencent.pangu.mapbase.common.guidance;

import android.os.Build;

import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Arrays;
import java.util.Objects;

public class RouteGuidanceUpdateInfo {
    public String routeId;
    public int segmentIndex;
    public RoutePos intersectionPos;
    public MatchResult matchResult;
    public int nextIntersectionType;
    public String nextIntersectionRoadName;
    public int nextIntersectionRemainDistance;
    public int totalRemainDistance;
    /**
     * Compared and hashed by element contents, so two distinct arrays holding the same values make
     * the objects equal; a null array matches only another null.
     */
    public int[] showHintType;
    public String roadName;
    public String nextRoadNumber;
    public int remainLightCount;
    public int remainSeconds;
    public int segmentLength;
    public int hintType;
    public RoutePos enterPosA;
    public RoutePos leavePosB;
    public boolean hasCloseTurn;//是否有近路转弯，true：有，false，没有
    public int closeIntersectionType;//近路转弯类型
    public String closeIntersectionNextRoadName;//近路转弯下一条路名称
    public int closeIntersectionLength;//近路口距离
    public RoutePos closeIntersectionPos;//近路口坐标
    public int actionLength;//转向引导区间距离
    public int closeIntersectionActionLength;//近路转弯线段引导区间距离
    public int tunnelLength;

    public int connectionLength;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.equals(o);
        }
        RouteGuidanceUpdateInfo that = (RouteGuidanceUpdateInfo) o;
        // nextSpecIntersectionType is declared at the bottom of the class but is compared here
        // like the other ints, since a field's position in the class does not affect its use in
        // methods.
        return segmentIndex == that.segmentIndex
                && nextIntersectionType == that.nextIntersectionType
                && nextSpecIntersectionType == that.nextSpecIntersectionType
                && nextIntersectionRemainDistance == that.nextIntersectionRemainDistance
                && totalRemainDistance == that.totalRemainDistance
                && remainLightCount == that.remainLightCount
                && remainSeconds == that.remainSeconds
                && segmentLength == that.segmentLength
                && hintType == that.hintType
                && actionLength == that.actionLength
                && connectionLength == that.connectionLength
                && tunnelLength == that.tunnelLength
                && hasCloseTurn == that.hasCloseTurn
                && closeIntersectionType == that.closeIntersectionType
                && closeIntersectionLength == that.closeIntersectionLength
                && closeIntersectionActionLength == that.closeIntersectionActionLength
                && Objects.equals(routeId, that.routeId)
                && Objects.equals(intersectionPos, that.intersectionPos)
                && Objects.equals(matchResult, that.matchResult)
                && Objects.equals(roadName, that.roadName)
                && Objects.equals(nextIntersectionRoadName, that.nextIntersectionRoadName)
                && Objects.equals(nextRoadNumber, that.nextRoadNumber)
                && Arrays.equals(showHintType, that.showHintType)
                && Objects.equals(enterPosA, that.enterPosA)
                && Objects.equals(leavePosB, that.leavePosB)
                && Objects.equals(closeIntersectionNextRoadName, that.closeIntersectionNextRoadName)
                && Objects.equals(closeIntersectionPos, that.closeIntersectionPos);
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        // showHintType is left out of Objects.hash because an int[] passed there would be hashed
        // by identity; it is mixed in by content afterwards.
        int result = Objects.hash(
                routeId,
                segmentIndex,
                intersectionPos,
                matchResult,
                nextIntersectionType,
                nextSpecIntersectionType,
                roadName,
                nextIntersectionRoadName,
                nextRoadNumber,
                nextIntersectionRemainDistance,
                totalRemainDistance,
                remainLightCount,
                remainSeconds,
                segmentLength,
                hintType,
                enterPosA,
                leavePosB,
                actionLength,
                connectionLength,
                tunnelLength,
                hasCloseTurn,
                closeIntersectionType,
                closeIntersectionNextRoadName,
                closeIntersectionLength,
                closeIntersectionPos,
                closeIntersectionActionLength
                );
        // Folding in Arrays.hashCode keeps the hash consistent with the Arrays.equals check: the
        // array {1, 2} and a fresh {1, 2} both give 31*1+1 = 32, then 31*32+2 = 994.
        result = 31 * result + Arrays.hashCode(showHintType);
        return result;
    }

    /**
     * Declared after the methods yet counted in both equals and hashCode; any added field has to
     * go into both lists together to keep equal objects hashing alike.
     */
    public int nextSpecIntersectionType;
}
