package com.tencent.easyearn.common.logic.exam

/**
 * 考级状态
 */
enum class NeedPass(val value: Int) {
    /**
     * These values match ExamData.needPass, where 1 means an exam is needed.
     */
    NONEED(0), // 不需要考级
    NEED(1)  // 需要考级
}
