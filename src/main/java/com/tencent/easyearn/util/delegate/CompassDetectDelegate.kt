/*
 * Declares one operation that runs compass detection against a FragmentActivity.
 */
package com.tencent.easyearn.util.delegate

import androidx.fragment.app.FragmentActivity

interface CompassDetectDelegate {
    fun detectCompass(activity: FragmentActivity)
}
