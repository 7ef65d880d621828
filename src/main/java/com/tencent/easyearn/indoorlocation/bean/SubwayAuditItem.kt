/*
 * Builds one station's audit view from an uploaded subway trace and the server's check result for
 * that station. The first five values are copied from the check result and the trace name, and
 * each section field is filled by that section type's own build. When station_error_type is 1,
 * only the error section is built and the other five sections are null. Otherwise every section is
 * built, and the entrance/exit and platform sections are collected one per entry in the check
 * result. buildTest assembles a fixed item from the section types' buildTest methods.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

/**
 * The section fields are null when they are skipped for error type 1 or when their builder returns
 * null. transfer_audit_data, for example, is null when either side lacks a transfer channel.
 */
data class SubwayAuditItem(
    val audit_check_result: Int,
    val audit_reason: String,
    val audit_desc: String,
    val audit_station_error_type: Int,
    val name: String,

    val error_audit_data: StationErrorAuditData?,
    val base_audit_data: StationBasicAuditData?,
    val entrance_exit_audit_data: List<StationEntranceExitAuditData>?,
    val platform_audit_data: List<StationPlatformAuditData>?,
    val hall_audit_data: StationHallAuditData?,
    val transfer_audit_data: StationTransferAuditData?
) {
    companion object {
        fun build(
            subwayTrace: SubwayTrace,
            checkResult: SubwayCheckResult.CheckResult
        ): SubwayAuditItem {
            // Station error type 1: only the error audit data applies
            if (checkResult.station_error_type == 1) {
                // The remaining five sections are passed as null, so readers of this item must
                // handle them being absent.
                var subwayAuditItem = SubwayAuditItem(
                    checkResult.check_result,
                    checkResult.reason,
                    checkResult.desc,
                    checkResult.station_error_type,
                    subwayTrace.data.name,
                    StationErrorAuditData.build(subwayTrace, checkResult),

                    null,
                    null,
                    null,
                    null,
                    null
                )
                return subwayAuditItem
            } else {
                // If checkResult.entrance_exit is null, the loop is skipped and an empty list is
                // stored, so in this branch the two list fields are never null.
                val entrance_exit_audit_data = mutableListOf<StationEntranceExitAuditData>()
                checkResult.entrance_exit?.forEach { entranceExit ->
                    // A name missing on either side builds nothing and is left out.
                    StationEntranceExitAuditData.build(
                        entranceExit.entrance_name,
                        subwayTrace,
                        checkResult
                    )?.let { entrance_exit_audit_data.add(it) }
                }

                // Platforms are matched by platform_name and kept in the check result's order.
                val station_platform_audit_data = mutableListOf<StationPlatformAuditData>()
                checkResult.station_platform?.forEach { platform ->
                    // A name missing on either side builds nothing and is left out.
                    StationPlatformAuditData.build(
                        platform.platform_name,
                        subwayTrace,
                        checkResult
                    )?.let { station_platform_audit_data.add(it) }
                }

                // The error section is built here too, so it is attempted for every error type.
                // For example, type 0 attempts all six sections, while type 1 attempts only the
                // error section.
                val subwayAuditItem = SubwayAuditItem(
                    checkResult.check_result,
                    checkResult.reason,
                    checkResult.desc,
                    checkResult.station_error_type,
                    subwayTrace.data.name,
                    StationErrorAuditData.build(subwayTrace, checkResult),

                    StationBasicAuditData.build(subwayTrace, checkResult),
                    entrance_exit_audit_data,
                    station_platform_audit_data,
                    StationHallAuditData.build(subwayTrace, checkResult),
                    StationTransferAuditData.build(subwayTrace, checkResult)
                )
                return subwayAuditItem
            }
        }

        /**
         * Fixed item with error type 0 and two platform sections; entrance/exit and transfer data
         * are left null.
         */
        fun buildTest(): SubwayAuditItem {
            return SubwayAuditItem(
                2,
                "test",
                "desc",
                0,
                "首钢",
                StationErrorAuditData.buildTest(),

                StationBasicAuditData.buildTest(),
                null,
                listOf(
                    StationPlatformAuditData.buildTest("13号线"),
                    StationPlatformAuditData.buildTest("2号线")
                ),
                StationHallAuditData.buildTest(),
                null
            )
        }
    }
}
