package com.tencent.easyearn.event.details.model

data class EventTaskDetailListInfo(

    var taskId: String,

    var taskName: String,

    var taskType: Int,

    var state: Int,

    var commitTime: String,

    var price: Float,
) : DifferData {

    /**
     * A non-matching type gives null, which never equals a String taskId, so the result is false.
     */
    override fun areItemsTheSame(d: DifferData): Boolean = (d as? EventTaskDetailListInfo)?.taskId == taskId

    /**
     * Only taskName counts as content here, so other field changes are not seen by this check.
     */
    override fun areContentsTheSame(d: DifferData): Boolean = (d as? EventTaskDetailListInfo)?.taskName == taskName
}
