/*
 * Logs a throwable and its stack trace at error level, falling back to the class name when there
 * is no message.
 */
package com.tencent.jasmine.utils.log

import org.slf4j.Logger

/**
 * 把异常连同堆栈按 error 级别写进 slf4j 日志。
 */
fun Logger.stackTrace(tr: Throwable) {
    error(tr.message ?: tr.javaClass.name, tr)
}
