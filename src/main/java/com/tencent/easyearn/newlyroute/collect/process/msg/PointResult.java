/*
 * Wraps one match point with the kind of result it represents; the one-argument constructor
 * defaults the kind to MODIFY, the only ResultType constant.
 */
package com.tencent.easyearn.newlyroute.collect.process.msg;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;

public class PointResult {
    public final ResultType resultType;
    public final IMatchPoint matchPoint;

    public PointResult(IMatchPoint iMatchPoint){
        this(ResultType.MODIFY,iMatchPoint);
    }

    public PointResult(ResultType resultType, IMatchPoint iMatchPoint) {
        this.resultType = resultType;
        this.matchPoint = iMatchPoint;
    }

    @Override
    public String toString() {
        // Only the match point appears in the text; the result type is left out.
        return "{"+matchPoint+"}";
    }
}
