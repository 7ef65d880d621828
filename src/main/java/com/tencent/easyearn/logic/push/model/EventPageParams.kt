package com.tencent.easyearn.logic.push.model

/**
 * 用于给跳转页面传输活动数据
 */
class EventPageParams(val type:Int,val activityId: String?,val url:String?)
