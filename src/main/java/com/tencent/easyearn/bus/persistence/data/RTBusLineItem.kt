package com.tencent.easyearn.bus.persistence.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 通勤车实时消息
 */
@DatabaseTable(tableName = "rt_bus_line_item")
class RTBusLineItem(

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_ID, generatedId = true)
        var id: Long = 0L,

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_LINE_ID)
        var lineId: String = "",

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_TASK_ID)
        var taskId: String? = null,

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_ORDER_ID)
        var orderId: Long = 0L,

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_STATION_ID)
        var stationId: String = "",
        /**
         * 上车站名
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_STATION_NAME)
        var stationName: String = "",

        /**
         * 班车名
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_LINE_NAME)
        var lineName: String = "",

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_START_STATION)
        var startStation: String = "",

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_TERMINAL_STATION)
        var terminalStation: String = "",

        /**
         * 班车评价状态
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_EVALUATE_STATE)
        var evaluateState: Int = 0,

        /**
         * 评价失败的理由
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_EVALUATE_FAIL_OPTION)
        var evaluateFailOption: Int = 0,

        /**
         * 评价失败的详细理由
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_EVALUATE_FAIL_REASON)
        var evaluateFailReason: String = "",

        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_COLLECT_BUS_COUNT)
        var collectBusCount: Int = 0,

        /**
         * 通勤车总数
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_BUS_TOTAL_COUNT)
        var busTotalCount: Int = 0,

        /**
         * 上车时间
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_GET_IN_TIME)
        var getInTime: Long = 0L,

        /**
         * 线路方向
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_LINE_DIR)
        var lineDir: String = "",

        /**
         * 预计剩余多少时间
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_LEFT_TIME)
        var leftTime: Int = 0,
        /**
         * 预计剩余多少个站，默认为-1
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_LEFT_STOP)
        var leftStop: Int = -1,

        /**
         * 腾讯服务器时间
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_REQ_TIME_TENCENT)
        var reqTimeByTencent: Long = 0,

        /**
         * 高德服务器时间
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_REQ_TIME_AMAP)
        var reqTimeByAmap: Long = 0,

        /**
         * 请求地址
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_REQ_URL)
        var reqUrl: String = "",

        @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
        var rtStationItem: RTStationItem? = null,
        /**
         * 请求详情
         */
        @DatabaseField(columnName = RTBusLineItemColumn.COLUMN_REQ_DETAIL)
        var reqBusDetail: String = "")
