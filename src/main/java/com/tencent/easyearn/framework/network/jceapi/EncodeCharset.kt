package com.tencent.easyearn.framework.network.jceapi

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 实现JCE接口编码所使用的字符集
 * @param value 为编码所使用的字符集，eg：UTF-8
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EncodeCharset(val value: String)
