/*
 * Holds one recruitment event with its content blocks and reject conditions, and implements
 * DiffData so list diffing treats events with the same id as one item and compares their contents
 * by name alone.
 */
package com.tencent.easyearn.event.home.model

data class RecruitEvent(
    val id: Long,
    val name: String,
    val signTimeStart: String,
    val signTimeEnd: String,
    val activeTimeStart: String,
    val activeTimeEnd: String,
    val createTime: String,
    val updateTime: String,
    val creator: String,
    val title: String,
    val abstract: String,
    val headImg: String,
    val groupType: Int,
    val specifyUsers: String,
    val noticeType: Int,
    val originType: Int,
    val mainType: Int,
    val subType: Int,
    val taskNum: Int,
    val level: Int,
    val city: String,
    val enterNum: Int,
    val signNumMin: Int,
    val signNumMax: Int,
    val state: Int,
    val isExpired: Boolean,
    val activeContent: List<ActivityContent>,
    val rejectConditions: List<Condition>
) : DiffData {

    override fun areItemsTheSame(d: DiffData): Boolean {
        // Precondition: d must be a RecruitEvent, since the unchecked cast throws
        // ClassCastException for any other DiffData.
        return (d as RecruitEvent).id == this.id
    }

    override fun areContentsTheSame(d: DiffData): Boolean {
        // Only name is compared, so two events differing solely in state or enterNum count as
        // having the same contents.
        return (d as RecruitEvent).name == this.name
    }

    data class Condition(
        val duration: Int,
        val type: Int
    )

    data class ActivityContent(
        val id: Int,
        val isShow: Int,
        val showType: Int,
        val text: String,
        val pic: String,
        val link: String,
        val linkUrl: String,
        val type: String,
        val delFlag: Int
    )
}
