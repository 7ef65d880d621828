package com.tencent.easyearn.framework.network.model

/**
 * 用户等级
 */
class UserLevel(val currentLevel:Int,
                val nextLevel:Int,
                val expireValue:Int,
                val isPostWin:Int)
