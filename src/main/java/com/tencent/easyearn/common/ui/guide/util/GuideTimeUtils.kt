/*
 * Two checks other code makes before showing guides: install age against a one-week window, and
 * whether a label's counter in Controller's preferences file is still 0. Both return false when
 * ContextHolder has no app context.
 */
package com.tencent.easyearn.common.ui.guide.util

import android.content.Context
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.ui.guide.core.Controller

/**
 * When newbie guides are due: a user counts as new during the first week after installing the
 * app, and a labelled guide counts as shown once its controller has shown it.
 */
object GuideTimeUtils {
    /**
     * The leading 7L makes the whole product long: 604,800,000 ms.
     */
    private const val NEWBIE_PERIOD_MS = 7L * 24 * 60 * 60 * 1000

    @JvmStatic
    fun isNewbie(): Boolean {
        val context = ContextHolder.getAppContext() ?: return false
        return try {
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            System.currentTimeMillis() - installed < NEWBIE_PERIOD_MS
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Whether the guide with this label is still to show (it has not been shown yet): MainEntry
     * holds its startup checks back on a first launch until the task map's guide is finished.
     */
    @JvmStatic
    fun guideShow(label: String): Boolean {
        val context = ContextHolder.getAppContext() ?: return false
        // Only a count of exactly 0 means unshown; a guide that has started once already makes
        // this false.
        return context.getSharedPreferences(Controller.PREF_NAME, Context.MODE_PRIVATE).getInt(label, 0) == 0
    }
}
