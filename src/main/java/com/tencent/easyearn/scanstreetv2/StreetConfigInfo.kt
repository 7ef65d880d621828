package com.tencent.easyearn.scanstreetv2

//获取限制条件的configure配置拉取
data class StreetConfigInfo(
        var getStreetConfig: String = "get_street_config",
        var dis_start_end: Int = StreetLimitConfig.DEFAULT_DIS_START_END,
        var dis_to_line: Int = StreetLimitConfig.DEFAULT_DIS_LINE,
        var point_to_point: Int = StreetLimitConfig.DEFAULT_POINT_TO_POINT
)
