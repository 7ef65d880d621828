/*
 * Carries push navigation data from a notification through activity launches and finally hands it
 * to an injected route table. The parse step turns the incoming URI into a bundle plus a flag on
 * the next intent. The pass step forwards them between activities. goToDestinationPage reads the
 * bundle and routes. setRouteTable must run before goToDestinationPage.
 */
package com.tencent.easyearn.common.logic.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.easyearn.log.getLogger

/**
 * perform the jump to corresponding page based on corresponding push message
 */
object PushJump {
    private val logger by lazy { getLogger(this) }

    /**
     * This is singleton state for the whole process, and each setRouteTable call replaces the
     * previous table.
     */
    private var routeTable: JumpRouteTable? = null

    /**
     * the [isFromNotification] and [pushParamsBundle] are used by
     * external caller to transfer the params finally to [goToDestinationPage]
     */
    private const val KEY_FROM_NOTIFICATION = "isFromNotification"
    private const val KEY_PARAMS_BUNDLE = "pushParamsBundle"

    @JvmStatic
    fun setRouteTable(routeTable: JumpRouteTable) {
        this.routeTable = routeTable
    }

    @JvmStatic
    fun isFromNotification(srcIntent: Intent): Boolean {
        return srcIntent.getBooleanExtra(KEY_FROM_NOTIFICATION, false)
    }

    /**
     * @return: if from notification and success to parse, return true; otherwise, return false
     */
    @JvmStatic
    fun parsePushParamsIfFromNotification(srcIntent: Intent, desIntent: Intent): Boolean {
        // A non-integer page_type such as "abc" makes toInt throw, and that becomes false. Because
        // extras are added only after toInt succeeds, desIntent is then left unchanged.
        try {
            val uri = srcIntent.data
            logger.debug("uri from notification = $uri")

            if (uri == null)
                return false

            val desPageType = uri.getQueryParameter(PushContract.KEY_PAGE_TYPE)
            val extraParams = uri.getQueryParameter(PushContract.KEY_EXTRA_PARAMS)
            logger.debug("desPageType = $desPageType; extraParams = $extraParams")

            val bundle = Bundle()
            if (desPageType == null)
                return false

            bundle.putInt(PushContract.KEY_PAGE_TYPE, desPageType.toInt())
            // A missing extra_params is stored as an empty string, so route never receives null
            // from here.
            bundle.putString(PushContract.KEY_EXTRA_PARAMS, extraParams ?: "")
            desIntent.putExtra(KEY_FROM_NOTIFICATION, true)
            desIntent.putExtra(KEY_PARAMS_BUNDLE, bundle)
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            logger.error("parse push params error: $e")
        }

        return false
    }

    @JvmStatic
    fun passPushParamsIfFromNotification(srcIntent: Intent, desIntent: Intent) {
        if (isFromNotification(srcIntent)) {
            // The same bundle is forwarded, and the flag is set again so the next activity can
            // forward it once more.
            desIntent.putExtra(KEY_PARAMS_BUNDLE, srcIntent.getBundleExtra(KEY_PARAMS_BUNDLE))
            desIntent.putExtra(KEY_FROM_NOTIFICATION, true)
        }
    }

    /**
     * @return: if route success
     */
    @JvmStatic
    fun goToDestinationPage(context: Activity, paramsIntent: Intent): Boolean {
        val paramsBundle = paramsIntent.getBundleExtra(KEY_PARAMS_BUNDLE) ?: return false
        // Falls back to 0 when the bundle lacks a page type.
        val desPageType = paramsBundle.getInt(PushContract.KEY_PAGE_TYPE, 0)
        val extraParams = paramsBundle.getString(PushContract.KEY_EXTRA_PARAMS, "")

        val routeTable = routeTable
            ?: throw IllegalStateException("route table is not set!")

        return routeTable.route(context, desPageType, extraParams)
    }

}
