/*
 * Contract for GPS sampling: tie it to an activity's lifecycle, start and stop recording, then
 * read the samples back.
 */
package com.tencent.easyearn.util.delegate

import androidx.fragment.app.FragmentActivity

import java.util.ArrayList

interface GpsRecordDelegate {
    fun bindActivity(activity: FragmentActivity, isPauseStop: Boolean)
    fun startGpsRecord()
    fun stopGpsRecord()
    fun getRecordedGpsData(): ArrayList<GpsData>
}
