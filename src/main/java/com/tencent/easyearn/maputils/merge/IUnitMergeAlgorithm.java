/*
 * Same joining contract, over line units that carry a display level.
 */
package com.tencent.easyearn.maputils.merge;

import java.util.List;

/**
 * 合并路线
 */
public interface IUnitMergeAlgorithm {
    List<LineUnit> merge(List<LineUnit> lineList);
}
