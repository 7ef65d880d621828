/*
 * Defines tracking events for operation messages: notification-permission checks, settings
 * dialogs, the in-app push switch, the message center and message clicks. Each event is a
 * ReportBean made from an event key and a readable label, and reportMsgClick sends the click event
 * through BeaconReporter with message details attached.
 */
package com.tencent.easyearn.tracker

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

object OpMsgTracker {
    object Notification {
        /**
         * These strings are keys for the parameter map passed to BeaconReporter.report, and
         * reportMsgClick fills the type and id entries.
         */
        const val OP_MSG_TYPE = "op_msg_type"
        const val OP_MSG_TITLE = "op_msg_title"
        const val OP_MSG_ID = "op_msg_id"

        /**
         * Each bean is built on first access through lazy, so getInstance runs at most once per
         * property and later reads return that same instance.
         */
        val systemNotificationOff: ReportBean by lazy {
            ReportBean.getInstance("op_msg_system_notification_off", "系统通知未打开")
        }
        val systemNotificationOn: ReportBean by lazy {
            ReportBean.getInstance("op_msg_system_notification_on", "系统通知已打开")
        }
        val goToNotificationSetting: ReportBean by lazy {
            ReportBean.getInstance("op_msg_go_to_notification_setting", "系统通知未打开-去设置")
        }
        val cancelToNotificationSetting: ReportBean by lazy {
            ReportBean.getInstance("op_msg_cancel_to_notification_setting", "系统通知未打开-取消")
        }
        val appNotificationOff: ReportBean by lazy {
            ReportBean.getInstance("op_msg_app_notification_off", "设置内推送开关未打开")
        }
        val appNotificationOn: ReportBean by lazy {
            ReportBean.getInstance("op_msg_app_notification_on", "设置内推送开关已打开")
        }
        val appNotificationDetail: ReportBean by lazy {
            ReportBean.getInstance("op_msg_app_notification_detail", "点击进入详情页")
        }
        val closeAppNotificaion: ReportBean by lazy {
            ReportBean.getInstance("op_msg_close_app_notification", "关闭设置内消息推送")
        }
        val openAppNotificaion: ReportBean by lazy {
            ReportBean.getInstance("op_msg_open_app_notification", "打开设置内消息推送")
        }
        val msgCenterShow by lazy {
            ReportBean.getInstance("op_msg_center_show", "消息中心展示")
        }
        val msgItemClick by lazy {
            ReportBean.getInstance("op_msg_click", "消息详情页打开")
        }

        @JvmStatic
        fun reportMsgClick(type: Int, msgId: String) {
            // A new map is built on every call, so calls share no state; for example, type 3 with
            // id "a1" reports msgItemClick with op_msg_type "3" and op_msg_id "a1".
            HashMap<String, String>().let {
                it.put(OP_MSG_TYPE, type.toString())
                it.put(OP_MSG_ID, msgId)
                BeaconReporter.report(msgItemClick, it)
            }
        }
    }
}
