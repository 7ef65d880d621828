/*
 * Builds paths under the app's files directory for indoor POI camera data: either the shared
 * folder with a trailing separator, or a per-task folder named by taskId.
 */
package com.tencent.easyearn.indoorbase.config

import com.tencent.easyearn.common.util.Constants
import java.io.File
import kotlin.jvm.JvmStatic

object IndoorObject {

    @JvmStatic
    fun getIndoorPoiCollectDataPath(): String {
        return Constants.APP.filesDir.toString() + File.separator + "PoiCamera" + File.separator
    }

    @JvmStatic
    fun getIndoorPoiCollectDataPath(taskId: String): String {
        return Constants.APP.filesDir.toString() + File.separator + "PoiCamera" + File.separator + taskId
    }

}
