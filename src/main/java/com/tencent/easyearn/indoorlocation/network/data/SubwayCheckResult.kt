/*
 * Data classes that hold a subway station check response: a msg/code envelope wrapping one
 * CheckResult. The CheckResult carries an overall result, reason and description, then optional
 * sections for base info, entrances and exits, platforms, station hall and transfer channel. Each
 * section has its own status and reason.
 */
package com.tencent.easyearn.indoorlocation.network.data

data class SubwayCheckResult(
    val msg: String,
    val code: Int,
    val data: CheckResult
) {
    /**
     * Every section field below is nullable, so a response may leave any section out and readers
     * must null-check each one before use.
     */
    data class CheckResult(
        val check_result: Int,
        val reason: String,
        val desc: String,
        val station_error_type: Int,
        val base_info: BaseInfo?,
        val entrance_exit: List<EntranceExitInfo>?,
        val station_platform: List<StationPlatform>?,
        val station_hall: StationHall?,
        val transfer_channel: TransferChannel?
    ) {
        data class BaseInfo(
            val status: Int,
            val reason: String
        )
        data class StationHall(
            val status: Int,
            val reason: String,
            val type: Int
        )
        /**
         * One entry per named entrance or exit, so a station can report a separate status for each
         * of them.
         */
        data class EntranceExitInfo(
            val status: Int,
            val entrance_name: String,
            val reason: String,
            val type: Int
        )
        data class TransferChannel(
            val status: Int,
            val reason: String,
            val type: Int
        )
        /**
         * One entry per named platform.
         */
        data class StationPlatform(
            val status: Int,
            val platform_name: String,
            val reason: String,
            val type: Int
        )
    }
}
