package com.tencent.easyearn.log

import ch.qos.logback.core.Appender
import ch.qos.logback.core.filter.Filter
import ch.qos.logback.core.spi.AppenderAttachable
import ch.qos.logback.core.spi.FilterAttachable

/**
 * 添加过滤器的dsl语法sugar
 *
 * `+=`实际上是调用了`plusAssign`函数；
 */
inline operator fun <E> FilterAttachable<E>.plusAssign(newFilter: Filter<E>) = addFilter(newFilter)

/**
 * 添加Appender的dsl语法sugar
 */
inline operator fun <E> AppenderAttachable<E>.plusAssign(newAppender: Appender<E>) = addAppender(newAppender)
