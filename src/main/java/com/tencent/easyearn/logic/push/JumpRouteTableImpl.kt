/*
 * Routes a push notification to a screen. route turns the numeric page type into a DesPageType and
 * hands the JSON extra string to one private helper per destination. The message, event-detail and
 * October-event helpers parse that string with Gson and navigate only when the required id is
 * present; otherwise they send a FeedBack report. The remaining helpers start a fixed activity.
 * Each helper logs the calling activity's class name and returns whether it started navigation,
 * and route passes that flag back to its caller.
 */
package com.tencent.easyearn.logic.push

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.easyearn.common.logic.push.JumpRouteTable
import com.tencent.easyearn.common.ui.level.UserLevelActivity
import com.tencent.easyearn.event.EventObject
import com.tencent.easyearn.event.home.EventCenterActivity
import com.tencent.easyearn.log.getLogger
import com.tencent.easyearn.logic.push.model.DesPageType
import com.tencent.easyearn.logic.push.model.EventPageParams
import com.tencent.easyearn.logic.push.model.MsgPageParams
import com.tencent.easyearn.msg.MsgCenterService
import com.tencent.easyearn.score.scorehome.ScoreHomeActivity
import com.tencent.easyearn.ui.MainEntry
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

class JumpRouteTableImpl : JumpRouteTable {

    /**
     * Both fields are lazy, so the logger and the Gson instance are created on first use and then
     * reused for later routes.
     */
    private val logger by lazy { this.getLogger() }

    private val gson by lazy { Gson() }

    @SuppressLint("LogNotTimber", "UnsafeOptInUsageError")
    override fun route(context: Activity, pageTypeValue: Int, extraParams: String): Boolean {
        // Page type values that valueOf does not recognise give null, so route returns false
        // without navigating.
        val pageType = DesPageType.valueOf(pageTypeValue) ?: return false
        // This when is the return value and switches over an enum, so it must name every
        // DesPageType constant; adding a constant to the enum requires a branch here.
        return when (pageType) {
            DesPageType.PAGE_MSG_TXT,
            DesPageType.PAGE_MSG_IMG,
            DesPageType.PAGE_MSG_URL -> {
                routeToMsgDetailPage(context, pageType, extraParams)
            }
            // The home page type is recognised but is not routed, so the result is false.
            DesPageType.PAGE_APP_HOME -> {
                false
            }
            DesPageType.PAGE_EVENT_DETAIL -> {
                routeToEventDetailPage(context, extraParams)
            }
            DesPageType.PAGE_OCTOBER_EVENT -> {
                routeToOctoberEvent(context, extraParams)
            }
            DesPageType.PAGE_JUMP_DEMO -> {
                routeToJumpDemoPage(context, extraParams)
            }
            DesPageType.PAGE_APP_HOME_BOUNTY -> {
                routeToBounty(context, extraParams)
            }
            DesPageType.PAGE_APP_MY_TASK -> {
                routeToMyTask(context, extraParams)
            }
            DesPageType.PAGE_APP_BONUS -> {
                routeToBonusPage(context, extraParams)
            }
            DesPageType.PAGE_APP_LEVEL -> {
                routeToLevelPage(context, extraParams)
            }
            DesPageType.PAGE_APP_RECRUIT-> {
                routeToRecruitPage(context, extraParams)
            }
        }
    }

    /**
     * Because T is reified, T::class.java can be taken here, so each call site picks the target
     * class, e.g. parseAsJson<MsgPageParams>(s). Malformed JSON is logged together with the raw
     * string and yields null instead of throwing. Only JsonSyntaxException is caught.
     */
    private inline fun <reified T> parseAsJson(extraParams: String): T? {
        return try {
            gson.fromJson(extraParams, T::class.java)
        } catch (e : JsonSyntaxException) {
            e.printStackTrace()
            logger.error("parse push extra params as json string error. ($e)($extraParams)")
            null
        }
    }

    @SuppressLint("LogNotTimber", "UnsafeOptInUsageError")
    private fun routeToJumpDemoPage(context: Activity, extraParams: String): Boolean {
        var flag = false
        val params = parseAsJson<MsgPageParams>(extraParams)
        // This is true only when the JSON parsed and messageId is non-null and non-empty. That is
        // why the !! operators on the next line cannot throw.
        if (params?.messageId.isNullOrEmpty().not()) {
            PushJumpDemoActivity.launch(context, params!!.messageId!!)
            flag = true
        }
        logger.debug("jump to PushJumpDemoActivity" +
                " from ${context.intent.component?.className}: $flag")
        return flag
    }

