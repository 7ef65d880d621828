/*
 * Pairs the list of per-point results with a match status; both fields are final, and the
 * constructor stores the list reference as given.
 */
package com.tencent.easyearn.newlyroute.collect.process.msg;

import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus;

import java.util.List;

public class MatchMessage {
    public final List<PointResult> results;
    public final MatchStatus currentStatus;

    public MatchMessage(List<PointResult> results, MatchStatus currentStatus) {
        this.results = results;
        this.currentStatus = currentStatus;
    }

}
