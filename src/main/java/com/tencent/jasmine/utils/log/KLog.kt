/*
 * Logging extensions on any type: reified overloads use the receiver's simple class name as tag
 * and forward to tag overloads, which format text via buildMessage and pass it to println, gated
 * by the debug flag. Throwable overloads log Log.getStackTraceString output without the caller
 * prefix.
 */
package com.tencent.jasmine.utils.log

import android.util.Log
import java.util.Locale

/**
 * Read on every println call; when false nothing reaches Log, though buildMessage has already
 * formatted the text.
 */
var debug = true

inline fun <reified T : Any> T.printStackTrace() {
    printStackTrace(T::class.java.simpleName)
}

fun <T : Any> T.printStackTrace(tag: String) {
    val stackTrace = Thread.currentThread().stackTrace
    // Index 0 is normally the getStackTrace frame itself, so it is skipped; each other frame
    // becomes its own INFO line.
    for (i in 1 until stackTrace.size) {
        println(Log.INFO, tag, stackTrace[i].toString())
    }
}

inline fun <reified T : Any> T.v(format: String, vararg args: Any?) {
    v(T::class.java.simpleName, format, *args)
}

fun <T : Any> T.v(tag: String, format: String, vararg args: Any?) {
    println(Log.VERBOSE, tag, buildMessage(format, *args))
}

inline fun <reified T : Any> T.d(format: String, vararg args: Any?) {
    d(T::class.java.simpleName, format, *args)
}

fun <T : Any> T.d(tag: String, format: String, vararg args: Any?) {
    println(Log.DEBUG, tag, buildMessage(format, *args))
}

inline fun <reified T : Any> T.i(format: String, vararg args: Any?) {
    i(T::class.java.simpleName, format, *args)
}

fun <T : Any> T.i(tag: String, format: String, vararg args: Any?) {
    println(Log.INFO, tag, buildMessage(format, *args))
}

inline fun <reified T : Any> T.w(format: String, vararg args: Any?) {
    w(T::class.java.simpleName, format, *args)
}

fun <T : Any> T.w(tag: String, format: String, vararg args: Any?) {
    println(Log.WARN, tag, buildMessage(format, *args))
}

inline fun <reified T : Any> T.e(tr: Throwable) {
    println(Log.ERROR, T::class.java.simpleName, Log.getStackTraceString(tr))
}

inline fun <reified T : Any> T.e(format: String, vararg args: Any?) {
    e(T::class.java.simpleName, format, *args)
}

fun <T : Any> T.e(tag: String, format: String, vararg args: Any?) {
    println(Log.ERROR, tag, buildMessage(format, *args))
}

fun <T : Any> T.e(tag: String, tr: Throwable) {
    println(Log.ERROR, tag, Log.getStackTraceString(tr))
}

fun <T : Any> T.e(tag: String, tr: Throwable, format: String, vararg args: Any?) {
    // Two separate entries: message first, then trace.
    println(Log.ERROR, tag, buildMessage(format, *args))
    println(Log.ERROR, tag, Log.getStackTraceString(tr))
}

inline fun <reified T : Any> T.wtf(format: String, vararg args: Any?) {
    wtf(T::class.java.simpleName, format, *args)
}

fun <T : Any> T.wtf(tag: String, format: String, vararg args: Any?) {
    println(Log.ASSERT, tag, buildMessage(format, *args))
}

fun <T : Any> T.wtf(tag: String, tr: Throwable, format: String, vararg args: Any?) {
    // The trace is joined into the format string, so any % in it is parsed as a specifier; a
    // failed format logs the unformatted text.
    val msg = format + "\n" + Log.getStackTraceString(tr)
    println(Log.ASSERT, tag, buildMessage(msg, *args))
}

fun <T : Any> T.println(priority: Int, tag: String, msg: String) {
    if (debug) {
        Log.println(priority, tag, msg)
    }
}

inline fun <reified T : Any> T.println(priority: Int, format: String, vararg args: Any?) {
    println(priority, T::class.java.simpleName, format, *args)
}

fun <T : Any> T.println(priority: Int, tag: String, format: String, vararg args: Any?) {
    if (!debug)
        return
    val ste = Throwable().stackTrace
    // ste[0] is this function, so ste[2] is two frames up; com.tencent.jasmine.utils.TimeCounter
    // with stop becomes TimeCounter.stop.
    val caller: String = if (2 < ste.size) {
        ste[2].className.substring(ste[2].className.lastIndexOf('.') + 1) + '.' + ste[2].methodName
    } else {
        "<unknown>"
    }
    val tmp = try {
        String.format(Locale.CHINA, format, *args)
    } catch (e: Exception) {
        format
    }
    val msg = String.format(Locale.CHINA, "[%d] %s: %s", Thread.currentThread().id, caller, tmp)
    Log.println(priority, tag, msg)
}

private fun buildMessage(format: String, vararg args: Any?): String {
    // Mismatched format and arguments throw, so the raw format is logged instead.
    val tmp = try {
        String.format(Locale.CHINA, format, *args)
    } catch (e: Exception) {
        format
    }
    val ste = Throwable().stackTrace
    // ste[1] is the tag overload calling buildMessage; inlined reified wrappers add no frame, so
    // ste[2] is the method that logged.
    val caller = if (2 < ste.size) {
        ste[2].className.substring(ste[2].className.lastIndexOf('.') + 1) + '.' + ste[2].methodName
    } else {
        "<unknown>"
    }
    // Gives e.g. [1] TimeCounter.stop: Total = 42.
    return String.format(Locale.CHINA, "[%d] %s: %s", Thread.currentThread().id, caller, tmp)
}
