/*
 * Holds one looper sample: its total duration and the per-thread slices with stack lines that
 * CustomReport serialises.
 */
package com.tencent.qapmsdk.looper.custom.looper

class CustomLooperMeta {

    var timeSlice: ArrayList<TimeSliceMeta>? = null
    var duration: Long = 0

    class TimeSliceMeta(
        val name: String,
        val id: Int,
        val cpuUsage: Float,
        val stacks: Array<String>?
    )
}
