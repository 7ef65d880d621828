package com.tencent.easyearn.common.logic.exam

// 考试状态通用数据类
data class ExamData(
    val showTimeDesc: String, // 弹框描述标题
    val needPass: Int, // 是否考过级 1需要考级0不需要考级
    val examLinkUrl: String, // 去考级的跳转链接
    val userExamStatus: Int // 用户考级场景标志 2 不需要考级 1需要考级
)
