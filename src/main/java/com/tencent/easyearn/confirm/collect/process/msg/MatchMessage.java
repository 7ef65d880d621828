/*
 * Carries one match result to MatchCallback listeners by pairing the list of point results with
 * the overall match status; the list reference is stored as given and is not copied.
 */
package com.tencent.easyearn.confirm.collect.process.msg;

import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatus;

import java.util.List;

/**
 * 匹配信息
 */
public class MatchMessage {

    public final List<PointResult> points;
    public final MatchStatus status;

    public MatchMessage(List<PointResult> points, MatchStatus status) {
        this.points = points;
        this.status = status;
    }

}
