/*
 * Measures how long a collection page stays open and reports that time with a straight-line track
 * distance when the activity is destroyed. registerAnalytics attaches a lifecycle observer.
 * ON_RESUME fills the shared resumeTime field once, and ON_DESTROY reads it to compute the
 * duration. Nothing is reported once data holds collected pictures.
 */
package com.tencent.easyearn.scanstreetv2.delegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsData
import com.tencent.easyearn.streetbasev2.track.StreetTracker

/**
 *  @describe ：StreetPageAnalyticsDelegate 的实现类
 *
 */
class StreetPageAnalyticsDelegateImpl : StreetPageAnalyticsDelegate {

    companion object{
        const val TAG="AnalyticsDelegateImpl"
    }
    //开始的时间
     private var resumeTime:Long = 0
     private var durationTime:Long=0

    /**
     * Skips registration when pictures already exist. The observer repeats this check on every
     * event, so pictures collected later also cancel the report.
     */
    override fun registerAnalytics(activity: FragmentActivity,data: ContShotsData){
        if(data.mCollectPics.isNotEmpty())return
        activity.lifecycle.addObserver(object :LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                //如果采集完成 不用埋点了
                if(data.mCollectPics.isNotEmpty())return
                when(event){
                    Lifecycle.Event.ON_CREATE->{

                    }
                    // Zero marks the time as unset, so later resumes keep the first time and the
                    // duration includes any time spent paused.
                    Lifecycle.Event.ON_RESUME->{
                        //只记录第一次进入页面的时间
                        if(resumeTime==0L)
                            resumeTime = System.currentTimeMillis()
                    }
                    Lifecycle.Event.ON_PAUSE->{

                    }

                    Lifecycle.Event.ON_DESTROY->{
                        // Reports only when collectState is 3 or above, excluding 5. Other states
                        // end without a report.
                        if(data.mCollection.collectState>= 3
                            && data.mCollection.collectState!= 5){
                            //计算耗时
                            val duration = (System.currentTimeMillis() - resumeTime)
                            // The distance compares only the first and last track points and is
                            // truncated to Int. An empty track reports 1.
                            LogUtils.d(TAG,"the page duration is: $duration and name is: ${activity.javaClass.simpleName}")
                            //没有轨迹记录时 距离默认为 1
                            val distance=if(data.mRoadTrack.isEmpty())1 else
                                  DistanceUtils.getDistance(
                                      data.mRoadTrack.first().x,data.mRoadTrack.first().y,
                                      data.mRoadTrack.last().x,data.mRoadTrack.last().y
                                  ).toInt()

                            //埋点上报
                            StreetTracker.StreetPage.reportCollectConsume(
                                duration,distance
                            )
                        }


                    }
                    else->{

                    }
                }
            }

        })
    }
}
