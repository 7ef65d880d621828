/*
 * Defines the activity type codes, share source strings and intent extra keys used by the event
 * screens, and routes an activity entry to its screen. startEventDetailActivity dispatches on the
 * type, and only the October, experience and recruit types open anything. Any other type,
 * including score-rank and reach-target, only toasts an invalid-type message. A null context does
 * nothing for the three handled types.
 */
package com.tencent.easyearn.event

import android.content.Context
import android.content.Intent
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.event.home.EventCenterActivity

object EventObject {

    /**
     * 排行榜获得积分
     */
    const val SCORE_RANK_EVENT = 1

    /**
     * 达标得奖励
     */
    const val REACH_TARGET_EVENT = 2

    /**
     * 10月平台日
     */
    const val OCTOBER_EVENT = 3

    /**
     * 体验得积分
     */
    const val EXPERIENCE_EVENT = 4

    /**
     * 招募令活动
     */
    const val RECRUIT_EVENT = 5

    /**
     * 点击分享到QQ <br></br>
     * 点击分享到微信 <br></br>
     * 点击分享到微信朋友圈 <br></br>
     * H5获取from
     */
    const val FROM_QQ = "b1d0sD6P4"

    const val FROM_WE_CHAT = "s3zzgvuEM"

    const val FROM_WE_CIRCLE = "OrkWDHdho"

    const val EVENT_ID = "activityId"

    const val EVENT_URL = "eventUrl"

    /**
     * 活动入口
     */
    @JvmStatic
    fun startEventDetailActivity(activityType: Int, activityId: Long, context: Context?, jumpUrl: String?) {
        when {
            // Opens EventWebDetailActivity with the URL under EVENT_URL and the ID under EVENT_ID.
            // SINGLE_TOP reuses that activity if it is already on top instead of stacking a copy.
            activityType == OCTOBER_EVENT -> context?.let {
                val intent = Intent()
                intent.setClass(it, EventWebDetailActivity::class.java)
                intent.putExtra(EVENT_URL, jumpUrl)
                intent.putExtra(EVENT_ID, activityId)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                it.startActivity(intent)
            }
            activityType == EXPERIENCE_EVENT -> {
                context?.also {
                    val intent = Intent()
                    // The target class is looked up by name at runtime, so a renamed or missing
                    // class fails here rather than at build time.
                    val clazz = Class.forName("com.tencent.easyearn.personalcenter.ui.IntelligenceWebActivity")
                    intent.setClass(it, clazz)
                    intent.putExtra(EVENT_URL, jumpUrl)
                    it.startActivity(intent)
                }
            }
            activityType == RECRUIT_EVENT -> context?.let {
                EventCenterActivity.launchEventCenterPage(it)
            }
            else -> ToastUtil.toastStr("无效活动类型")
        }

    }
}
