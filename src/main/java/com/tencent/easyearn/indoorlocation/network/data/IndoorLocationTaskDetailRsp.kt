/*
 * Models a response that carries a status code, a message and a nested payload. The payload pairs
 * one task's detail record with extra entrance and line info, all built as immutable Kotlin data
 * classes that compare by value.
 */
package com.tencent.easyearn.indoorlocation.network.data

/**
 * Every property is a non-null val, so each instance needs all three values and cannot change
 * afterward.
 */
data class IndoorLocationTaskDetailRsp(
    val code: Int,
    val msg: String,
    val data: IndoorPosDetail
) {
    data class IndoorPosDetail(val task_detail: TaskDetail, val ext_info: IndoorPosExt) {
        data class TaskDetail(
            val region_id: String,
            val region_name: String,
            val openid: String,
            val base_price: Double,
            val award_price: Double,
            val exclusive: Int,
            val address: String,
            val distance: Double,
            val center_x: Double,
            val center_y: Double,
            val main_type: Int,
            val subtype: Int,
            val deadline: String,
            val is_accept: Int,
            val order_id: Long,
            val state: Int,
            val p_id: Long,
            val accepted_time: String,
            val task_id: String,
            val build_id: String,
            val build_type: Int
        )

        /**
         * entrances and lineInfo may be empty lists, and nothing here ties them to isTransStation.
         */
        data class IndoorPosExt(
            val isTransStation: Boolean,
            val entrances: List<String>,
            val lineInfo: List<IndoorLineInfo>
        ) {
            data class IndoorLineInfo(val name: String, val startName: String, val endName: String)
        }
    }
}
