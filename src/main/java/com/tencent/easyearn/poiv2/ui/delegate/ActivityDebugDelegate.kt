/*
 * Contract for fitting a debug aid onto an activity through one registration call.
 */
package com.tencent.easyearn.poiv2.ui.delegate

import androidx.appcompat.app.AppCompatActivity

interface ActivityDebugDelegate {

    fun registerActivity(activity: AppCompatActivity)
}
