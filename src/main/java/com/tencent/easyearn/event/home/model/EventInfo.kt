/*
 * Event list entry whose DifferData overrides use the activity id as identity and the name as the
 * only compared content.
 */
package com.tencent.easyearn.event.home.model

data class EventInfo(
    val acticvityId: Long,//活动id
    val name: String,//活动名称
    val collect_start_time: String,//活动收集开始时间
    val collect_end_time: String,//活动收集结束时间
    val headUrl: String, //活动封面图
    val guide_msg: String, //活动导语
    val updateTime: String, //活动更新时间
    val is_expired: Int, //活动是否过期，
    val label: String, //活动模块名称介绍
    val redirect_url: String, //具体跳转url
) : DifferData {
    /**
     * Only the name is compared, so an entry whose headUrl or updateTime changed but whose name
     * did not counts as unchanged.
     */
    override fun areContentsTheSame(d: DifferData): Boolean {
        return ((d as EventInfo).name == name)
    }

    override fun areItemsTheSame(d: DifferData): Boolean {
        return (d as EventInfo).acticvityId == acticvityId
    }
}
