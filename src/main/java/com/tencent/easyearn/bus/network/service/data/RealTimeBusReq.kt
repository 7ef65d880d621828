package com.tencent.easyearn.bus.network.service.data

/**
 * Fields marked as possibly empty are still non-null Strings, so callers pass "" and not null.
 */
class RealTimeBusReq(
        common: CommonInfo, //公共请求参数
        bus_location: Point,//上报的公交车经纬度
        val cityCode: Int,//高德地图城市编码
        val keyword: String, //线路名称
        val line_start: String, //线路起点站名称 - 可能为空
        val line_end: String, //线路终点站名称 - 可能为空
        val station_id: String, //当前站点id - 可能为空
        val line_id: String, //线路id - 可能为空
        val station_name: String,//当前站点名称 - 可能为空
        val etype: String //引擎类型 - 可能为空
) : BaseRequest(common, bus_location)
