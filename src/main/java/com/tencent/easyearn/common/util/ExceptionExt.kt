/*
 * Turns an exception's printed stack trace into an in-memory String.
 */
package com.tencent.easyearn.common.util

import java.io.PrintWriter
import java.io.StringWriter

fun Exception.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    this.printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
