/*
 * Immutable reward summary; data class equality compares all seven fields, and the Int flags hold
 * 1 or 0 as commented.
 */
package com.tencent.easyearn.event.home.model

data class Envelope(
    val activityValidFlag: Int,//: 1,有效，0:无效
    val rewardNum: Long,
    val orderNum: Long,
    val rewardTotalAmount: Long,
    val expandCardFlag: Int, //1:表示存在加码卡, 0:表示不存在加码卡
    val expandCoefficient: Double,  //加码系数：大于1
    val firstOrderRewardFlag: Int //0:不含有首单奖励 1:表示含有首单奖励
)
