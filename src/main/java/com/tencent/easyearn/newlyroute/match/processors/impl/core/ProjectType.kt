/*
 * Where a projection falls relative to a link; ProjectInfo defaults to ON.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.core

enum class ProjectType {
    ON,
    BEFORE,
    AFTER
}
