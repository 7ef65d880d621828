/*
 * Builds local storage paths and remote object keys for POI task data from the app files
 * directory, the task id and the user open id.
 */
package com.tencent.easyearn.util

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import java.io.File
import kotlin.jvm.JvmStatic

object PoiObject {

    @JvmStatic
    fun getPoiCollectDataPath(): String {
        // Only the last folder is created; if that fails the method returns an empty string,
        // otherwise the path ends with a separator.
        val file = File(Constants.APP.filesDir.toString() + File.separator + "PoiCamera")
        if (!file.exists()) {
            if (!file.mkdir()) {
                return ""
            }
        }
        return file.path + File.separator;
    }

    @JvmStatic
    fun getPoiCollectDataPath(taskId: String): String {
        // Unlike the overload, this neither creates the folder nor appends a trailing separator.
        return Constants.APP.filesDir.toString() + File.separator + "PoiCamera" + File.separator + taskId;
    }

    @JvmStatic
    fun getPoiCosPath(type: POI_TYPE, taskId: String): String {
        // E.g. STREET with task "42" gives easyearn/street/<openId>/42.
        return "easyearn/" + type.type + "/" + AccountInfo.getUserOpenId() + "/" + taskId;
    }

    /**
     * @param taskId 任务Id，兼容旧版本逻辑
     */
    @JvmStatic
    fun getOldPoiCosPath(taskId: String): String {
        return "/" + AccountInfo.getUserOpenId() + "/" + taskId;
    }

    enum class POI_TYPE(val type: String) {
        STREET("street"), POI("poi"), INDOOR("indoor"), INDOOR_LOC("indoorlocation")
    }
}
