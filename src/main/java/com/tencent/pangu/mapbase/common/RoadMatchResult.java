/*
 * Stores the outcome of matching a position to a road: the matched point, a link id, a matched
 * index and two road class codes, reached through getters and setters. Equality and hashing cover
 * all five fields once API 19 is present, and fall back to Object identity below it.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RoadMatchResult {
    /**
     * These fields are package-private, so code in the same package can read or write them without
     * going through the accessors.
     */
    PosPoint matchPos;
    long linkId;
    int matchedIndex;
    int funcClass;
    int roadKind;

    public PosPoint getMatchPos() {
        return matchPos;
    }

    public void setMatchPos(PosPoint matchPos) {
        this.matchPos = matchPos;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public int getMatchedIndex() {
        return matchedIndex;
    }

    public void setMatchedIndex(int matchedIndex) {
        this.matchedIndex = matchedIndex;
    }

    public int getFuncClass() {
        return funcClass;
    }

    public void setFuncClass(int funcClass) {
        this.funcClass = funcClass;
    }

    public int getRoadKind() {
        return roadKind;
    }

    public void setRoadKind(int roadKind) {
        this.roadKind = roadKind;
    }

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
        RoadMatchResult that = (RoadMatchResult) o;
        // Primitive fields are compared first, and the possibly null matchPos comes last through
        // Objects.equals, which treats two nulls as equal.
        return linkId == that.linkId
                && matchedIndex == that.matchedIndex
                && funcClass == that.funcClass
                && roadKind == that.roadKind
                && Objects.equals(matchPos, that.matchPos);
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        return Objects.hash(matchPos, linkId, matchedIndex, funcClass, roadKind);
    }
}