    @SuppressLint("LogNotTimber", "UnsafeOptInUsageError")
    private fun routeToMsgDetailPage(context: Activity, pageType: DesPageType, extraParams: String): Boolean {
        var flag = false
        val params = parseAsJson<MsgPageParams>(extraParams)
        // This uses the same guard as the demo page. A missing or empty messageId sends a FeedBack
        // report instead of opening the detail page.
        if (params?.messageId.isNullOrEmpty().not()) {
            MsgCenterService.instance.startDetailPage(params!!.messageId!!)
            flag = true
        } else {
            FeedBack.report("fail to jump to MsgDetailPage(type = $pageType; params = $extraParams)",
                MsgType.NETWORK, Module.HOST, "PUSH")
        }
        logger.debug("jump to MsgDetailPage" +
                " from ${context.intent.component?.className}: $flag")
        return flag
    }

    @SuppressLint("LogNotTimber", "UnsafeOptInUsageError")
    private fun routeToEventDetailPage(context: Activity, extraParams: String): Boolean {
        var flag = false
        val params = parseAsJson<MsgPageParams>(extraParams)
        if (params?.messageId.isNullOrEmpty().not()) {
            // The messageId string is converted to a Long here, so this page type expects a
            // numeric id; for example, "123" becomes 123L.
            MsgCenterService.instance.startEventDetailPage(params!!.messageId!!.toLong(), "")
            flag = true
        } else {
            FeedBack.report("failed to jump to EventDetailPage(activityId = $extraParams)",
                MsgType.NETWORK, Module.HOST, "PUSH")
        }
        logger.debug("jump to EventDetailPage" +
                " from ${context.intent.component?.className}: $flag")
        return flag
    }

    @SuppressLint("LogNotTimber", "UnsafeOptInUsageError")
    private fun routeToOctoberEvent(context: Activity, extraParams: String): Boolean {
        var flag = false
        val params = if (extraParams == "") {
            // no params given: fall back to a fixed placeholder payload
            parseAsJson<EventPageParams>("{activityId:\"xxx\",url:\"xxx\"}")
        } else {
            parseAsJson<EventPageParams>(extraParams)
        }
        // activityId must be numeric to be converted with toLong(); a non-numeric one, as with the
        // placeholder payload, is reported as a failure.
        if (params?.activityId?.toLongOrNull() != null) {
            // The check above guarantees that this second toLong call succeeds: "42" passes and
            // opens with 42L. The type and url fields are passed through as Gson parsed them.
            EventObject.startEventDetailActivity(
                params!!.type,
                params.activityId!!.toLong(),
                context as Context,
                params.url
            )
            flag = true
        } else {
            FeedBack.report("failed to jump to OctoberEventPage(params = $extraParams)",
                MsgType.NETWORK, Module.HOST, "PUSH")
        }
        logger.debug("jump to OctoberEventPage" +
                " from ${context.intent.component?.className}: $flag")
        return flag
    }

    @SuppressLint("LogNotTimber")
    private fun routeToBounty(context: Activity, extraParams: String): Boolean {
        var flag = false
        logger.debug("jump to MainEntry bounty" +
                " from ${context.intent.component?.className}")
        // Opens MainEntry with the extra "to" set to "bounty". The result is true once
        // startActivity returns.
        val intent = Intent()
        intent.setClass(context, MainEntry::class.java)
        intent.putExtra("to", "bounty")
        context.startActivity(intent)
        flag = true
        return flag
    }

    @SuppressLint("LogNotTimber")
    private fun routeToMyTask(context: Activity, extraParams: String): Boolean {
        var flag = false
        logger.debug("jump to MainEntry mytask" +
                " from ${context.intent.component?.className}")
        // Works the same as routeToBounty, except that the "to" extra is "mytask".
        val intent = Intent()
        intent.setClass(context, MainEntry::class.java)
        intent.putExtra("to", "mytask")
        context.startActivity(intent)
        flag = true
        return flag
    }

    @SuppressLint("LogNotTimber")
    private fun routeToBonusPage(context: Activity, extraParams: String): Boolean {
        var flag = false
        logger.debug("jump to bonus page" +
                " from ${context.intent.component?.className}")
        // Starts ScoreHomeActivity with no extras and returns true.
        context.startActivity(Intent(context, ScoreHomeActivity::class.java))
        flag = true
        return flag
    }

    @SuppressLint("LogNotTimber")
    private fun routeToLevelPage(context: Activity, extraParams: String): Boolean {
        var flag = false
        logger.debug("jump to bonus page" +
                " from ${context.intent.component?.className}")
        val levelIntent = Intent(context, UserLevelActivity::class.java)
        // UserLevelActivity receives "personal" under its own INTENT_KEY_SOURCE key.
        levelIntent.putExtra(UserLevelActivity.INTENT_KEY_SOURCE, "personal")
        context.startActivity(levelIntent)
        flag = true
        return flag
    }

    @SuppressLint("LogNotTimber")
    private fun routeToRecruitPage(context: Activity, extraParams: String): Boolean {
        var flag = false
        logger.debug("jump to bonus page" +
                " from ${context.intent.component?.className}")
        // Delegates to EventCenterActivity with position 1; what that index selects is decided
        // there.
        EventCenterActivity.launchEventCenterPageByPos(context, 1)
        flag = true
        return flag
    }
}
