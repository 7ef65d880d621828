/*
 * Holds the guide-point module's constants for POI business status, POI position type, audit
 * results and collect progress, and builds local and cloud storage paths per order or task.
 * getCloudOrderUrl joins CLOUD_PREFIX, the per-user home path from getCosFileHomePath and the task
 * id, so cloud keys are grouped by the user's open id. gotoCollectRulePage opens the help page and
 * then reports the click with the shared mutable subType.
 */
package com.tencent.easyearn.guidepoint

import android.content.Context
import android.content.Intent
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.trackers.HelperTracker
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.util.PoiObject
import iShare.MAIN_TYPE
import java.io.File

object GPConstant {
    const val MODULE_NAME = "引导点"
    const val MODULE_NAME_ALIAS = "guidepoint"

    const val POI_BUSINESS_STATUS_OPEN = 0  //营业中
    const val POI_BUSINESS_STATUS_CLOSE = 1  //已关闭
    const val POI_BUSINESS_STATUS_INVALID = -1  //无效值

    const val POI_POS_TYPE_IS_HERE = 1  //实际点位位置正确，需要生成poi首页截图
    const val POI_POS_TYPE_IS_NO_HERE = 0  //实际点位不正确，否则不需要生成poi首页截图
    const val POI_POS_TYPE_INVALID = -1  //无效值


    const val HELP_URL = "/helper/QuideCheck.html"


    const val CLOUD_PREFIX = "https://collect-storage.example/"

    /**
     * Shared mutable value that is read only when gotoCollectRulePage reports a click, so callers
     * set it beforehand; otherwise the last value set, initially 0, is reported.
     */
    var subType = 0

    @JvmStatic
    fun getLocalDataDir(orderId: String): String {
        val file = File(PoiObject.getPoiCollectDataPath() + File.separator + orderId)
        // Creates the order directory and any missing parents on first use. The returned path ends
        // with a separator, so file names can be appended directly.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + File.separator
    }

    @JvmStatic
    fun getCloudOrderUrl(taskId: String): String {
        return CLOUD_PREFIX + getCosFileHomePath() + taskId + File.separator
    }


    @JvmStatic
    fun getCosFileHomePath(): String =
        "easyearn" + File.separator + MODULE_NAME_ALIAS + File.separator + AccountInfo.getUserOpenId() + File.separator

    /**
     * 前往帮助规范界面
     */
    @JvmStatic
    fun gotoCollectRulePage(ctx: Context, url: String = HELP_URL) {
        Intent().run {
            setClass(ctx, WebHelpCenterActivity::class.java)
            putExtra(WebHelpCenterActivity.URL, url)
            putExtra(WebHelpCenterActivity.NEED_PREFIX, true)
            ctx.startActivity(this)
        }
        HelperTracker.reportTaskHelpClickEvent(MAIN_TYPE.GUIDE_POINT.value(), subType, url)
    }

    const val AUDIT_FAIL = 0  //审核不通过
    const val AUDIT_PASS = 1  //完全通过
    const val AUDIT_PART_PASS = 2  //部分通过

    const val COLLECT_INIT = 0  //初始状态
    const val COLLECT_ONGOING = 1  //采集中
    const val COLLECT_FINISH = 2  //采集完成


}
