/*
 * Maps one row of the line_check_in_item table to a Kotlin data class through ORMLite annotations,
 * and takes each column name from the constants in LineCheckInItemColumn. The database generates
 * checkInId on insert, so a new item can keep the default 0 until it is saved.
 */
package com.tencent.easyearn.bus.persistence.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Every constructor parameter has a default, so Kotlin emits the no-argument constructor that
 * ORMLite uses to build objects from rows it reads.
 */
@DatabaseTable(tableName = "line_check_in_item")
data class LineCheckInItem(

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_CHECK_IN_ID, generatedId = true)
        var checkInId: Long = 0,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_LINE_ID)
        var lineId: String? = null,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_ORDER_ID)
        var orderId: Long = 0,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_LINE_NAME)
        var lineName: String? = null,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_CHECK_IN_TIME)
        var checkInTime: Long = 0,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_START_STATION)
        var startStation: String? = null,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_TERMINAL_STATION)
        var terminalStation: String? = null,

        @DatabaseField(columnName = LineCheckInItemColumn.COLUMN_STATION_ID)
        var stationId: String? = null)
