/*
 * Wraps NavController.navigate so that an IllegalArgumentException it throws is caught and logged
 * as a warning rather than passed to the caller.
 */
package com.tencent.easyearn.logic.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.tencent.easyearn.common.util.stackTraceToString
import org.slf4j.LoggerFactory

private val logger by lazy { LoggerFactory.getLogger("NavigationExt") }

fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null
) {
    try {
        navigate(resId, args, navOptions, navExtras)
    } catch (e: IllegalArgumentException) {
        // Other exception types still propagate, and the stack trace text is put before the hint
        // in a single warning line.
        logger.warn("${e.stackTraceToString()}This exception may caused by invoking navigate() twice.")
    }
}
