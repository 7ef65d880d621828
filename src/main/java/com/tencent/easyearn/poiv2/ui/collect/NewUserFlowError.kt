/*
 * Handles an error while checking whether the user is new: logs it, prints the stack trace,
 * reports it under the POI module and toasts the user.
 */
package com.tencent.easyearn.poiv2.ui.collect

import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.flow.FlowCollector

/**
 * 新用户数据拉取异常处理
 */
private suspend fun PoiNormalCollectActivity.handleNewUserFlowError(collector: FlowCollector<Boolean>, e: Throwable) {
    logger.error(e.message)
    e.printStackTrace()
    FeedBack.report(e, Module.POI, "checkIsNewUser")
    ToastUtil.toastStr("拉取用户数据异常")
}
