/*
 * Adds an Android Context to the JavaScript bridge, used when a bridge method starts activities.
 */
package com.tencent.easyearn.common.logic.h5

import android.content.Context

interface JSClientInterface : JSInterface {
    val clientContext: Context
}
