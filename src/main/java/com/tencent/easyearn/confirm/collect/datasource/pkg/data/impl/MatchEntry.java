/*
 * Immutable pair that ties one match point to the LineImpl it is matched on; both fields are fixed
 * at construction.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;

/**
 * @brief: 点匹配的数据结构 <br/>
 */
public class MatchEntry {

    public final LineImpl line;

    /**
     * 匹配点.
     */
    public final IMatchPoint matchPoint;

    public MatchEntry(IMatchPoint matchPoint, LineImpl line) {
        this.matchPoint = matchPoint;
        this.line = line;
    }
}
