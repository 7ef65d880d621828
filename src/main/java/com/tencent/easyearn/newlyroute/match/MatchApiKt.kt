@file:JvmName("MatchApiKt")

package com.tencent.easyearn.newlyroute.match

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Falls back to the MatchApi class logger while matchLogger is null, before init or after destroy.
 */
fun getLogger(): Logger =
        MatchApi.matchLogger ?: LoggerFactory.getLogger(MatchApi::class.java)

/**
 * The match log used by the matching code in Kotlin; Java callers use getLogger().
 */
val logger: Logger
    @JvmName("matchLogger")
    get() = getLogger()
