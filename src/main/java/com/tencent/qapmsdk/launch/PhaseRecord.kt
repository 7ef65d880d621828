/*
 * Records one launch phase: creation captures the start time and the creating thread, end() stamps
 * the exit time, and toJson emits the keys LaunchReportManager reads back from launch files.
 */
package com.tencent.qapmsdk.launch

import org.json.JSONObject

class PhaseRecord(val stage: String = "", val phaseName: String = "") {
    var entryTime = System.currentTimeMillis()
    /**
     * Stays zero until end() runs.
     */
    var exitTime = 0L
    private var threadId = Thread.currentThread().id
    private var threadName = Thread.currentThread().name
    var ended = false
        private set

    fun end() {
        ended = true
        exitTime = System.currentTimeMillis()
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("stage", stage)
        json.put("phaseName", phaseName)
        json.put("entryTime", entryTime)
        json.put("exitTime", exitTime)
        json.put("threadId", threadId)
        json.put("threadName", threadName)
        return json
    }
}
