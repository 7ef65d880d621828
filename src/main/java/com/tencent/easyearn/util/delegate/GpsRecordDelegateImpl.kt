/*
 * Records location samples once a second by reposting one Runnable on a Handler, reading each
 * sample from the shared location manager. startGpsRecord posts the runnable and stopGpsRecord
 * removes it. bindActivity's observer removes it on destroy and, when isPauseStop is true, halts
 * it on pause and restarts it on resume. Samples build up in one list that getRecordedGpsData
 * returns directly.
 */
package com.tencent.easyearn.util.delegate

import android.os.Handler

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager

import java.util.ArrayList

class GpsRecordDelegateImpl : GpsRecordDelegate {
    companion object {
        const val TAG = "CompassDetectDelegateImpl"
    }

    private val gpsList = ArrayList<GpsData>()
    /**
     * The no-argument Handler uses the constructing thread's Looper, so every sample is taken and
     * appended on that thread.
     */
    private val handler = Handler()

    // Samples the current location once a second until its callbacks are removed.
    private val gpsRecordRunnable: Runnable by lazy {
        Runnable {
            val data = GpsData()
            data.lat = EasyEarnLocationManager.getInstance().currentLocation.latitude.toString()
            data.lng = EasyEarnLocationManager.getInstance().currentLocation.longitude.toString()
            data.time = System.currentTimeMillis().toString()
            data.provider = EasyEarnLocationManager.getInstance().currentLocation.provider.toString()
            data.quality = EasyEarnLocationManager.getInstance().currentLocation.gpsQuality.toString()
            gpsList.add(data)
            // Rescheduling itself forms the loop, which runs until removeCallbacks clears the
            // pending post.
            handler.postDelayed(gpsRecordRunnable, 1000)
        }
    }

    override fun bindActivity(activity: FragmentActivity, isPauseStop: Boolean) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (isPauseStop) {
                        // Removing first leaves a single pending post, so resuming never starts a
                        // second loop alongside a running one.
                        handler.removeCallbacks(gpsRecordRunnable)
                        handler.post(gpsRecordRunnable)
                    }
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    if (isPauseStop) {
                        handler.removeCallbacks(gpsRecordRunnable)
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    handler.removeCallbacks(gpsRecordRunnable)
                }
            }
        })
    }

    override fun startGpsRecord() {
        handler.post(gpsRecordRunnable)
    }

    override fun stopGpsRecord() {
        handler.removeCallbacks(gpsRecordRunnable)
    }

    override fun getRecordedGpsData(): ArrayList<GpsData> {
        // Returns the live list itself, so later samples appear in it and a caller's changes alter
        // the record.
        return gpsList
    }
}
