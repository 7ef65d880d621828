/*
 * Records named launch phases in a thread-safe map keyed by phase name, each held as a PhaseRecord
 * whose times are set by phaseStart and phaseEnd. Starting one of the launch types also remembers
 * its entry time in launchDuration, which launchEnd uses as the entry time of the
 * LAUNCH_END_BY_USER phase. drainFinished hands over and removes ended phases, and reset clears
 * the map and launchDuration.
 */
package com.tencent.qapmsdk.launch

import android.text.TextUtils
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object LaunchPhase {
    private val phases = ConcurrentHashMap<String,PhaseRecord>()
    private val launchTypes = arrayOf("FIRST_TIME_LAUNCH", "COLD_LAUNCH", "WARM_LAUNCH", "PREPARE_LAUNCH", "PREHEAT_LAUNCH")
    private val launchStages = arrayOf("LAUNCH_APPLICATION_INIT", "LAUNCH_MAIN_ACTIVITY_INIT", "LAUNCH_ACTIVITY_LOAD", "LAUNCH_ACTIVITY_LAYOUT", "LAUNCH_END_BY_USER")
    private var launchDuration = 0L

    fun getLaunchTypes(): Array<String> {
        return launchTypes
    }

    fun getLaunchStages(): Array<String> {
        return launchStages
    }

    @JvmOverloads
    fun phaseStart(phaseName: String, time: Long = 0) {
        if (TextUtils.isEmpty(phaseName)) {
            return
        }

        // A phase already present is left untouched, so repeated starts keep the first record and
        // its entry time.
        val phaseRecord = getPhase(phaseName)
        if (phaseRecord != null) {
            return
        }
        PhaseRecord("QAPM_APPLAUNCH",phaseName).apply {
            // A time of 0 keeps whatever entry time the new PhaseRecord already has.
            if (time != 0L) {
                entryTime = time
            }

            // Example: phaseStart("COLD_LAUNCH", 1000) stores 1000 in launchDuration and moves an
            // existing LAUNCH_END_BY_USER entry time to 1000.
            if (launchTypes.contains(phaseName)) {
                launchDuration = entryTime
                getPhase("LAUNCH_END_BY_USER")?.entryTime = launchDuration
            }

            phases[phaseName] = this
        }

    }

    @JvmOverloads
    fun phaseEnd(phaseName: String, time: Long = 0) {
        if (TextUtils.isEmpty(phaseName)) {
            return
        }
        val phaseRecord = getPhase(phaseName)
        phaseRecord?.run {
            end()
            // The exit time is set after end(), so a non-zero time is applied last.
            if (time != 0L) {
                exitTime = time
            }
        }
    }

    fun getPhase(phaseName: String): PhaseRecord? {
        return if (TextUtils.isEmpty(phaseName)) {
            null
        } else phases[phaseName]
    }

    fun drainFinished(): ArrayList<PhaseRecord> {
        val finishedPhases = ArrayList<PhaseRecord>()
        // ConcurrentHashMap iteration tolerates removal, so ended records are moved out in a
        // single pass without an exception.
        for ((key, value) in phases.entries) {
            if (value.ended) {
                finishedPhases.add(value)
                phases.remove(key)
            }
        }
        return finishedPhases
    }

    fun launchEnd() {
        // Only one end-by-user phase is ever created, and it is ended immediately. For example,
        // after COLD_LAUNCH started at 1000, its entry time is 1000.
        if (getPhase("LAUNCH_END_BY_USER") != null) {
            return
        }
        val phaseRecord = PhaseRecord("QAPM_APPLAUNCH","LAUNCH_END_BY_USER")
        if (launchDuration != 0L) {
            phaseRecord.entryTime = launchDuration
        }
        phaseRecord.end()
        phases["LAUNCH_END_BY_USER"] = phaseRecord
    }

    fun reset() {
        launchDuration = 0L
        phases.clear()
    }

}
