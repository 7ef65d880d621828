/*
 * Pairs a matched point with the kind of change reported for it, a ResultType.
 */
package com.tencent.easyearn.confirm.collect.process.msg;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;

/**
 * 点的匹配结果
 */
public class PointResult {

    public final IMatchPoint point;
    public final ResultType type;

    /**
     * Sets the type to MODIFY, the only ResultType value.
     */
    public PointResult(IMatchPoint point) {
        this(ResultType.MODIFY, point);
    }

    public PointResult(ResultType type, IMatchPoint point) {
        this.type = type;
        this.point = point;
    }

    @Override
    public String toString() {
        // Prints only the point wrapped in braces and leaves out the type.
        return "{" + point + "}";
    }
}
