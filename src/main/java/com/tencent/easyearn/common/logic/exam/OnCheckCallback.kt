/*
 * A caller implements this to learn whether to open an exam or start collecting.
 */
package com.tencent.easyearn.common.logic.exam

interface OnCheckCallback {

    // 去考级
    fun gotoExam(linkUrl: String)

    // 立即采集
    fun startCollect()

}
