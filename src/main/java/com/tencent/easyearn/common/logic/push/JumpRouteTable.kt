/*
 * Maps a push page-type code and its extra string to navigation from an Activity.
 */
package com.tencent.easyearn.common.logic.push

import android.app.Activity

interface JumpRouteTable {
    /**
     * @return: if route success
     */
    fun route(context: Activity, pageTypeValue: Int, extraParams: String): Boolean
}
