/*
 * One hot event's time window, poster and icon URLs, jump URLs, ID, type and flags. HotEventDialog
 * reads its type, ID, jumpUrl and headUrl.
 */
package com.tencent.easyearn.event

data class HotEventData(
        val beginTime: String,
        val endTime: String,
        val posterShowFlag: Int,
        val iconUrl: String,
        val headUrl: String,
        val jumpUrl: String,
        val newUrl: String,
        val activityId: Long,
        val activityType: Int,
        val activityValidFlag: Int
)
