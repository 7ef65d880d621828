@file:JvmName("MatchModuleKt")

package com.tencent.easyearn.confirm.match

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Falls back to a class logger whenever no module has set one or after stop() has cleared it.
 */
fun getLogger(): Logger {
    return MatchModule.logger ?: LoggerFactory.getLogger(MatchModule::class.java)
}

/**
 * The match log used by the matching code in Kotlin; Java callers use getLogger().
 */
val logger: Logger
    @JvmName("matchLogger")
    get() = getLogger()
