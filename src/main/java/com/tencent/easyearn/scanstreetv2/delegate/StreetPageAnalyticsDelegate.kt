package com.tencent.easyearn.scanstreetv2.delegate

import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsData

/**
 *  @describe ：manage all of 【task detail page】 analytics work by this delegate
 *              as long as you call the [registerAnalytics] method
 *              the will automatic save and report the information
 *
 */
interface StreetPageAnalyticsDelegate {

    /**
     *
     * 开启 上报视图 的埋点
     */
    fun registerAnalytics(activity: FragmentActivity,data: ContShotsData)

}
