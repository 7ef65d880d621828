package com.tencent.easyearn.log

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 获取[receiver]所处类的[Logger]
 */
inline fun <T : Any> T.getLogger(): Logger = LoggerFactory.getLogger(this.javaClass)

/**
 * The [Logger] of the class [owner] belongs to, for callers that pass the owner explicitly.
 */
@JvmName("loggerOf")
fun getLogger(owner: Any): Logger = LoggerFactory.getLogger(owner.javaClass)
