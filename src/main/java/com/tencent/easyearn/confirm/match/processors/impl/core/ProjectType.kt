/*
 * Classifies where a projection lands relative to a link, as stored in ProjectInfo.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

enum class ProjectType {
    ON,     //投影在路段上
    BEFORE, //投影在路段的末端或者起始点之前
    AFTER   //投影在路段的末端或者起始点之后
}
