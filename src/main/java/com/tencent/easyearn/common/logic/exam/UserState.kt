package com.tencent.easyearn.common.logic.exam

/**
 * 用户场景标志
 */
enum class UserState(val value:Int) {
    /**
     * These codes differ from NeedPass: here 2 means no exam is needed and 1 means one is.
     */
    NONEED(2), // 不需要去考级
    NEED(1)   // 需要考级
}
