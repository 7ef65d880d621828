/*
 * Pairs a main type with a sub type to identify one exam.
 */
package com.tencent.easyearn.common.logic.exam

data class ExamObj(
    val mainType: Int,
    val subType: Int
)
