package com.tencent.easyearn.confirm.match.settings

/**
 * Debug switches of the matching module.
 */
object MatchSettings {
    // 是否输出匹配日志（每个任务包单独的日志）
    var isLogEnabled = false
}
