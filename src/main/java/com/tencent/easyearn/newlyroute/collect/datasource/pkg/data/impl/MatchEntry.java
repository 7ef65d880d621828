/*
 * Immutable pair that records which line a match point was matched onto.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;

public class MatchEntry {
    public final IMatchPoint matchPoint;
    public final LineImpl lineImpl;

    public MatchEntry(IMatchPoint matchPoint, LineImpl lineImpl) {
        this.matchPoint = matchPoint;
        this.lineImpl = lineImpl;
    }
}
