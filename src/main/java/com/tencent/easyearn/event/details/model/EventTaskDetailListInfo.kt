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
     * All fields count as content here, so any field change is seen by this check.
     */
    override fun areContentsTheSame(d: DifferData): Boolean = (d as? EventTaskDetailListInfo) == this
}
