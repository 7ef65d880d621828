package com.tencent.easyearn.newlyroute.match.settings

// 模块运行调试选项

object MatchSettings {
    // 是否在测试环境中
    var isInMock = false
}
