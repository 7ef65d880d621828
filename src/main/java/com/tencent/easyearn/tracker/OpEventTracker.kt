/*
 * Sends Beacon analytics events for the operations event center. Each event is a lazily created
 * ReportBean holding an event id and a description. The report functions put their parameters into
 * a string map under fixed keys and pass it, with the matching bean, to BeaconReporter. @JvmStatic
 * lets Java callers use them as static methods.
 */
package com.tencent.easyearn.tracker

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean
import kotlin.jvm.JvmStatic

/**
 * 运营活动中心打点
 */
object OpEventTracker {

  /**
   * The parameter keys are private, so callers supply only values, and only through the report
   * functions below.
   */
  object Notification {
    private const val OP_EVENT_ID = "op_event_id"                   // 活动内部id
    private const val OP_EVENT_TITLE = "op_event_title"             // 活动标题
    private const val OP_EVENT_ITEM_POSITION = "op_event_item_position"  // 活动页卡在列表中的位置

    private const val OP_EVENT_SHARE_SOURCE = "source"              // 分享来源
    private const val OP_EVENT_SHARE_RESULT = "result"              // 分享结果
    private const val OP_EVENT_SHARE_DESTINATION = "destination"    // 哪个平台：微信/QQ/朋友圈

    /**
     * Public labels for the share platforms; the destination parameters below accept any string.
     */
    const val WX = "微信"
    const val QQ = "QQ"
    const val CIRCLE = "朋友圈"

    /**
     * Each bean is built by ReportBean.getInstance on first access; Kotlin lazy is synchronized by
     * default, so concurrent first reports share one instance.
     */
    val eventTabOnClick: ReportBean by lazy {
      ReportBean.getInstance("op_event_center_tab_on_click", "活动中心展示")
    }

    val eventItemShow: ReportBean by lazy {
      ReportBean.getInstance("op_event_center_list_show", "活动页卡展示")
    }

    val eventItemOnClick: ReportBean by lazy {
      ReportBean.getInstance("op_event_item_on_click", "点击活动页卡")
    }

    val eventDetailPageOpen: ReportBean by lazy {
      ReportBean.getInstance("op_event_detail_page_open", "活动详情页打开")
    }

    val taskListShow: ReportBean by lazy {
      ReportBean.getInstance("op_event_task_detail_list_show", "任务详情页展示")
    }

    val eventPosterShow: ReportBean by lazy {
      ReportBean.getInstance("op_event_poster_show", "拍脸图运营位展示")
    }

    val eventPosterClick: ReportBean by lazy {
      ReportBean.getInstance("op_event_poster_click", "拍脸图运营位点击")
    }

    val eventIconShow: ReportBean by lazy {
      ReportBean.getInstance("op_event_icon_show", "首页运营位展示")
    }

    val eventIconClick: ReportBean by lazy {
      ReportBean.getInstance("op_event_icon_click", "首页运营位点击")
    }

    val eventShareCardShow: ReportBean by lazy {
      ReportBean.getInstance("op_event_share_card_show", "分享页卡展示")
    }

    val eventShareOnClick: ReportBean by lazy {
      ReportBean.getInstance("op_event_share_on_click", "执行分享")
    }

    val eventShareCancel: ReportBean by lazy {
      ReportBean.getInstance("op_event_share_cancel", "取消分享页卡")
    }

    val eventShareResult: ReportBean by lazy {
      ReportBean.getInstance("op_event_share_result", "端外分享结果")
    }

    /**
     * 活动列表展示
     */
    @JvmStatic
    fun reportEventItemShow(eventId: Long, title: String) {
      // Sends only id and title, e.g. eventId 42 and title "A" give {op_event_id=42,
      // op_event_title=A}.
      val map = HashMap<String, String>()
      map[OP_EVENT_ID] = eventId.toString()
      map[OP_EVENT_TITLE] = title
      BeaconReporter.report(eventItemShow, map)
    }

    /**
     * 点击活动页卡
     */
    @JvmStatic
    fun reportEventItemOnClick(eventId: Long, title: String, position: Int) {
      val map = HashMap<String, String>()
      map[OP_EVENT_ID] = eventId.toString()
      map[OP_EVENT_TITLE] = title
      // Position is sent as a decimal string, e.g. 3 becomes "3".
      map[OP_EVENT_ITEM_POSITION] = position.toString()
      BeaconReporter.report(eventItemOnClick, map)
    }

    @JvmStatic
    fun reportEventShareCardShow(source: Int) {
      // A single integer parameter goes through reportIntValue instead of a map.
      BeaconReporter.reportIntValue(eventShareCardShow, OP_EVENT_SHARE_SOURCE, source)
    }

    @JvmStatic
    fun reportEventShareOnClick(source: Int, destination: String) {
      val map = HashMap<String, String>()
      // Here source is turned into a string, while the card-show report passes it as an Int.
      map[OP_EVENT_SHARE_SOURCE] = source.toString()
      map[OP_EVENT_SHARE_DESTINATION] = destination
      BeaconReporter.report(eventShareOnClick, map)
    }

    @JvmStatic
    fun reportEventShareResult(result: String, destination: String) {
      // Result and destination are sent as given; nothing ties destination to WX, QQ or CIRCLE.
      val map = HashMap<String, String>()
      map[OP_EVENT_SHARE_RESULT] = result
      map[OP_EVENT_SHARE_DESTINATION] = destination
      BeaconReporter.report(eventShareResult, map)
    }

  }

}
