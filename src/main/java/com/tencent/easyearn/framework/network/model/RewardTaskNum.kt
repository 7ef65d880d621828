package com.tencent.easyearn.framework.network.model

/**
 * 奖励任务数量
 * @property count 任务数量
 */
class RewardTaskNum(val count: Int)
