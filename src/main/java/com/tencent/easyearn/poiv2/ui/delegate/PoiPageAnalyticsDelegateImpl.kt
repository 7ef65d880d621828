/*
 * Times a page for one POI record and reports the result when the page is destroyed. An observer
 * adds up foreground time between each resume and pause, and notes the first resume. When the
 * activity is destroyed with the record complete, both totals go to the tracker under the
 * activity's class name and posType.
 */
package com.tencent.easyearn.poiv2.ui.delegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO

class PoiPageAnalyticsDelegateImpl: PoiPageAnalyticsDelegate {

    /**
     * Set on the first resume only; zero means the page has not resumed yet.
     */
    private var startTime: Long = 0
    private var resumeTime: Long = 0
    private var durationTime: Long = 0

    override fun registerAnalytics(activity: FragmentActivity, poiDTO: PoiCollectInfoDTO) {
        // Tracking runs only when posType is -1 and picList is empty; any other record gets no
        // observer.
        if (poiDTO.posType != -1 || poiDTO.picList.isNotEmpty()) return

        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                }
                Lifecycle.Event.ON_RESUME -> {
                    resumeTime = System.currentTimeMillis()
                    if (startTime == 0L) {
                        startTime = System.currentTimeMillis()
                    }
                }
                // Adds each foreground span, e.g. a resume at 1000 and a pause at 4000 add 3000
                // ms.
                Lifecycle.Event.ON_PAUSE -> durationTime += System.currentTimeMillis() - resumeTime
                Lifecycle.Event.ON_DESTROY -> {
                    if (poiDTO.isCollectComplete) {
                        LogUtils.d(TAG, "the page duration is: $durationTime and name is: ${activity.javaClass.simpleName}")
                        // 计算page的时长
                        val pageName = activity.javaClass.simpleName
                        PoiTracker.PoiPage.reportPageConsume(pageName, durationTime, poiDTO.posType)
                        // 计算从进入page到页面销毁的时长
                        val consume = System.currentTimeMillis() - startTime
                        PoiTracker.PoiPage.reportCollectConsume(pageName, consume, poiDTO.posType)
                    }
                }
                else -> {}
            }
        })
    }

    companion object {
        const val TAG = "AnalyticsDelegateImpl"
    }
}
